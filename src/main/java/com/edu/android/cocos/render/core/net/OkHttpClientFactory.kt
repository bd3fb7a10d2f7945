/*
 * Holds one lazily built OkHttpClient with 15-second connect, read and write timeouts, so every
 * caller of create shares its connection pool.
 */
package com.edu.android.cocos.render.core.net

import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmStatic
import okhttp3.OkHttpClient

/**
 * 缓存一个okHttpClient
 */
internal object OkHttpClientFactory {
    private val client: OkHttpClient by lazy {
        createOkHttpClient()
    }

    @JvmStatic
    fun create() = client

    /**
     * Builds a new client on each call; only the lazy property caches.
     */
    internal fun createOkHttpClient(): OkHttpClient {
        val builder =
            OkHttpClient.Builder()
                .writeTimeout(15, TimeUnit.SECONDS)
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
        return builder.build()
    }
}
