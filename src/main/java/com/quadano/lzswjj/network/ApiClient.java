/*
 * Builds one OkHttp client and one Retrofit instance in a static initializer, shared by every
 * request. create and getApiService return Retrofit proxies for service interfaces; callers pass
 * the resulting Observable to request or requestData, which run it on an I/O thread, deliver on
 * the main thread and report the outcome to a ResponseCallback. Transport failures arrive via
 * ResponseObserver.onFailure, server replies via onSuccess.
 */
package com.quadano.lzswjj.network;

import android.content.Context;
import android.content.Intent;

import com.quadano.data.ApiResponse;
import com.quadano.data.CommonInterceptor;
import com.quadano.data.DataResponse;
import com.quadano.lzswjj.activity.LoginActivity;
import com.quadano.lzswjj.util.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    static OkHttpClient client;
    static Retrofit retrofit;

    static {
        // Each request has 10-second connect and read timeouts and passes through
        // CommonInterceptor.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS);
        builder.interceptors().clear();
        builder.addInterceptor(new CommonInterceptor());
        client = builder.build();

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        // The base URL comes from the api.base.url system property, else the built-in default;
        // bodies are Gson JSON and calls return RxJava 2 Observables.
        retrofitBuilder.client(client)
                .baseUrl(System.getProperty("api.base.url", "https://api.service.example"))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        retrofit = retrofitBuilder.build();
    }

    public static ApiService getApiService() {
        return create(ApiService.class);
    }

    public static <T> T create(Class<T> service) {
        return retrofit.create(service);
    }

    /**
     * request and requestData differ only in the response type; both call onFinish after onSuccess
     * or onError, except when code 900 opens LoginActivity, where neither onError nor onFinish
     * runs.
     */
    public static void request(final Context context, boolean showLoading, Observable observable,
                               final ResponseCallback<ApiResponse> callback) {
        observable.compose(applySchedulers())
                .subscribe(new ResponseObserver<ApiResponse>(context, showLoading) {

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        // Every transport error gets code 404 regardless of cause, with the
                        // message ResponseObserver already toasted.
                        callback.onError(new ApiException(e, 404, errorMsg));
                        callback.onFinish();
                    }

                    @Override
                    public void onSuccess(ApiResponse response) {
                        if (response.success()) {
                            callback.onSuccess(response);
                        } else {
                            if (handleLoginExpired(context, response.getCode())) {
                                return;
                            }
                            // A failed reply is toasted unless the callback opts out, then passed
                            // on with no cause and the server's own code.
                            if (callback.shouldShowError()) {
                                ToastUtil.show(response.getMessage());
                            }
                            callback.onError(new ApiException(null, response.getCode(),
                                    response.getMessage()));
                        }
                        callback.onFinish();
                    }

                });
    }

    public static <T> void requestData(final Context context, boolean showLoading, Observable observable,
                                       final ResponseCallback<DataResponse<T>> callback) {
        observable.compose(applySchedulers())
                .subscribe(new ResponseObserver<DataResponse<T>>(context, showLoading) {

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        callback.onError(new ApiException(e, 404, errorMsg));
                        callback.onFinish();
                    }

                    @Override
                    public void onSuccess(DataResponse<T> response) {
                        if (response.success()) {
                            callback.onSuccess(response);
                        } else {
                            if (handleLoginExpired(context, response.getCode())) {
                                return;
                            }
                            if (callback.shouldShowError()) {
                                ToastUtil.show(response.getMessage());
                            }
                            callback.onError(new ApiException(null, response.getCode(),
                                    response.getMessage()));
                        }
                        callback.onFinish();
                    }

                });
    }

    /**
     * Subscription and disposal happen on the I/O scheduler; emissions reach observers on the main
     * thread.
     */
    public static ObservableTransformer applySchedulers() {
        return (upstream) -> upstream.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private static boolean handleLoginExpired(Context context, int code) {
        if (code == 900) {
            ToastUtil.show("登录信息过期，请重新登录！");
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
            return true;
        }
        return false;
    }

}
