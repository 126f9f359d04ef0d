/*
 * Caches the pay screen's back view, RecyclerView and pay view from the inflated root, each found
 * once by id.
 */
package com.quadano.lzswjj.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.yydd.wxdtgqmf.qjvr.R;

public abstract class ActivityPayBinding extends ViewDataBinding {
    public final View ivBack;
    public final RecyclerView recyclerView;
    public final View btnPay;
    protected ActivityPayBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        ivBack = root.findViewById(R.id.ivBack);
        // Typed as RecyclerView so callers can attach an adapter without casting.
        recyclerView = root.findViewById(R.id.recyclerView);
        btnPay = root.findViewById(R.id.btnPay);
    }
}
