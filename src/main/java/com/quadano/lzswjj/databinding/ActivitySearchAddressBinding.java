/*
 * Caches the search screen's text input, a RadioButton, the search view and a ListView, each found
 * once by id.
 */
package com.quadano.lzswjj.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.yydd.wxdtgqmf.qjvr.R;

public abstract class ActivitySearchAddressBinding extends ViewDataBinding {
    public final EditText etSearch;
    public final RadioButton rbWorld;
    public final View btnSearch;
    public final ListView listView;

    protected ActivitySearchAddressBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        etSearch = root.findViewById(R.id.etSearch);
        // Typed as RadioButton so callers can read its checked state. A missing id leaves the
        // field null.
        rbWorld = root.findViewById(R.id.rbWorld);
        btnSearch = root.findViewById(R.id.btnSearch);
        listView = root.findViewById(R.id.listView);
    }
}
