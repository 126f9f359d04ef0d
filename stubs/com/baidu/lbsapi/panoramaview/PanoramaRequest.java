/* Stand-in for the Baidu panorama SDK's PanoramaRequest: answers from the coordinates alone, with street view
   inside mainland China's rough box (lat 18..54, lng 73..135) and none elsewhere; the pid is made from the coordinates. */
package com.baidu.lbsapi.panoramaview;

import android.content.Context;

import com.baidu.lbsapi.model.BaiduPanoData;

import java.util.Locale;

public class PanoramaRequest {
    private static final PanoramaRequest INSTANCE = new PanoramaRequest();

    public static PanoramaRequest getInstance(Context context) {
        return INSTANCE;
    }

    public BaiduPanoData getPanoramaInfoByLatLon(double lon, double lat) {
        boolean china = lat >= 18 && lat <= 54 && lon >= 73 && lon <= 135;
        return new BaiduPanoData(china
                ? String.format(Locale.US, "%08X%08X", Math.round(lon * 1e5), Math.round(lat * 1e5)) : null);
    }
}
