/*
 * Lets other code observe replies without changing them. ResponseInterceptor objects are
 * registered with addInterceptor and removed with removeInterceptor. intercept passes the request
 * to chain.a. When the reply passes response.d() and has a body, intercept calls each registered
 * onResponse in insertion order before returning the same response.
 */
package com.edu.classroom.base.network

import com.bytedance.retrofit2.b.a_2
import com.bytedance.retrofit2.u
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class GlobalRetrofitInterceptor : a_2 {
    private val interceptors: MutableList<ResponseInterceptor> = mutableListOf()

    fun addInterceptor(interceptor: ResponseInterceptor) {
        if (PatchProxy.proxy(
                arrayOf<Any>(interceptor),
                this,
                changeQuickRedirect,
                false,
                3245
            ).isSupported
        ) {
            return
        }
        interceptors.add(interceptor)
    }

    fun removeInterceptor(interceptor: ResponseInterceptor) {
        if (PatchProxy.proxy(
                arrayOf<Any>(interceptor),
                this,
                changeQuickRedirect,
                false,
                3246
            ).isSupported
        ) {
            return
        }
        // remove drops only the first equal entry, so an interceptor added twice must be removed
        // twice.
        interceptors.remove(interceptor)
    }

    override fun intercept(chain: a_2.a_3): u<*> {
        val result = PatchProxy.proxy(arrayOf<Any?>(chain), this, changeQuickRedirect, false, 3247)
        if (result.isSupported) {
            return result.result as u<*>
        }
        val response = chain!!.a(chain.a())
        if (response.d() && response.e() != null) {
            for (interceptor in interceptors) {
                // An exception from one interceptor is printed and does not stop the others or the
                // response.
                try {
                    interceptor.onResponse(response)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        return response
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
