/* Stand-in for AMap 3D's CameraUpdate: a camera change for AMap.moveCamera. */
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public final class CameraUpdate {
    /** New target, or null to keep it; new zoom, or NaN to keep it; then zoomBy is added. */
    final LatLng target;
    final float zoom, zoomBy;

    CameraUpdate(LatLng target, float zoom, float zoomBy) {
        this.target = target;
        this.zoom = zoom;
        this.zoomBy = zoomBy;
    }
}
