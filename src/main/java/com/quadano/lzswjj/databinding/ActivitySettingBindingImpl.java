/*
 * Exposes a public constructor that forwards the component and root to ActivitySettingBinding and
 * adds nothing else.
 */
package com.quadano.lzswjj.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivitySettingBindingImpl extends ActivitySettingBinding {
    public ActivitySettingBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
