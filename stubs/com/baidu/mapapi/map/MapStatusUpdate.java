/* Stand-in for the Baidu map SDK's MapStatusUpdate: a camera change, applied by BaiduMap. */
package com.baidu.mapapi.map;

public final class MapStatusUpdate {
    private final MapStatus status;
    private final float zoomBy;

    MapStatusUpdate(MapStatus status, float zoomBy) {
        this.status = status;
        this.zoomBy = zoomBy;
    }

    /** The status after this update: set fields replace the current ones, zoom clamped to min..max. */
    MapStatus applyTo(MapStatus cur, float min, float max) {
        float zoom = Float.isNaN(status.zoom) ? cur.zoom + zoomBy : status.zoom;
        return new MapStatus(status.target != null ? status.target : cur.target, Math.max(min, Math.min(max, zoom)),
                Float.isNaN(status.overlook) ? cur.overlook : Math.max(-45, Math.min(0, status.overlook)));
    }
}
