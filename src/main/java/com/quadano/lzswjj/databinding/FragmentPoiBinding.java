/*
 * Caches the POI fragment's views: a com.baidu.mapapi MapView, TextViews for ad text, name and
 * address, and plain View references for buttons and an included panorama view. All are found once
 * by id.
 */
package com.quadano.lzswjj.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.baidu.mapapi.map.MapView;
import com.yydd.wxdtgqmf.qjvr.R;

public abstract class FragmentPoiBinding extends ViewDataBinding {
    public final MapView mapView;
    public final TextView adText;
    public final TextView poiName;
    public final TextView poiAddress;
    public final View locationButton;
    public final View backButton;
    public final View mapTypeButton;
    public final View naviButton;
    public final View vistaButton;
    public final View panoramaView;
    public final View zoomInButton;
    public final View panoramaInclude;

    protected FragmentPoiBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        mapView = root.findViewById(R.id.mapView);
        adText = root.findViewById(R.id.adText);
        poiName = root.findViewById(R.id.poiName);
        poiAddress = root.findViewById(R.id.poiAddress);
        // The next seven fields use ids that differ from their names; for example, backButton
        // reads ivBack and panoramaView reads ivVista1. When changing the layout, search by id
        // rather than by field name.
        locationButton = root.findViewById(R.id.btn_location);
        backButton = root.findViewById(R.id.ivBack);
        mapTypeButton = root.findViewById(R.id.ivMapType);
        naviButton = root.findViewById(R.id.ivNavi);
        vistaButton = root.findViewById(R.id.ivVista);
        panoramaView = root.findViewById(R.id.ivVista1);
        zoomInButton = root.findViewById(R.id.ivZoomIn);
        panoramaInclude = root.findViewById(R.id.panoramaInclude);
    }
}
