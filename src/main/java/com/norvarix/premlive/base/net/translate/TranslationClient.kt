/*
 * Builds one Retrofit instance for the translation API and lazily creates its TranslateService.
 * The client retries failed connections, allows 15 seconds to connect, and adds Stetho inspection
 * only in debug or beta builds.
 */
package com.norvarix.premlive.base.net.translate

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory as CallAdapterFactories
import com.facebook.stetho.okhttp3.StethoInterceptor
import retrofit2.converter.gson.GsonConverterFactory as ResponseConverterFactory
import java.util.concurrent.TimeUnit
import logging.ChannelConfig
import okhttp3.OkHttpClient
import okhttp3.Protocol
import retrofit2.Retrofit

object TranslationClient {

    /**
     * Built once, on first use of this object, so the translate.url setting is read only then.
     */
    private val retrofit = createRetrofit()
    private var service: TranslateService? = null

    private fun createRetrofit(): Retrofit {
        val clientBuilder = OkHttpClient.Builder().apply {
            retryOnConnectionFailure(true)
            connectTimeout(15, TimeUnit.SECONDS)
        }
        if (ChannelConfig.isDebugOrBeta()) {
            clientBuilder.addNetworkInterceptor(StethoInterceptor())
        }
        // OkHttp requires HTTP/1.1 among the listed protocols.
        clientBuilder.protocols(listOf(Protocol.HTTP_1_1, Protocol.HTTP_2))

        return Retrofit.Builder()
            // Google's service by default; the translate.url setting points it at another host.
            .baseUrl(System.getProperty("translate.url", "https://translation.googleapis.com"))
            .client(clientBuilder.build())
            .addConverterFactory(ResponseConverterFactory.create())
            .addCallAdapterFactory(CallAdapterFactories.create())
            .build()
    }

    /**
     * Creates the proxy on the first call, then returns the same instance.
     */
    fun getService(): TranslateService {
        if (service == null) {
            service = retrofit.create(TranslateService::class.java)
        }

        return service!!
    }

}
