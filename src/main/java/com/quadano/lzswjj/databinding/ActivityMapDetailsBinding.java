/*
 * Caches the map detail screen's views: a SubsamplingScaleImageView for the image, back and save
 * views, a relative layout view and a ViewGroup for ads. All are found once in the constructor.
 */
package com.quadano.lzswjj.databinding;

import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.yydd.wxdtgqmf.qjvr.R;

public abstract class ActivityMapDetailsBinding extends ViewDataBinding {
    public final SubsamplingScaleImageView imageView;
    public final View backButton;
    public final View relativeLayout;
    public final View saveButton;
    /**
     * Typed as ViewGroup so callers can add child views to it without a cast.
     */
    public final ViewGroup adLinearLayout;
    protected ActivityMapDetailsBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        imageView = root.findViewById(R.id.imageView);
        backButton = root.findViewById(R.id.backButton);
        relativeLayout = root.findViewById(R.id.relativeLayout);
        saveButton = root.findViewById(R.id.saveButton);
        adLinearLayout = root.findViewById(R.id.adLinearLayout);
    }
}
