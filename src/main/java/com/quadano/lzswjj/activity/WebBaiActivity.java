/*
 * Builds a panorama request from the app's key in the manifest and the latitude and longitude
 * extras. It loads that request into a WebView, which is destroyed together with the activity.
 */
package com.quadano.lzswjj.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.quadano.data.util.PublicUtil;
import com.yydd.wxdtgqmf.qjvr.R;

import java.util.Locale;

/**
 * Shows Baidu's 360° panorama of a BD-09 point in a web view. The service needs the app's Baidu key
 * (manifest meta-data com.baidu.lbsapi.API_KEY).
 */
public class WebBaiActivity extends AppCompatActivity {
    /**
     * The location placeholders take longitude first, then latitude, each with six decimals. For
     * example, longitude 116.4 and latitude 39.9 become 116.400000,39.900000.
     */
    private static final String PANO_URL =
            "https://api.map.baidu.com/panorama/v2?ak=%s&width=1024&height=512&fov=360&coordtype=bd09ll&location=%.6f,%.6f";
    private WebView webView;

    public static void start(Context context, double lat, double lng) {
        context.startActivity(new Intent(context, WebBaiActivity.class).putExtra("lat", lat).putExtra("lng", lng));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_bai);
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        webView = findViewById(R.id.webView);
        // Wide-viewport and overview mode together scale the fixed-width panorama page to the
        // screen width.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // A plain WebViewClient keeps page navigation inside this WebView instead of handing links
        // to a browser.
        webView.setWebViewClient(new WebViewClient());
        // Locale.US makes the decimal separator a point whatever the device locale is. Missing
        // extras default to 0 and 0.
        webView.loadUrl(String.format(Locale.US, PANO_URL, PublicUtil.metadata(this, "com.baidu.lbsapi.API_KEY"),
                getIntent().getDoubleExtra("lng", 0), getIntent().getDoubleExtra("lat", 0)));
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
