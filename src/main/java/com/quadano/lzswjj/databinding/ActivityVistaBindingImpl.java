/*
 * Exposes a public constructor that passes the component and root straight to ActivityVistaBinding
 * and adds nothing else.
 */
package com.quadano.lzswjj.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityVistaBindingImpl extends ActivityVistaBinding {
    public ActivityVistaBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
