/*
 * AlertDialog with cancel and delete buttons. Delete sends deleteAccount with an empty BaseDto
 * through ApiClient.request. Only in the success callback is the cached login cleared, a toast
 * shown and the Runnable from setOnConfirm run.
 */
package com.quadano.lzswjj.dialog;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.quadano.data.ApiResponse;
import com.quadano.data.BaseDto;
import com.quadano.data.CacheUtils;
import com.quadano.lzswjj.network.ApiClient;
import com.quadano.lzswjj.network.ResponseCallback;
import com.quadano.lzswjj.util.ToastUtil;

/**
 * Asks before deleting the logged-in account. Once the backend has deleted it, the login is
 * cleared and the onConfirm callback runs.
 */
public class DeleteAccountDialog extends AlertDialog {
    private Runnable onConfirm;

    public DeleteAccountDialog(Context context) {
        super(context);
        setTitle("删除账号");
        setMessage("删除后账号及其会员权益无法恢复，确定删除吗？");
        // A null listener makes cancel simply dismiss the dialog.
        setButton(BUTTON_NEGATIVE, "取消", (DialogInterface.OnClickListener) null);
        setButton(BUTTON_POSITIVE, "删除", (d, which) -> ApiClient.request(context, true,
                ApiClient.getApiService().deleteAccount(new BaseDto()), new ResponseCallback<ApiResponse>() {
                    @Override
                    public void onSuccess(ApiResponse result) {
                        CacheUtils.exitLogin();
                        ToastUtil.show("账号已删除");
                        // onConfirm is read when the response arrives, so setOnConfirm may be
                        // called after construction. A null value means nothing extra runs.
                        if (onConfirm != null) {
                            onConfirm.run();
                        }
                    }
                }));
    }

    public void setOnConfirm(Runnable onConfirm) {
        this.onConfirm = onConfirm;
    }
}
