/*
 * Holds direct references to the compass screen's map, compass and text views, so callers read
 * fields instead of searching the view tree each time. The constructor passes zero as the local
 * field count to ViewDataBinding, so nothing in this layout is watched for changes.
 */
package com.quadano.lzswjj.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.baidu.mapapi.map.MapView;
import com.quadano.lzswjj.view.CompassView;
import com.yydd.wxdtgqmf.qjvr.R;

public abstract class ActivityCompassBinding extends ViewDataBinding {
    public final MapView mapView;
    public final CompassView compassView;
    public final TextView tvMapTip;
    public final TextView tvLock;
    public final TextView tvDirection;
    public final TextView tvDegree;
    public final TextView tvAddress;
    public final TextView tvLatitude;
    public final TextView tvLongitude;
    protected ActivityCompassBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        // Each lookup searches the root's hierarchy once. A missing id leaves the final field
        // null, and a view of another type under that id throws ClassCastException at this
        // assignment.
        mapView = root.findViewById(R.id.mapView);
        compassView = root.findViewById(R.id.compassView);
        tvMapTip = root.findViewById(R.id.tvMapTip);
        tvLock = root.findViewById(R.id.tvLock);
        tvDirection = root.findViewById(R.id.tvDirection);
        tvDegree = root.findViewById(R.id.tvDegree);
        tvAddress = root.findViewById(R.id.tvAddress);
        tvLatitude = root.findViewById(R.id.tvLatitude);
        tvLongitude = root.findViewById(R.id.tvLongitude);
    }
}
