/*
 * Caches the area fragment's views: the com.amap.api.maps MapView, the perimeter, area, line and
 * gaodeNoText TextViews, the return icon and four card views. All are found once by id, and zero
 * observed fields are passed to ViewDataBinding.
 */
package com.quadano.lzswjj.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.amap.api.maps.MapView;
import com.yydd.wxdtgqmf.qjvr.R;

public abstract class FragmentAreaBinding extends ViewDataBinding {
    /**
     * This MapView is the com.amap.api.maps type, not the com.baidu.mapapi one used by the compass
     * and home bindings. The two classes are not interchangeable.
     */
    public final MapView mapView;
    public final TextView perimeterText;
    public final TextView areaText;
    public final View returnIcon;
    public final TextView lineText;
    public final TextView gaodeNoText;
    public final View restartLocationCard;
    public final View mapNearCard;
    public final View mapFarCard;
    public final View clearCard;
    protected FragmentAreaBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        mapView = root.findViewById(R.id.mapView);
        perimeterText = root.findViewById(R.id.perimeterText);
        areaText = root.findViewById(R.id.areaText);
        returnIcon = root.findViewById(R.id.returnIcon);
        lineText = root.findViewById(R.id.lineText);
        gaodeNoText = root.findViewById(R.id.gaodeNoText);
        restartLocationCard = root.findViewById(R.id.restartLocationCard);
        mapNearCard = root.findViewById(R.id.mapNearCard);
        mapFarCard = root.findViewById(R.id.mapFarCard);
        clearCard = root.findViewById(R.id.clearCard);
    }
}
