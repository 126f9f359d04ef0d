/* Stand-in for AMap 3D's Marker: a point overlay on its AMap; keeps its options and the info-window view
 * that the map's InfoWindowAdapter built (AMap.performInfoWindowClick stands in for tapping it). */
package com.amap.api.maps.model;

import android.view.View;

import com.amap.api.maps.AMap;

public class Marker {
    private final AMap map;
    private final MarkerOptions options;
    private View infoWindow;

    public Marker(AMap map, MarkerOptions options) {
        this.map = map;
        this.options = options;
    }

    /** The very LatLng given in the options. */
    public LatLng getPosition() {
        return options.getPosition();
    }

    public MarkerOptions getOptions() {
        return options;
    }

    public void setIcon(BitmapDescriptor icon) {
        options.icon(icon);
    }

    public void showInfoWindow() {
        infoWindow = map.showInfoWindow(this);
    }

    public void hideInfoWindow() {
        infoWindow = null;
    }

    public boolean isInfoWindowShown() {
        return infoWindow != null;
    }

    /** Stand-in read access: the shown info-window view, or null. */
    public View getInfoWindow() {
        return infoWindow;
    }

    public void remove() {
        hideInfoWindow();
        map.removeOverlay(this);
    }

    public void destroy() {
        remove();
    }
}
