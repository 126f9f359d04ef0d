/* Stand-in for the private ad library's AdConfig: ads, tips and approval labels are all off. */
package com.quadano.adgg.config;

import android.content.Context;

/** Ad switches; every one is off and every text empty. */
public class AdConfig {
    public static void init(Context context) {
    }

    public static boolean shouldShowAd() {
        return false;
    }

    public static boolean shouldShowGaodeNo() {
        return false;
    }

    public static String getGaodeNo() {
        return "";
    }

    public static boolean isShowMapTip() {
        return false;
    }

    public static String getMapTip() {
        return "";
    }

    public static boolean isShowTip() {
        return false;
    }

    public static String getTipText() {
        return "";
    }

    public static boolean isAdEnabled() {
        return false;
    }

    public static String getAdText() {
        return "";
    }
}
