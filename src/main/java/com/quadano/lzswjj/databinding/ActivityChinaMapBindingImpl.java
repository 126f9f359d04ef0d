/*
 * Concrete binding that adds nothing to its abstract parent, so that parent can be instantiated.
 */
package com.quadano.lzswjj.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityChinaMapBindingImpl extends ActivityChinaMapBinding {
    public ActivityChinaMapBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
