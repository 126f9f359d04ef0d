/*
 * Holds the four tab TextViews of the main screen, each found once by id when the binding is
 * built.
 */
package com.quadano.lzswjj.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.yydd.wxdtgqmf.qjvr.R;

public abstract class ActivityMainBinding extends ViewDataBinding {
    public final TextView tabHome;
    public final TextView tabCompass;
    public final TextView tabCompass1;
    public final TextView tabSetting;

    /**
     * Zero is passed as the local field count, so ViewDataBinding watches no observables. Any
     * lookup that misses leaves its final field null.
     */
    protected ActivityMainBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        tabHome = root.findViewById(R.id.tabHome);
        tabCompass = root.findViewById(R.id.tabCompass);
        tabCompass1 = root.findViewById(R.id.tabCompass1);
        tabSetting = root.findViewById(R.id.tabSetting);
    }
}
