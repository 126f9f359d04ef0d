/*
 * Caches the vista list fragment's back ImageView, four LinearLayouts and a RecyclerView. Each is
 * looked up once by id in the constructor, and zero observed fields are passed to ViewDataBinding.
 */
package com.quadano.lzswjj.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.yydd.wxdtgqmf.qjvr.R;

public abstract class FragmentVistaListBinding extends ViewDataBinding {
    public final ImageView ivBack;
    public final LinearLayout llYun;
    public final LinearLayout llBaidu;
    public final LinearLayout llGoogle;
    public final LinearLayout llLocal;
    public final RecyclerView recyclerView;

    protected FragmentVistaListBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        ivBack = root.findViewById(R.id.ivBack);
        llYun = root.findViewById(R.id.llYun);
        llBaidu = root.findViewById(R.id.llBaidu);
        llGoogle = root.findViewById(R.id.llGoogle);
        llLocal = root.findViewById(R.id.llLocal);
        // Typed as RecyclerView so an adapter can be set directly. A view of another type under
        // this id throws ClassCastException at this assignment.
        recyclerView = root.findViewById(R.id.recyclerView);
    }
}
