/*
 * Binds a layout root with no cached views. It only hands the root to ViewDataBinding, which
 * observes zero fields.
 */
package com.quadano.lzswjj.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentVistaBinding extends ViewDataBinding {
    protected FragmentVistaBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
    }
}
