/*
 * Holds the PDF detail screen's back view and a LinearLayout named pages, both found once in the
 * inflated root. The pages field is typed so callers can add children directly.
 */
package com.quadano.lzswjj.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.yydd.wxdtgqmf.qjvr.R;

public abstract class ActivityPdfDetailsBinding extends ViewDataBinding {
    public final View backButton;
    public final LinearLayout pages;
    protected ActivityPdfDetailsBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        backButton = root.findViewById(R.id.backButton);
        pages = root.findViewById(R.id.pages);
    }
}
