/*
 * Holds the map tool screen's ViewPager2, looked up once by id. If the layout lacks that id, the
 * field stays null.
 */
package com.quadano.lzswjj.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.yydd.wxdtgqmf.qjvr.R;

public abstract class ActivityMapToolBinding extends ViewDataBinding {
    public final ViewPager2 viewPager;
    protected ActivityMapToolBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        viewPager = root.findViewById(R.id.viewPager);
    }
}
