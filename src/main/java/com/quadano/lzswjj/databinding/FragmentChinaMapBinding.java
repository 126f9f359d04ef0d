/*
 * Holds the fragment's RecyclerView and return layout view, each looked up once by id. The
 * RecyclerView type lets callers set an adapter without a cast.
 */
package com.quadano.lzswjj.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.yydd.wxdtgqmf.qjvr.R;

public abstract class FragmentChinaMapBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;
    public final View returnLayout;
    protected FragmentChinaMapBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        recyclerView = root.findViewById(R.id.recyclerView);
        returnLayout = root.findViewById(R.id.returnLayout);
    }
}
