/* Stand-in for AMap 3D's AMapUtils: geodesic figures on a sphere of the WGS-84 mean radius. */
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

import java.util.List;

public class AMapUtils {
    /** WGS-84 mean earth radius (2a + b) / 3, in metres. */
    public static final double EARTH_RADIUS = 6371008.8;

    /** Great-circle distance in metres (haversine). */
    public static float calculateLineDistance(LatLng a, LatLng b) {
        double lat1 = Math.toRadians(a.latitude), lat2 = Math.toRadians(b.latitude);
        double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(Math.toRadians(b.longitude - a.longitude) / 2), 2);
        return (float) (2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(h))));
    }

    /**
     * Area in m² of the spherical polygon through the points (closed back to the first), as the sum of
     * the signed areas of the triangles each edge makes with the north pole. Fewer than 3 points give 0.
     */
    public static float calculateArea(List<LatLng> points) {
        if (points.size() < 3) return 0;
        double excess = 0;
        LatLng prev = points.get(points.size() - 1);
        for (LatLng p : points) {
            // tan of half the colatitude of each end
            double t = Math.tan(Math.PI / 4 - Math.toRadians(prev.latitude) / 2) * Math.tan(Math.PI / 4 - Math.toRadians(p.latitude) / 2);
            double dLng = Math.toRadians(p.longitude - prev.longitude);
            excess += 2 * Math.atan2(t * Math.sin(dLng), 1 + t * Math.cos(dLng));
            prev = p;
        }
        return (float) Math.abs(excess * EARTH_RADIUS * EARTH_RADIUS);
    }
}
