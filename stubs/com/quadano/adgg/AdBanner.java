/* Stand-in for the private ad library's AdBanner: shows no ads. */
package com.quadano.adgg;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.quadano.adgg.interfaces.AdCallback;

/** Banner and splash ads; without an ad network the banner slot is hidden and every splash fails. */
public class AdBanner {
    public void bind(ViewGroup container, Activity activity) {
        if (container != null) {
            container.setVisibility(View.GONE);
        }
    }

    public void showSplashAd(Activity activity, ViewGroup container, View skipView, AdCallback callback) {
        callback.onAdFail("no ads");
    }

    public void release() {
    }
}
