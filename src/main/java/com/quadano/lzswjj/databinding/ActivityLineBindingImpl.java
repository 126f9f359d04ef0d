/*
 * Exposes a public constructor that passes the component and root straight to ActivityLineBinding
 * and adds nothing else.
 */
package com.quadano.lzswjj.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityLineBindingImpl extends ActivityLineBinding {
    public ActivityLineBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
