/* Stand-in for FinestWebView's FinestWebViewActivity: a plain WebView screen for the URL in its intent. */
package com.thefinestartist.finestwebview;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Loads the intent's URL in a bare JavaScript-enabled WebView, tinting the status bar if given a
 * colour and playing the closing animations on finish.
 */
public class FinestWebViewActivity extends Activity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int colorRes = getIntent().getIntExtra("statusBarColorRes", 0);
        if (colorRes != 0) {
            getWindow().setStatusBarColor(getResources().getColor(colorRes));
        }
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        super.finish();
        int[] animations = getIntent().getIntArrayExtra("animations");
        if (animations != null) {
            overridePendingTransition(animations[2], animations[3]);
        }
    }
}
