/*
 * Stands in for Stetho's OkHttp network interceptor (com.facebook.stetho:stetho-okhttp3), which no
 * registry here serves. Stetho shows the app's traffic in the Chrome developer tools; there is no
 * such inspector here, so this interceptor passes each request on unchanged.
 */
package com.facebook.stetho.okhttp3;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class StethoInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
