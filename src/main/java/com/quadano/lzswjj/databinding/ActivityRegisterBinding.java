/*
 * Caches the register screen's back view, name and password EditTexts and register view. Each is
 * found once by id in the constructor.
 */
package com.quadano.lzswjj.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.yydd.wxdtgqmf.qjvr.R;

public abstract class ActivityRegisterBinding extends ViewDataBinding {
    public final View ivBack;
    public final EditText etName;
    public final EditText etPassword;
    public final View btnRegister;
    protected ActivityRegisterBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        ivBack = root.findViewById(R.id.ivBack);
        // Uses the same etName and etPassword ids as the login binding, but looks them up only in
        // this binding's own root.
        etName = root.findViewById(R.id.etName);
        etPassword = root.findViewById(R.id.etPassword);
        btnRegister = root.findViewById(R.id.btnRegister);
    }
}
