/* Stand-in for AMap 3D's AMap (the SDK renders tiles natively; this keeps state only): camera, map type,
 * overlays, listeners, info windows and the my-location fix from the platform's LocationManager. */
package com.amap.api.maps;

import android.content.Context;
import android.graphics.PointF;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    public static final int MAP_TYPE_SATELLITE = 2;

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<Polygon> polygons = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(39.908692, 116.397477), 10);
    private MyLocationStyle myLocationStyle = new MyLocationStyle();
    private int mapType = 1;
    private Location myLocation;
    private LocationListener fixListener;
    private Marker infoWindowMarker;
    private InfoWindowAdapter infoWindowAdapter;
    private OnMapClickListener mapClickListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private OnMyLocationChangeListener myLocationChangeListener;

    AMap(MapView view) {
        this.view = view;
    }

    public void setMapType(int type) {
        mapType = type;
        view.invalidate();
    }

    public int getMapType() {
        return mapType;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /** Asks GPS and network fixes at the style's interval, delivered on the main looper; false stops them. */
    public void setMyLocationEnabled(boolean enabled) {
        LocationManager lm = (LocationManager) view.getContext().getSystemService(Context.LOCATION_SERVICE);
        if (fixListener != null) lm.removeUpdates(fixListener);
        fixListener = null;
        if (!enabled) return;
        fixListener = this::onFix;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            try {
                if (lm.getAllProviders().contains(provider)) {
                    lm.requestLocationUpdates(provider, myLocationStyle.getInterval(), 0, fixListener, Looper.getMainLooper());
                }
            } catch (SecurityException e) {
                // No location permission: no fixes.
            }
        }
    }

    private void onFix(Location location) {
        myLocation = location;
        if (myLocationChangeListener != null) myLocationChangeListener.onMyLocationChange(location);
        view.invalidate();
    }

    /** The latest fix; null before the first one. */
    public Location getMyLocation() {
        return myLocation;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
        if (fixListener != null) setMyLocationEnabled(true);
    }

    public MyLocationStyle getMyLocationStyle() {
        return myLocationStyle;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        myLocationChangeListener = listener;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(this, options);
        polylines.add(polyline);
        view.invalidate();
        return polyline;
    }

    public Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon(this, options);
        polygons.add(polygon);
        view.invalidate();
        return polygon;
    }

    public List<Marker> getMapScreenMarkers() {
        return new ArrayList<>(markers);
    }

    /** Stand-in read access: the polylines on the map, oldest first. */
    public List<Polyline> getPolylines() {
        return new ArrayList<>(polylines);
    }

    /** Stand-in read access: the polygons on the map, oldest first. */
    public List<Polygon> getPolygons() {
        return new ArrayList<>(polygons);
    }

    /** Stand-in plumbing for the overlays' remove(). */
    public void removeOverlay(Object overlay) {
        if (overlay == infoWindowMarker) infoWindowMarker = null;
        markers.remove(overlay);
        polylines.remove(overlay);
        polygons.remove(overlay);
        view.invalidate();
    }

    /** Stand-in plumbing for Marker.showInfoWindow: hides the other marker's window, builds this one's. */
    public View showInfoWindow(Marker marker) {
        if (infoWindowMarker != null && infoWindowMarker != marker) infoWindowMarker.hideInfoWindow();
        infoWindowMarker = marker;
        if (infoWindowAdapter == null) return null;
        View window = infoWindowAdapter.getInfoWindow(marker);
        return window != null ? window : infoWindowAdapter.getInfoContents(marker);
    }

    /** Stand-in for a tap on the map at latLng (MapView sends its taps here). */
    public void performMapClick(LatLng latLng) {
        if (mapClickListener != null) mapClickListener.onMapClick(latLng);
    }

    /** Stand-in for a tap on the marker's info window; only a shown window takes it. */
    public void performInfoWindowClick(Marker marker) {
        if (marker.isInfoWindowShown() && infoWindowClickListener != null) infoWindowClickListener.onInfoWindowClick(marker);
    }

    /** Applies the update; zoom stays within 3..20. */
    public void moveCamera(CameraUpdate update) {
        float zoom = (Float.isNaN(update.zoom) ? camera.zoom : update.zoom) + update.zoomBy;
        camera = new CameraPosition(update.target != null ? update.target : camera.target, Math.max(3, Math.min(20, zoom)));
        view.invalidate();
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    /** Pixels per degree of longitude: web-mercator, a 256 px world at zoom 0. */
    private double scale() {
        return 256 * Math.pow(2, camera.zoom) / 360;
    }

    /** Mercator y of a latitude, in degrees. */
    private static double mercator(double latitude) {
        return Math.toDegrees(Math.log(Math.tan(Math.PI / 4 + Math.toRadians(latitude) / 2)));
    }

    /** Stand-in projection: the view pixel of a point, the camera target being the view's centre. */
    public PointF toScreen(LatLng p) {
        double s = scale();
        return new PointF((float) (view.getWidth() / 2.0 + (p.longitude - camera.target.longitude) * s),
                (float) (view.getHeight() / 2.0 - (mercator(p.latitude) - mercator(camera.target.latitude)) * s));
    }

    /** Latitude of a mercator y in degrees. */
    private static double latitude(double mercator) {
        return Math.toDegrees(2 * Math.atan(Math.exp(Math.toRadians(mercator))) - Math.PI / 2);
    }

    /** Stand-in projection: the point under a view pixel (the centre gives the target exactly). */
    public LatLng fromScreen(float x, float y) {
        double s = scale(), m0 = mercator(camera.target.latitude), m = m0 - (y - view.getHeight() / 2.0) / s;
        return new LatLng(camera.target.latitude + latitude(m) - latitude(m0),
                camera.target.longitude + (x - view.getWidth() / 2.0) / s);
    }
}
