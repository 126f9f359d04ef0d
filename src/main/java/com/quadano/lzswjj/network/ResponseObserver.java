/*
 * Observer used by ApiClient: onSubscribe keeps the Disposable and, if asked, shows a cancelable
 * loading dialog; onNext hands each value to onSuccess; onError builds a user message and passes
 * it to onFailure. Both terminal events then close the dialog and dispose the subscription, so the
 * dialog is still up while callbacks run.
 */
package com.quadano.lzswjj.network;

import android.content.Context;

import com.quadano.lzswjj.util.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.text.ParseException;

import org.json.JSONException;

import retrofit2.HttpException;

public abstract class ResponseObserver<T> implements Observer<T> {
    private LoadingDialog loadingDialog;
    private Context context;
    private Disposable disposable;
    private boolean showLoading;

    public ResponseObserver(Context context, boolean showLoading) {
        this.context = context;
        this.showLoading = showLoading;
    }

    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    private void disposeSubscription() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }

    public abstract void onFailure(Throwable e, String errorMsg);

    public String getErrorMessage(Throwable e) {
        String msg;
        // Lost connectivity wins over the exception type and also raises the network dialog; the
        // timeout check precedes IOException because SocketTimeoutException is one. Every branch
        // toasts its message.
        if (!NetworkUtils.isNetworkConnected(context)) {
            ErrorDialogManager.getInstance().showNetworkErrorDialog(context);
            msg = "网络未连接";
        } else if (e instanceof SocketTimeoutException) {
            msg = "连接超时，请重试";
        } else if (e instanceof HttpException) {
            msg = "网络请求出错，请重试";
        } else if (e instanceof IOException) {
            msg = "网络出错，请重试";
        } else if (e instanceof ParseException || e instanceof JSONException) {
            msg = "数据解析错误";
        } else {
            msg = "连接失败，请重试,";
        }
        ToastUtil.show(msg);
        return msg;
    }

    public abstract void onSuccess(T data);

    @Override
    public void onComplete() {
        dismissLoading();
        disposeSubscription();
    }

    @Override
    public void onError(Throwable e) {
        // onFailure runs first so subclasses still see the loading dialog state before it closes.
        onFailure(e, getErrorMessage(e));
        dismissLoading();
        disposeSubscription();
    }

    @Override
    public void onNext(T data) {
        onSuccess(data);
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        this.disposable = disposable;
        if (showLoading) {
            loadingDialog = new LoadingDialog();
            loadingDialog.show(context, true);
        }
    }
}
