/* Stand-in for FinestWebView's Builder (com.thefinestartist:finestwebview): opens FinestWebViewActivity on a URL. */
package com.thefinestartist.finestwebview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Builder collects a status-bar colour resource and four transition animations; show passes them
 * and the URL to FinestWebViewActivity, applying the opening pair itself.
 */
public class FinestWebView {
    public static class Builder {
        private final Context context;
        private int statusBarColorRes;
        private int[] animations = {0, 0, 0, 0};

        public Builder(Activity activity) {
            this((Context) activity);
        }

        public Builder(Context context) {
            this.context = context;
        }

        public Builder statusBarColorRes(int colorRes) {
            statusBarColorRes = colorRes;
            return this;
        }

        public Builder setCustomAnimations(int openEnter, int openExit, int closeEnter, int closeExit) {
            animations = new int[]{openEnter, openExit, closeEnter, closeExit};
            return this;
        }

        public void show(String url) {
            Intent intent = new Intent(context, FinestWebViewActivity.class).putExtra("url", url)
                    .putExtra("statusBarColorRes", statusBarColorRes).putExtra("animations", animations);
            if (context instanceof Activity) {
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(animations[0], animations[1]);
            } else {
                context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }
    }
}
