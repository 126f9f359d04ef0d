/*
 * Exposes a public constructor that passes the component and root straight to
 * ActivityCompassBinding and adds nothing else.
 */
package com.quadano.lzswjj.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityCompassBindingImpl extends ActivityCompassBinding {
    public ActivityCompassBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
