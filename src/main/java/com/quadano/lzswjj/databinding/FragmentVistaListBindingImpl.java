/*
 * Concrete binding class that adds nothing of its own: it hands the binding component and root
 * view straight to FragmentVistaListBinding.
 */
package com.quadano.lzswjj.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class FragmentVistaListBindingImpl extends FragmentVistaListBinding {
    public FragmentVistaListBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
