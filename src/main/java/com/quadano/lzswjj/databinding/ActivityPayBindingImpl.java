/*
 * Exposes a public constructor that forwards the component and root unchanged to
 * ActivityPayBinding and adds nothing else.
 */
package com.quadano.lzswjj.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityPayBindingImpl extends ActivityPayBinding {
    public ActivityPayBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
