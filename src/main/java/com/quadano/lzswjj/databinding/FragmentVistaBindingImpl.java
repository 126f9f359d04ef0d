/*
 * Exposes a public constructor that forwards the component and root unchanged to
 * FragmentVistaBinding and adds nothing else.
 */
package com.quadano.lzswjj.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class FragmentVistaBindingImpl extends FragmentVistaBinding {
    public FragmentVistaBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
