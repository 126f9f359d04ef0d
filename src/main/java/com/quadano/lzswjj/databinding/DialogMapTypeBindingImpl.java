/*
 * Exposes a public constructor that passes the component and root straight to DialogMapTypeBinding
 * and adds nothing else.
 */
package com.quadano.lzswjj.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class DialogMapTypeBindingImpl extends DialogMapTypeBinding {
    public DialogMapTypeBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
