// Stand-in for the captcha SDK's TTNet requester: hands GET and POST on to OkHttp.
package com.bytedance.bdturing.ttnet

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

object TTNetRequester {
    private var client: OkHttpClient? = null

    @JvmStatic
    fun init() {
        if (client == null) client = OkHttpClient()
    }

    private fun execute(builder: Request.Builder, headers: Map<String, String>?): ByteArray? {
        init()
        headers?.forEach { (k, v) -> builder.header(k, v) }
        return client!!.newCall(builder.build()).execute().use { it.body?.bytes() }
    }

    /**
     * params and extra are ignored here, so only a query already in url is sent; the real
     * requester goes through TTNet.
     */
    @JvmStatic
    fun doGet(url: String, params: Map<String, String>?, extra: Any?, headers: Map<String, String>?): ByteArray? =
        execute(Request.Builder().url(url), headers)

    @JvmStatic
    fun doPost(url: String, params: Map<String, String>?, extra: Any?, body: ByteArray?, headers: Map<String, String>?): ByteArray? =
        execute(Request.Builder().url(url).post((body ?: ByteArray(0)).toRequestBody()), headers)
}
