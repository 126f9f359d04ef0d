/*
 * Keeps one ViewGroup, adsLayout, found once in the inflated root, so child views can be added to
 * it without a cast.
 */
package com.quadano.lzswjj.databinding;

import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.yydd.wxdtgqmf.qjvr.R;

public abstract class ActivityWelcomeBinding extends ViewDataBinding {
    public final ViewGroup adsLayout;

    protected ActivityWelcomeBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        adsLayout = root.findViewById(R.id.adsLayout);
    }
}
