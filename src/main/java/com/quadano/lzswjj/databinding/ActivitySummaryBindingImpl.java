/*
 * Exposes a public constructor that passes the component and root straight to
 * ActivitySummaryBinding and adds nothing else.
 */
package com.quadano.lzswjj.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivitySummaryBindingImpl extends ActivitySummaryBinding {
    public ActivitySummaryBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
