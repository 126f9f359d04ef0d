/*
 * Exposes a public constructor that passes the component and root straight to
 * FragmentSettingBinding and adds nothing else.
 */
package com.quadano.lzswjj.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class FragmentSettingBindingImpl extends FragmentSettingBinding {
    public FragmentSettingBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
