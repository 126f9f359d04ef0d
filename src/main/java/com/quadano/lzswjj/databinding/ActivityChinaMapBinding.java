/*
 * Binding with no view fields. It only passes the root view to ViewDataBinding and tracks no
 * observable fields (count 0).
 */
package com.quadano.lzswjj.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityChinaMapBinding extends ViewDataBinding {
    protected ActivityChinaMapBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
    }
}
