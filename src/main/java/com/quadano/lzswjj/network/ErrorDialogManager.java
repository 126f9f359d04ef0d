/*
 * Process-wide holder, created on first getInstance through the holder class, that shows the
 * no-network dialog whose confirm button opens the settings through NetworkUtils.
 */
package com.quadano.lzswjj.network;

import android.content.Context;

import com.quadano.lzswjj.dialog.ConfirmDialog;

public class ErrorDialogManager {
    private static ConfirmDialog dialog;
    private static final class SingletonHolder{
        private static final ErrorDialogManager INSTANCE = new ErrorDialogManager();
    }

    public static final ErrorDialogManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private ErrorDialogManager() {
    }

    public void showNetworkErrorDialog(Context context) {
        // The dialog is static, so while one is showing, further failures from any context don't
        // stack another.
        if (dialog != null && dialog.getDialog().isShowing()) {
            return;
        }
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder(context, "网络提示", "网络未连接，请连接网络后再试", "打开设置");
        builder.setNegativeText("取消");
        builder.setCallback(new ConfirmDialog.ConfirmCallback() {
            @Override
            public void onConfirm() {
                NetworkUtils.openSettings(context);
            }
        });
        dialog = builder.show(false);
    }
}
