/*
 * Holds the share screen's back view and share view, both looked up once by id. A missing id
 * leaves its final field null.
 */
package com.quadano.lzswjj.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.yydd.wxdtgqmf.qjvr.R;

public abstract class ActivityShareBinding extends ViewDataBinding {
    public final View ivBack;
    public final View btnShare;
    protected ActivityShareBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        ivBack = root.findViewById(R.id.ivBack);
        btnShare = root.findViewById(R.id.btnShare);
    }
}
