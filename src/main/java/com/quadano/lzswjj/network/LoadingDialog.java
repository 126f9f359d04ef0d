/*
 * Wraps one ProgressDialog created on the first show with that context; later shows reuse it and
 * only reset the message and cancelability.
 */
package com.quadano.lzswjj.network;

import android.app.ProgressDialog;
import android.content.Context;

public class LoadingDialog {

    private ProgressDialog progressDialog = null;

    public void dismiss() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public void show(Context context, boolean cancelable) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(false);
        }

        progressDialog.setMessage("正在加载...");
        progressDialog.setCancelable(cancelable);
        progressDialog.show();
    }

}
