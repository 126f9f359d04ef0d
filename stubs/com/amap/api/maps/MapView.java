/* Stand-in for AMap 3D's MapView: a plain view with no tiles. It draws its AMap's overlays over a flat
 * background, pans on drag and turns a tap into a map click at the point under the finger. */
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.location.Location;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.Polyline;

import java.util.List;

public class MapView extends FrameLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final SparseArray<Bitmap> icons = new SparseArray<>();
    private AMap map;
    private float downX, downY, lastX, lastY;
    private boolean dragged;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public AMap getMap() {
        if (map == null) map = new AMap(this);
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        getMap();
    }

    /**
     * Empty, as are onPause and onSaveInstanceState; in AMap these pause and resume the map's
     * rendering and keep its state.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    /** Stops the location updates. */
    public void onDestroy() {
        getMap().setMyLocationEnabled(false);
    }

    /**
     * Only one finger is handled, as a pan or a tap; AMap also pinch-zooms and flings, and sends a
     * tap on a marker to the marker-click listener rather than the map click.
     */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        AMap m = getMap();
        float x = e.getX(), y = e.getY();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = lastY = y;
                dragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                dragged |= Math.hypot(x - downX, y - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (dragged) {
                    m.moveCamera(CameraUpdateFactory.newLatLngZoom(m.fromScreen(getWidth() / 2f - x + lastX,
                            getHeight() / 2f - y + lastY), m.getCameraPosition().zoom));
                    lastX = x;
                    lastY = y;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!dragged) m.performMapClick(m.fromScreen(x, y));
                break;
        }
        return true;
    }

    /**
     * No info window is drawn, unlike AMap, which shows the adapter's view above its marker; a
     * null my-location icon draws nothing instead of AMap's default dot.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        AMap m = getMap();
        canvas.drawColor(m.getMapType() == AMap.MAP_TYPE_SATELLITE ? 0xFF34472F : 0xFFEDE9E0);
        for (Polygon p : m.getPolygons()) {
            Path path = path(m, p.getPoints());
            path.close();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(p.getFillColor());
            canvas.drawPath(path, paint);
            stroke(canvas, path, p.getStrokeWidth(), p.getStrokeColor());
        }
        for (Polyline l : m.getPolylines()) stroke(canvas, path(m, l.getPoints()), l.getWidth(), l.getColor());
        for (Marker k : m.getMapScreenMarkers()) icon(canvas, k.getOptions().getIcon(), m.toScreen(k.getPosition()), 1);
        Location fix = m.getMyLocation();
        if (fix != null) {
            icon(canvas, m.getMyLocationStyle().getMyLocationIcon(),
                    m.toScreen(new LatLng(fix.getLatitude(), fix.getLongitude())), 0.5f);
        }
    }

    private static Path path(AMap m, List<LatLng> points) {
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            PointF s = m.toScreen(points.get(i));
            if (i == 0) path.moveTo(s.x, s.y);
            else path.lineTo(s.x, s.y);
        }
        return path;
    }

    private void stroke(Canvas canvas, Path path, float width, int color) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(width);
        paint.setColor(color);
        canvas.drawPath(path, paint);
    }

    /** Draws the icon centred on x, its anchor anchorY of the way down at y. */
    private void icon(Canvas canvas, BitmapDescriptor d, PointF at, float anchorY) {
        if (d == null) return;
        Bitmap b = icons.get(d.getResId());
        if (b == null) icons.put(d.getResId(), b = BitmapFactory.decodeResource(getResources(), d.getResId()));
        if (b != null) canvas.drawBitmap(b, at.x - b.getWidth() / 2f, at.y - b.getHeight() * anchorY, null);
    }
}
