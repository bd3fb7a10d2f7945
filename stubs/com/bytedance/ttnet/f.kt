// Stand-in for TTNet: its HTTP executor and client, for Retrofits built by hand; requests go through OkHttp.
package com.bytedance.ttnet

import com.bytedance.retrofit2.client.a_2
import com.bytedance.ttnet.utils.RetrofitUtils
import okhttp3.OkHttpClient
import java.util.concurrent.Executor
import java.util.concurrent.Executors

class f {
    companion object {
        private val executor: Executor by lazy { Executors.newCachedThreadPool { r -> Thread(r, "ttnet").apply { isDaemon = true } } }

        /** The executor that asynchronous calls run on. */
        @JvmStatic
        fun b_2(): Executor = executor

        /** The client over OkHttp. */
        @JvmStatic
        fun c(): a_2 = object : a_2 {
            override val okHttpClient: OkHttpClient get() = RetrofitUtils.client
        }
    }
}
