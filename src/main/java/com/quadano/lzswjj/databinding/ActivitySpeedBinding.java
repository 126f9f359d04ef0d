/*
 * Wraps a layout root with no cached views. It only hands the root to ViewDataBinding, which
 * observes zero fields.
 */
package com.quadano.lzswjj.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ActivitySpeedBinding extends ViewDataBinding {
    protected ActivitySpeedBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
    }
}
