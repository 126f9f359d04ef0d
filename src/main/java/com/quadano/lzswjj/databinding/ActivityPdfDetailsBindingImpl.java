/*
 * Exposes a public constructor that passes the component and root straight to
 * ActivityPdfDetailsBinding and adds no other behavior.
 */
package com.quadano.lzswjj.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityPdfDetailsBindingImpl extends ActivityPdfDetailsBinding {
    public ActivityPdfDetailsBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
