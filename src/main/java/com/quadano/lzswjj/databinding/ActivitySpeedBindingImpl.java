/*
 * Exposes a public constructor that forwards the component and root unchanged to
 * ActivitySpeedBinding and adds nothing else.
 */
package com.quadano.lzswjj.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivitySpeedBindingImpl extends ActivitySpeedBinding {
    public ActivitySpeedBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
