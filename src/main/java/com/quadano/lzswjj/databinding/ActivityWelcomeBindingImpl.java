/*
 * Exposes a public constructor that forwards the component and root unchanged to
 * ActivityWelcomeBinding and adds nothing else.
 */
package com.quadano.lzswjj.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityWelcomeBindingImpl extends ActivityWelcomeBinding {
    public ActivityWelcomeBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
