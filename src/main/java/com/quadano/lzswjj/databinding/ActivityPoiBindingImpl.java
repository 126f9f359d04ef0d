/*
 * Exposes a public constructor that forwards the component and root to ActivityPoiBinding and adds
 * nothing else.
 */
package com.quadano.lzswjj.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityPoiBindingImpl extends ActivityPoiBinding {
    public ActivityPoiBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
