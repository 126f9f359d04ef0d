/*
 * Exposes a public constructor that passes the component and root straight to ActivityShareBinding
 * and adds nothing else.
 */
package com.quadano.lzswjj.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityShareBindingImpl extends ActivityShareBinding {
    public ActivityShareBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
