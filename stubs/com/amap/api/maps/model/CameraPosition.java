/* Stand-in for AMap 3D's CameraPosition: the camera's target and zoom (no tilt or bearing). */
package com.amap.api.maps.model;

public final class CameraPosition {
    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
