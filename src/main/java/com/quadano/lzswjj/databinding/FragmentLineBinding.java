/*
 * Caches the line fragment's views: the com.amap.api.maps MapView, the distance, area and line
 * TextViews, the return icon and four card views. Each is found once by id.
 */
package com.quadano.lzswjj.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.amap.api.maps.MapView;
import com.yydd.wxdtgqmf.qjvr.R;

public abstract class FragmentLineBinding extends ViewDataBinding {
    public final MapView mapView;
    public final TextView distanceText;
    public final View returnIcon;
    public final TextView areaText;
    public final TextView lineText;
    public final View restartLocationCard;
    public final View mapNearCard;
    public final View mapFarCard;
    public final View clearCard;
    /**
     * The lookups all run against the same root. Every field is final, so these views cannot be
     * swapped after construction, and a missing id stays null.
     */
    protected FragmentLineBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        mapView = root.findViewById(R.id.mapView);
        distanceText = root.findViewById(R.id.distanceText);
        returnIcon = root.findViewById(R.id.returnIcon);
        areaText = root.findViewById(R.id.areaText);
        lineText = root.findViewById(R.id.lineText);
        restartLocationCard = root.findViewById(R.id.restartLocationCard);
        mapNearCard = root.findViewById(R.id.mapNearCard);
        mapFarCard = root.findViewById(R.id.mapFarCard);
        clearCard = root.findViewById(R.id.clearCard);
    }
}
