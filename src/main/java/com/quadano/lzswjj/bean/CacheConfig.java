package com.quadano.lzswjj.bean;

import com.quadano.data.util.SharePreferenceUtils;

/** The last location fix (city and position), kept in shared preferences. */
public final class CacheConfig {
    public static void setCity(String city) {
        SharePreferenceUtils.put("CACHE_CITY", city);
    }

    public static void setLatitude(double latitude) {
        SharePreferenceUtils.put("CACHE_LATITUDE", latitude);
    }

    public static void setLongitude(double longitude) {
        SharePreferenceUtils.put("CACHE_LONGITUDE", longitude);
    }
}
