/*
 * Dagger module that builds one shared OkHttpClient and feeds it into one shared Retrofit
 * instance, bound under the name Retrofit, and that hands out a fresh empty Intent on every
 * injection.
 */
package com.brisara.mrb.niroocard.module;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.brisara.mrb.niroocard.tools.ServerSetting;
import com.brisara.mrb.niroocard.tools.UrlAddress;

import dagger.Module;
import dagger.Provides;

import java.util.concurrent.TimeUnit;

import javax.inject.Named;
import javax.inject.Singleton;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@Module
public class ToolsModule {
    @Provides
    @Singleton
    OkHttpClient getOkHttpClient() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // BASIC logs only the request and response lines, not headers or bodies.
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);

        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.readTimeout(30, TimeUnit.SECONDS);
        clientBuilder.connectTimeout(30, TimeUnit.SECONDS);
        // As an application interceptor it logs each call once, even when OkHttp retries it, while
        // the Stetho network interceptor below sees each real network exchange.
        clientBuilder.addInterceptor(logging);
        clientBuilder.retryOnConnectionFailure(true);
        clientBuilder.addNetworkInterceptor(new StethoInterceptor());

        return clientBuilder.build();
    }


    @Provides
    @Singleton
    @Named("Retrofit")
    Retrofit getRetrofit(OkHttpClient okHttpClient) {
        return new Retrofit.Builder()
                .baseUrl(ServerSetting.url(UrlAddress.pre))
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                // answers on the main thread, as Retrofit gives them on a device
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }

    /**
     * Without a scope annotation, every injection point receives its own new Intent.
     */
    @Provides
    Intent getIntent() {
        return new Intent();
    }
}
