/*
 * Caches the feedback screen's back view, text input and submit view. Each is looked up once by id
 * in the constructor and stays null if its id is absent.
 */
package com.quadano.lzswjj.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.yydd.wxdtgqmf.qjvr.R;

public abstract class ActivityFeedbackBinding extends ViewDataBinding {
    public final View ivBack;
    public final EditText etContent;
    public final View btnSubmit;
    protected ActivityFeedbackBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        ivBack = root.findViewById(R.id.ivBack);
        // Typed as EditText so callers can read the entered text without a cast.
        etContent = root.findViewById(R.id.etContent);
        btnSubmit = root.findViewById(R.id.btnSubmit);
    }
}
