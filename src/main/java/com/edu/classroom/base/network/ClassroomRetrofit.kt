/*
 * Builds a q instance once per ClassroomRetrofit and returns services from it through
 * retrofit.a(clazz). getService calls createRetrofit on first use. createRetrofit registers the
 * base URL from NetworkConfig, ClientFactory, the shared GlobalRetrofitInterceptor, a new
 * ClassroomInterceptor, and the RxJava2, coroutine and converter factories. After these it adds
 * any interceptors from config. Later calls reuse the same instance, so changes to config after
 * the first call do not reach it.
 */
package com.edu.classroom.base.network

import com.bytedance.retrofit2.q
import com.edu.classroom.base.network.adapters.coroutines.CoroutineCallAdapterFactory
import com.edu.classroom.base.network.adapters.rxjava2.RxJava2CallAdapterFactory
import com.edu.classroom.base.network.converter.ClassroomConverterFactory
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class ClassroomRetrofit(
    private val globalRetrofitInterceptor: GlobalRetrofitInterceptor,
    private val config: NetworkConfig
) : ServiceProvider {
    lateinit var retrofit: q

    override fun <T> getService(clazz: Class<T>): T {
        val result = PatchProxy.proxy(arrayOf<Any>(clazz), this, changeQuickRedirect, false, 3239)
        if (result.isSupported) {
            return result.result as T
        }
        // isInitialized lets the first call build the instance and every later call reuse it.
        if (!this::retrofit.isInitialized) {
            retrofit = createRetrofit()
        }
        return retrofit.a(clazz)
    }

    private fun createRetrofit(): q {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 3240)
        if (result.isSupported) {
            return result.result as q
        }
        val builder = q.a_2().a(buildBaseUrl())
            .a(ClientFactory)
            .a(com.bytedance.ttnet.f.b_2())
            .a(globalRetrofitInterceptor)
            .a(ClassroomInterceptor())
            .a(com.bytedance.frameworks.baselib.network.http.c.c()).a(RxJava2CallAdapterFactory.create())
            .a(CoroutineCallAdapterFactory.create())
            .a(ClassroomConverterFactory.create())
            .a(com.bytedance.frameworks.baselib.network.http.c.a.a.a_2.a())

        // add extra interceptors
        config.interceptors?.run {
            // Extra interceptors from config are added after the built-in ones, in list order; a
            // null list adds none.
            this.forEach {
                builder.a(it)
            }
        }

        val retrofit = builder.a()
        return retrofit
    }

    private fun buildBaseUrl(): String {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 3241)
        if (result.isSupported) {
            return result.result as String
        }
        val scheme = if (config.useHttp) {
            "http://"
        } else {
            "https://"
        }
        return "$scheme${config.host}"
    }

    private object ClientFactory : com.bytedance.retrofit2.client.a_2.a_3 {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Each call returns com.bytedance.ttnet.f.c(), unless PatchProxy supplies the result.
         */
        override fun a(): com.bytedance.retrofit2.client.a_2 {
            val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 3242)
            if (result.isSupported) {
                return result.result as com.bytedance.retrofit2.client.a_2
            }
            return com.bytedance.ttnet.f.c()
        }

    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
