/* Stand-in for AMap 3D's UiSettings: the stand-in MapView draws no controls or logo, so these are no-ops. */
package com.amap.api.maps;

public class UiSettings {
    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setScaleControlsEnabled(boolean enabled) {
    }

    public void setLogoPosition(int position) {
    }
}
