/* Stand-in for the Baidu map SDK's MapView: a plain view that keeps the map state in its BaiduMap and draws
 * a simple picture of it (type colour, camera caption, markers, my-location dot). No tiles, no gestures. */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public BaiduMap getMap() {
        return map;
    }

    /** The stand-in has no zoom controls of its own. */
    public void showZoomControls(boolean show) {
    }

    /**
     * Does nothing in this stub, while the SDK's MapView resumes its map rendering here.
     */
    public void onResume() {
    }

    /**
     * Does nothing in this stub, while the SDK's MapView pauses its map rendering here.
     */
    public void onPause() {
    }

    /**
     * Only drops the status listener and the overlays; the SDK's onDestroy releases the whole map.
     */
    public void onDestroy() {
        map.setOnMapStatusChangeListener(null);
        map.clear();
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float d = getResources().getDisplayMetrics().density;
        MapStatus s = map.getMapStatus();
        boolean satellite = map.getMapType() == BaiduMap.MAP_TYPE_SATELLITE;
        canvas.drawColor(satellite ? 0xFF2E4A2E : 0xFFF1EDE4);
        paint.setColor(satellite ? Color.WHITE : 0xFF333333);
        paint.setTextSize(12 * d);
        canvas.drawText((satellite ? "卫星" : s.overlook != 0 ? "3D" : "平面") + "  z" + s.zoom + "  " + s.target,
                8 * d, getHeight() / 2f - 40 * d, paint);
        for (Overlay o : map.getOverlays()) {
            if (o instanceof Marker) {
                Marker m = (Marker) o;
                float[] p = toScreen(m.getPosition().latitude, m.getPosition().longitude);
                Bitmap icon = m.getIcon() == null ? null : m.getIcon().getBitmap(getResources());
                if (icon != null) {
                    canvas.drawBitmap(icon, p[0] - icon.getWidth() / 2f, p[1] - icon.getHeight(), null);
                } else {
                    paint.setColor(Color.RED);
                    canvas.drawCircle(p[0], p[1], 8 * d, paint);
                }
            }
        }
        MyLocationData l = map.getLocationData();
        if (map.isMyLocationEnabled() && l != null) {
            float[] p = toScreen(l.latitude, l.longitude);
            paint.setColor(0xFF2F80ED);
            canvas.drawCircle(p[0], p[1], 7 * d, paint);
        }
    }

    /** Web Mercator position relative to the camera target, which is the view's centre. */
    private float[] toScreen(double lat, double lng) {
        MapStatus s = map.getMapStatus();
        LatLng t = s.target;
        double k = 256 * Math.pow(2, s.zoom) / 360;
        return new float[]{(float) (getWidth() / 2 + (lng - t.longitude) * k),
                (float) (getHeight() / 2 - (mercator(lat) - mercator(t.latitude)) * k)};
    }

    private static double mercator(double lat) {
        return Math.toDegrees(Math.log(Math.tan(Math.PI / 4 + Math.toRadians(lat) / 2)));
    }
}
