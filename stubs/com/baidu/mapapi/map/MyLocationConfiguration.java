/* Stand-in for the Baidu map SDK's MyLocationConfiguration: how the my-location dot is shown. */
package com.baidu.mapapi.map;

public class MyLocationConfiguration {
    public enum LocationMode { NORMAL, FOLLOWING, COMPASS }

    public final LocationMode locationMode;
    public final boolean enableDirection;
    /** Icon for the dot; null means the default dot. */
    public final BitmapDescriptor customMarker;

    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
        locationMode = mode;
        this.enableDirection = enableDirection;
        this.customMarker = customMarker;
    }
}
