/* Stand-in for the payment SDK, which can't be had: it charges nothing and always answers unpaid. */
package com.quadano.billing;

import android.app.Activity;

public final class BillingClient {

    public interface Callback {
        void onResult(boolean paid, String message);
    }

    /** Answers paid = false on the main thread; no user ever becomes paid through it. */
    public static void pay(Activity activity, String productId, String price, Callback callback) {
        activity.runOnUiThread(() -> callback.onResult(false, "支付未完成：当前版本不支持在线支付"));
    }
}
