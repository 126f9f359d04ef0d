/*
 * Exposes a public constructor that forwards the component and root to ActivityMapDetailsBinding
 * and adds no other behavior.
 */
package com.quadano.lzswjj.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityMapDetailsBindingImpl extends ActivityMapDetailsBinding {
    public ActivityMapDetailsBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
