/*
 * Exposes a public constructor that passes the component and root straight to
 * FragmentChinaMapBinding and adds nothing else.
 */
package com.quadano.lzswjj.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class FragmentChinaMapBindingImpl extends FragmentChinaMapBinding {
    public FragmentChinaMapBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
