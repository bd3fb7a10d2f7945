// Stand-in for TTNet: makes the Retrofit of a host over one OkHttp client, with the interceptors added
// for all (such as the account token's) ahead of the caller's own.
package com.bytedance.ttnet.utils

import com.bytedance.retrofit2.b
import com.bytedance.retrofit2.c_2
import com.bytedance.retrofit2.e
import com.bytedance.retrofit2.q
import okhttp3.OkHttpClient
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

object RetrofitUtils {
    private val commonInterceptors = CopyOnWriteArrayList<b.a_2>()
    private val plain = HashMap<String, q>()

    @JvmStatic
    val client: OkHttpClient by lazy {
        OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build()
    }

    @JvmStatic
    fun addInterceptor(interceptor: b.a_2) {
        commonInterceptors.add(interceptor)
    }

    /** The Retrofit of a host with the given interceptors, converters and call adapters. */
    @JvmStatic
    fun a(interceptors: List<b.a_2>?, converters: List<e.a_2>?, adapters: List<c_2.a_2>?, extra: Any?, host: String): q =
        q(host, commonInterceptors + interceptors.orEmpty(), converters.orEmpty(), adapters.orEmpty(), client)

    /**
     * Downloads url into dir/name (through a temp file); answers whether it succeeded.
     */
    @JvmStatic
    fun a(maxLength: Int, url: String, dir: String, extension: String?, name: String,
          callback: com.bytedance.frameworks.baselib.network.http.util.b_2<String>?, tag: String?,
          options: com.bytedance.frameworks.baselib.network.http.util.d?, a: Any?, b: Any?, c: Any?): Boolean {
        val target = java.io.File(dir, name)
        return try {
            client.newCall(okhttp3.Request.Builder().url(url).build()).execute().use { response ->
                val body = response.body
                if (!response.isSuccessful || body == null) return false
                target.parentFile?.mkdirs()
                target.outputStream().use { body.byteStream().copyTo(it) }
                callback?.a(100, target.path)
                true
            }
        } catch (e: java.io.IOException) {
            false
        }
    }

    /** A plain service of a host: string and typed bodies, calls as answers. */
    @JvmStatic
    fun <T> a(host: String, service: Class<T>): T =
        synchronized(plain) { plain.getOrPut(host) { a(null, null, null, null, host) } }.create(service)
}
