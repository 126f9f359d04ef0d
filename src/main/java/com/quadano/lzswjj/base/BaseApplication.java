package com.quadano.lzswjj.base;

import android.app.Application;
import android.content.Context;

import com.quadano.lzswjj.bean.PoiBean;

public class BaseApplication extends Application {
    private static BaseApplication instance;
    /** The user's last known position (home map's location fix). */
    public static PoiBean currentPoi = new PoiBean();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    /** SDK set-up that may only run once the user has accepted the privacy policy. */
    public void initAfterPrivacy() {
        com.liulishuo.filedownloader.FileDownloader.setup(this);
    }
}
