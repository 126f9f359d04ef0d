/*
 * Exposes a public constructor that forwards the component and root to FragmentAreaBinding and
 * adds nothing else.
 */
package com.quadano.lzswjj.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class FragmentAreaBindingImpl extends FragmentAreaBinding {
    public FragmentAreaBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
