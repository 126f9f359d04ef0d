/*
 * Exposes a public constructor that passes the component and root straight to
 * ActivitySearchAddressBinding and adds no other behavior.
 */
package com.quadano.lzswjj.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivitySearchAddressBindingImpl extends ActivitySearchAddressBinding {
    public ActivitySearchAddressBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
