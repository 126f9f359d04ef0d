/*
 * Keeps a single reference, ivBack, found once by id in the inflated root. ViewDataBinding gets
 * zero local fields, so nothing is observed.
 */
package com.quadano.lzswjj.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.yydd.wxdtgqmf.qjvr.R;

public abstract class ActivityExplainBinding extends ViewDataBinding {
    public final View ivBack;
    protected ActivityExplainBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        ivBack = root.findViewById(R.id.ivBack);
    }
}
