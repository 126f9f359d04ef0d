/*
 * OkHttp interceptor: while CacheUtils reports a login, it rebuilds each request with the cached
 * token in a "token" header, then lets the chain proceed.
 */
package com.quadano.data;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the logged-in user's token as the "token" header.
 */
public class CommonInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (CacheUtils.isLogin()) {
            request = request.newBuilder().header("token", CacheUtils.getLoginData().getToken()).build();
        }
        return chain.proceed(request);
    }
}
