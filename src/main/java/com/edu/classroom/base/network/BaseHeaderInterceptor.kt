/*
 * Base for interceptors that add extra headers to requests in intercept. Subclasses supply a map
 * from getExtraHeaders. When the enabled flag given at construction is true, each usable entry is
 * appended after the request's existing headers, and the rebuilt request is passed to chain.a. A
 * result from PatchProxy whose isSupported is true is returned instead of running the method.
 */
package com.edu.classroom.base.network

import com.bytedance.retrofit2.b.a_2
import com.bytedance.retrofit2.client.b_2
import com.bytedance.retrofit2.u
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

abstract open class BaseHeaderInterceptor @JvmOverloads constructor(enabled: Boolean = true) : a_2 {
    private val enabled: Boolean

    abstract fun getExtraHeaders(): HashMap<String, String>?

    override fun intercept(chain: a_2.a_3): u<*> {
        val result = PatchProxy.proxy(arrayOf<Any>(chain), this, changeQuickRedirect, false, 3233)
        if (result.isSupported) {
            return result.result as u<*>
        }
        var request = chain.a()
        if (enabled) {
            val headers = getExtraHeaders()
            // A null or empty map leaves the request as it is, and no rebuild happens.
            if (headers != null && headers.isNotEmpty()) {
                val newHeaders = ArrayList<b_2>(request.headers)
                for ((name, value) in headers) {
                    // Entries with an empty name or value are dropped; for example
                    // {"a":"1","b":""} adds only a: 1.
                    if (name.isNotEmpty() && value.isNotEmpty()) {
                        newHeaders.add(b_2(name, value))
                    }
                }
                request = request.newBuilder().a(newHeaders).a()
            }
        }
        return chain.a(request)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    init {
        this.enabled = enabled
    }
}
