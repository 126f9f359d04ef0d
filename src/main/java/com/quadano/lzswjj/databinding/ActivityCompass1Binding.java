/*
 * Binding that finds a Baidu MapView, a CompassView and five text views in its root by id, once,
 * in the constructor. It keeps them as final fields so the screen can reach them without further
 * lookups.
 */
package com.quadano.lzswjj.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.baidu.mapapi.map.MapView;
import com.quadano.lzswjj.view.CompassView;
import com.yydd.wxdtgqmf.qjvr.R;

public abstract class ActivityCompass1Binding extends ViewDataBinding {
    public final MapView mapView;
    public final CompassView compassView;
    public final TextView tvMapTip;
    public final TextView tvLock;
    public final TextView tvMagneticX;
    public final TextView tvMagneticY;
    public final TextView tvMagneticTotal;
    protected ActivityCompass1Binding(DataBindingComponent component, View root) {
        // The count 0 means no observable fields are tracked. Each findViewById below gives null
        // for an id missing from the layout.
        super(component, root, 0);
        mapView = root.findViewById(R.id.mapView);
        compassView = root.findViewById(R.id.compassView);
        tvMapTip = root.findViewById(R.id.tvMapTip);
        tvLock = root.findViewById(R.id.tvLock);
        tvMagneticX = root.findViewById(R.id.tvMagneticX);
        tvMagneticY = root.findViewById(R.id.tvMagneticY);
        tvMagneticTotal = root.findViewById(R.id.tvMagneticTotal);
    }
}
