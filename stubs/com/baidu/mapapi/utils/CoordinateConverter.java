/* Stand-in for the Baidu map SDK's CoordinateConverter: turns GCJ-02 (COMMON) or WGS-84 (GPS) points into Baidu's
   BD-09 with the published conversion formulas. */
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

import static java.lang.Math.*;

public class CoordinateConverter {
    public enum CoordType { COMMON, GPS }

    private static final double X_PI = PI * 3000.0 / 180.0, A = 6378245.0, EE = 0.00669342162296594323;
    private CoordType from = CoordType.COMMON;
    private LatLng coord;

    public CoordinateConverter from(CoordType type) {
        from = type;
        return this;
    }

    public CoordinateConverter coord(LatLng latLng) {
        coord = latLng;
        return this;
    }

    /** The BD-09 point, or null when no point was given. */
    public LatLng convert() {
        if (coord == null) {
            return null;
        }
        double lat = coord.latitude, lng = coord.longitude;
        // WGS-84 -> GCJ-02; outside China the two are the same.
        if (from == CoordType.GPS && lng > 72.004 && lng < 137.8347 && lat > 0.8293 && lat < 55.8271) {
            double x = lng - 105, y = lat - 35, rad = lat / 180 * PI;
            double common = (20 * sin(6 * x * PI) + 20 * sin(2 * x * PI)) * 2 / 3;
            double dLat = -100 + 2 * x + 3 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * sqrt(abs(x)) + common + wave(y, 160, 320);
            double dLng = 300 + x + 2 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * sqrt(abs(x)) + common + wave(x, 150, 300);
            double magic = 1 - EE * sin(rad) * sin(rad), sqrtMagic = sqrt(magic);
            lat += dLat * 180 / (A * (1 - EE) / (magic * sqrtMagic) * PI);
            lng += dLng * 180 / (A / sqrtMagic * cos(rad) * PI);
        }
        // GCJ-02 -> BD-09.
        double z = sqrt(lng * lng + lat * lat) + 0.00002 * sin(lat * X_PI);
        double theta = atan2(lat, lng) + 0.000003 * cos(lng * X_PI);
        return new LatLng(z * sin(theta) + 0.006, z * cos(theta) + 0.0065);
    }

    private static double wave(double t, double a, double b) {
        return (20 * sin(t * PI) + 40 * sin(t / 3 * PI) + a * sin(t / 12 * PI) + b * sin(t / 30 * PI)) * 2 / 3;
    }
}
