/*
 * Stateless static helpers. Some read app data through a Context's PackageManager (label, manifest
 * meta-data, package info). One climbs a View's context wrappers to its Activity. The rest round
 * numbers, read an asset as UTF-8 text, turn dp into pixels and format degrees.
 */
package com.quadano.data.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class PublicUtil {

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /** The manifest meta-data value under key, or "" when there is none. */
    public static String metadata(Context context, String key) {
        try {
            Bundle data = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // metaData is null when the manifest declares none; any value type is turned into its
            // string, so an integer 5 gives "5".
            Object value = data == null ? null : data.get(key);
            return value == null ? "" : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static PackageInfo getAppInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The lookup is for the app's own package, so the checked exception is turned into an
            // unchecked one instead of being declared.
            throw new IllegalStateException(e);
        }
    }

    /** The Activity behind the view's context, or null. */
    public static Activity getActivityFromView(View view) {
        Context context = view.getContext();
        // Each step unwraps one layer. A theme wrapper around an Activity yields the Activity on
        // the second pass. A chain with no Activity ends once the base context is no longer a
        // ContextWrapper.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** value rounded to the given number of decimals. */
    public static double round(double value, int decimals) {
        double scale = Math.pow(10, decimals);
        // round(3.14159, 2): the scale is 100, 314.159 rounds to 314, and the result is 3.14.
        return Math.round(value * scale) / scale;
    }

    /** The asset's text (UTF-8); a read failure throws. */
    public static String readAssets(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the stream, which ends the loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public static int dip2Px(Context context, float dp) {
        // Adding 0.5 before truncation rounds positive values to the nearest pixel: 10 dp at
        // density 2.75 gives 27.5 + 0.5, which is 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Decimal degrees as degrees, minutes and whole seconds, e.g. 39°54'27". */
    public static String latLongitudeTransition(double degrees) {
        // Rounding to whole seconds first lets minutes and seconds carry properly: 39.9075 gives
        // 143667 s, which is 39°, 3267 s over, 54' and 27". The sign is taken from the original
        // value, since abs drops it.
        long seconds = Math.round(Math.abs(degrees) * 3600);
        return (degrees < 0 ? "-" : "") + seconds / 3600 + "°" + seconds % 3600 / 60 + "'" + seconds % 60 + "\"";
    }
}
