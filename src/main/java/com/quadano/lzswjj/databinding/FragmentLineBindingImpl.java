/*
 * Exposes a public constructor that passes the component and root straight to FragmentLineBinding
 * and adds nothing else.
 */
package com.quadano.lzswjj.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class FragmentLineBindingImpl extends FragmentLineBinding {
    public FragmentLineBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
