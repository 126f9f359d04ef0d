package com.quadano.lzswjj.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.quadano.lzswjj.base.BaseApplication;

public class ToastUtil {

    /** Shows a short toast on the application context; from another thread it is posted to the main one. */
    public static void show(String message) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> show(message));
            return;
        }
        Toast.makeText(BaseApplication.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
