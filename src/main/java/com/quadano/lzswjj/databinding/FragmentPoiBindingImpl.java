/*
 * Exposes a public constructor that forwards the component and root to FragmentPoiBinding and adds
 * nothing else.
 */
package com.quadano.lzswjj.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class FragmentPoiBindingImpl extends FragmentPoiBinding {
    public FragmentPoiBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
