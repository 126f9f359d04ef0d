/* Stand-in for the Baidu map SDK's BaiduMap: keeps the map state of its MapView (type, camera, zoom limits,
 * my-location layer, overlays) and redraws the view when it changes. Camera updates apply at once. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    public interface OnMapStatusChangeListener {
        /** The reason passed to onMapStatusChangeStart for updates made by the app. */
        int REASON_DEVELOPER_ANIMATION = 3;

        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    private final MapView view;
    private final List<Overlay> overlays = new ArrayList<>();
    private int mapType = MAP_TYPE_NORMAL;
    private MapStatus status = new MapStatus(new LatLng(39.915, 116.404), 12, 0);
    private boolean myLocationEnabled;
    private MyLocationData locationData;
    private OnMapStatusChangeListener statusListener;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public void setMapType(int type) {
        mapType = type;
        view.invalidate();
    }

    public int getMapType() {
        return mapType;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        view.invalidate();
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    /** The stand-in has no indoor maps. */
    public void setIndoorEnable(boolean enabled) {
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusListener = listener;
    }

    /** Applies the update at once; the listener hears start, change and finish with the new status. */
    public void animateMapStatus(MapStatusUpdate update) {
        status = update.applyTo(status, getMinZoomLevel(), getMaxZoomLevel());
        view.invalidate();
        OnMapStatusChangeListener l = statusListener;
        if (l != null) {
            MapStatus s = status;
            l.onMapStatusChangeStart(s);
            l.onMapStatusChangeStart(s, OnMapStatusChangeListener.REASON_DEVELOPER_ANIMATION);
            l.onMapStatusChange(s);
            l.onMapStatusChangeFinish(s);
        }
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public float getMaxZoomLevel() {
        return 21;
    }

    public float getMinZoomLevel() {
        return 4;
    }

    public void setMyLocationData(MyLocationData data) {
        locationData = data;
        view.invalidate();
    }

    public MyLocationData getLocationData() {
        return locationData;
    }

    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
    }

    /** Removes every overlay. */
    public void clear() {
        overlays.clear();
        view.invalidate();
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.newOverlay();
        overlays.add(overlay);
        view.invalidate();
        return overlay;
    }

    /** The overlays on the map, oldest first (stand-in only; the SDK has no such getter). */
    public List<Overlay> getOverlays() {
        return Collections.unmodifiableList(overlays);
    }
}
