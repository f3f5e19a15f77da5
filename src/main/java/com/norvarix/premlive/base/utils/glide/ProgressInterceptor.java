/*
 * Keeps a static URL-to-listener map that register and unregister edit. Each response's body is
 * swapped for a ProgressResponseBody tagged with the request's URL.
 */
package com.norvarix.premlive.base.utils.glide;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * OkHttp interceptor that counts the bytes of each image response for the listener registered
 * under its URL.
 */
public class ProgressInterceptor implements Interceptor {

    static final Map<String, ProgressListener> LISTENER_MAP = new HashMap<>();

    public static void register(String url, ProgressListener listener) {
        LISTENER_MAP.put(url, listener);
    }

    public static void unregister(String url) {
        LISTENER_MAP.remove(url);
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        // The key is the full URL string, so a listener must be registered under exactly the same
        // text.
        String url = chain.request().url().toString();
        return response.newBuilder().body(new ProgressResponseBody(url, response.body())).build();
    }
}
