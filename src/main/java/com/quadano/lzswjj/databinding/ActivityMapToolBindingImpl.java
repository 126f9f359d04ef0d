/*
 * Exposes a public constructor that passes the component and root straight to
 * ActivityMapToolBinding and adds nothing else.
 */
package com.quadano.lzswjj.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityMapToolBindingImpl extends ActivityMapToolBinding {
    public ActivityMapToolBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
