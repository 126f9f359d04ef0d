/*
 * Caches three TextViews of the map type dialog, typeNormal, type3d and typeSatellite, each found
 * once by id when the binding is built. ViewDataBinding observes no fields here.
 */
package com.quadano.lzswjj.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.yydd.wxdtgqmf.qjvr.R;

public abstract class DialogMapTypeBinding extends ViewDataBinding {
    public final TextView typeNormal;
    public final TextView type3d;
    public final TextView typeSatellite;

    protected DialogMapTypeBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        typeNormal = root.findViewById(R.id.typeNormal);
        type3d = root.findViewById(R.id.type3d);
        typeSatellite = root.findViewById(R.id.typeSatellite);
    }
}
