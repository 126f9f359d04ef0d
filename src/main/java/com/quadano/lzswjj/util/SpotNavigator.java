package com.quadano.lzswjj.util;

import android.content.Context;

import com.quadano.data.common.vo.ScenicSpot;
import com.thefinestartist.finestwebview.FinestWebView;

public class SpotNavigator {

    /**
     * Shows the spot's page (its url) in the web view screen. Every source (type 0 Baidu, 1 Google,
     * 2 720yun, 3 local) opens the same way.
     */
    public static void open(Context context, int type, ScenicSpot spot) {
        new FinestWebView.Builder(context).show(spot.getUrl());
    }
}
