/* Stand-in for AMap 3D's BitmapDescriptor: names the drawable resource of an icon. */
package com.amap.api.maps.model;

public final class BitmapDescriptor {
    private final int resId;

    BitmapDescriptor(int resId) {
        this.resId = resId;
    }

    /** Stand-in read access: the drawable resource id. */
    public int getResId() {
        return resId;
    }
}
