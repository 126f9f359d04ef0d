/* Stand-in for the private ad library's splash-ad callback. */
package com.quadano.adgg.interfaces;

public interface AdCallback {
    void onAdClick();

    void onAdFail(String message);

    void onAdFinish();

    void onAdShow();

    void onAdTick(long millisUntilFinished);
}
