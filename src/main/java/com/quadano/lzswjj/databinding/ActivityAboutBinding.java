/*
 * Binding that looks up four views of its root by id once, in the constructor, and exposes them as
 * final fields. The back control is typed as a plain View, so only View methods such as
 * setOnClickListener are available on it.
 */
package com.quadano.lzswjj.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.yydd.wxdtgqmf.qjvr.R;

public abstract class ActivityAboutBinding extends ViewDataBinding {
    public final View ivBack;
    public final ImageView ivIcon;
    public final TextView tvAppName;
    public final TextView tvVersion;
    protected ActivityAboutBinding(DataBindingComponent component, View root) {
        // The count 0 tells ViewDataBinding that no observable fields are tracked. findViewById
        // gives null for any id the layout lacks.
        super(component, root, 0);
        ivBack = root.findViewById(R.id.ivBack);
        ivIcon = root.findViewById(R.id.ivIcon);
        tvAppName = root.findViewById(R.id.tvAppName);
        tvVersion = root.findViewById(R.id.tvVersion);
    }
}
