/*
 * Builds one Retrofit instance backed by OkHttp and hands out API service proxies from it. getApi
 * caches the AppApi proxy, while createService makes a proxy for any interface on the same
 * Retrofit. The nested holder class delays building Retrofit until the first createService call,
 * because the JVM runs a class's static initializer only when the class is first used. The OkHttp
 * chain adds the headers from ApiHeaders, syncs time and processes responses, with extra
 * inspection interceptors on debug or beta channels.
 */
package com.norvarix.premlive.base.net;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.norvarix.lib.core.net.encryption.HttpDebugInterceptor;
import com.norvarix.lib.core.net.interceptor.ResponseInterceptor;
import com.norvarix.lib.core.net.interceptor.TimeSyncInterceptor;
import com.norvarix.premlive.base.net.api.AppApi;

import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import logging.ChannelConfig;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import config.BaseUrlConfig;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class ApiClient {

    private static AppApi apiService;

    /**
     * The check outside the lock avoids synchronizing once the proxy exists. The second check
     * inside the lock stops two threads that both saw null from each creating a proxy.
     */
    public static AppApi getApi() {
        if (apiService == null) {
            synchronized (ApiClient.class) {
                if (apiService == null) {
                    apiService = createService(AppApi.class);
                }
            }
        }
        return apiService;
    }


    /**
     * Every service made here shares one OkHttp client, base URL, Gson converter and RxJava2 call
     * adapter.
     */
    public static <T> T createService(final Class<T> serviceClass) {
        return RetrofitHolder.retrofit.create(serviceClass);
    }

    private static class RetrofitHolder {
        private static final Retrofit retrofit = buildRetrofit();

        private static Response proceedWithHeaders(Interceptor.Chain chain) throws IOException {
            return chain.proceed(ApiHeaders.addHeaders(chain));
        }

        private static Retrofit buildRetrofit() {
            // The method reference adapts proceedWithHeaders to OkHttp's single-method Interceptor
            // interface.
            final Interceptor headerInterceptor = RetrofitHolder::proceedWithHeaders;

            OkHttpClient.Builder builder = new OkHttpClient.Builder();

            // On debug or beta channels the header interceptor is an application interceptor, so
            // it runs once per call before any retries or redirects. Otherwise it is a network
            // interceptor that runs for each network request, ahead of TimeSyncInterceptor in the
            // order they are added.
            if (ChannelConfig.isDebugOrBeta()) {
                builder.retryOnConnectionFailure(true)
                        .connectTimeout(15, TimeUnit.SECONDS)
                        .addNetworkInterceptor(TimeSyncInterceptor.Companion.getInstance())
                        .addInterceptor(headerInterceptor)
                        .addInterceptor(new ResponseInterceptor());
            } else {
                builder.retryOnConnectionFailure(true)
                        .connectTimeout(15, TimeUnit.SECONDS)
                        .addNetworkInterceptor(headerInterceptor)
                        .addNetworkInterceptor(TimeSyncInterceptor.Companion.getInstance())
                        .addInterceptor(new ResponseInterceptor());
            }

            if (ChannelConfig.isDebugOrBeta()) {
                builder.addNetworkInterceptor(new StethoInterceptor());
            }

            if (ChannelConfig.isDebugOrBeta()) {
                builder.addInterceptor(new HttpDebugInterceptor());
            }
            // OkHttp requires HTTP/1.1 in this list. HTTP/2 is used when the server negotiates it.
            builder.protocols(Arrays.asList(Protocol.HTTP_1_1, Protocol.HTTP_2));

            return new Retrofit.Builder()
                    .baseUrl(BaseUrlConfig.getBaseUrl())
                    .client(builder.build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
    }
}
