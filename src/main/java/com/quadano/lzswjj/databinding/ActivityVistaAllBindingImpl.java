/*
 * Exposes a public constructor that forwards the component and root to ActivityVistaAllBinding and
 * adds nothing else.
 */
package com.quadano.lzswjj.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityVistaAllBindingImpl extends ActivityVistaAllBinding {
    public ActivityVistaAllBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
