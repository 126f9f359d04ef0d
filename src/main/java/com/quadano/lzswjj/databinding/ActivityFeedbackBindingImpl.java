/*
 * Exposes a public constructor that forwards the component and root to ActivityFeedbackBinding and
 * adds no behavior.
 */
package com.quadano.lzswjj.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityFeedbackBindingImpl extends ActivityFeedbackBinding {
    public ActivityFeedbackBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
