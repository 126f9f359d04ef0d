/*
 * Concrete binding that adds nothing to its abstract parent, so the parent's view lookups can be
 * instantiated.
 */
package com.quadano.lzswjj.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityAboutBindingImpl extends ActivityAboutBinding {
    public ActivityAboutBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
