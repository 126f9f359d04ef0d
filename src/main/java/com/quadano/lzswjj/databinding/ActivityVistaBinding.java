/*
 * Holds the back ImageView and the title TextView, both found once by id in the inflated root.
 * Callers can set the title text or the back image without casting.
 */
package com.quadano.lzswjj.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.yydd.wxdtgqmf.qjvr.R;

public abstract class ActivityVistaBinding extends ViewDataBinding {
    public final ImageView ivBack;
    public final TextView tvTitle;

    protected ActivityVistaBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        ivBack = root.findViewById(R.id.ivBack);
        tvTitle = root.findViewById(R.id.tvTitle);
    }
}
