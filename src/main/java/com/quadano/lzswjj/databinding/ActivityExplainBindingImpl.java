/*
 * Exposes a public constructor that hands the component and root unchanged to
 * ActivityExplainBinding and adds nothing else.
 */
package com.quadano.lzswjj.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityExplainBindingImpl extends ActivityExplainBinding {
    public ActivityExplainBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
