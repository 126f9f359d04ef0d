/*
 * Exposes a public constructor that passes the component and root straight to
 * ActivityProtocolBinding and adds nothing else.
 */
package com.quadano.lzswjj.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityProtocolBindingImpl extends ActivityProtocolBinding {
    public ActivityProtocolBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
