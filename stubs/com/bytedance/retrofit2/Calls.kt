// Stand-in for the TTNet Retrofit fork: a call (b, b_2), its callback (d), its response (u), the request
// interceptor and its chain (b.a_2, b.a_2.a_3), the call adapter (c_2) and converter (e) with their factories.
package com.bytedance.retrofit2

import com.bytedance.retrofit2.client.Request
import java.lang.reflect.Type

interface b<T> {
    fun execute(): u<T>

    fun enqueue(callback: d<T>)

    fun cancel()

    fun request(): Request

    interface a_2 {
        fun intercept(chain: a_3): u<*>

        interface a_3 {
            fun a(): Request

            fun a(request: Request): u<*>
        }
    }
}

interface b_2<T> : b<T>

interface d<T> {
    fun a(call: b<T>, response: u<T>)

    fun a(call: b<T>, error: Throwable)
}

class u<T>(private val code: Int, val headers: List<com.bytedance.retrofit2.client.b_2>, private val body: T?, val errorBody: String?) {
    /** Whether the status is 2xx. */
    fun d(): Boolean = code in 200..299

    fun e(): T? = body

    fun b(): Int = code

    fun c(): List<com.bytedance.retrofit2.client.b_2> = headers

    fun <R> withBody(body: R?): u<R> = u(code, headers, body, errorBody)

    /** The raw response: this stand-in keeps no separate one. */
    fun a(): u<T> = this

    companion object {
        /** A successful response with the given body, over a raw response's status and headers. */
        @JvmStatic
        fun <T> a(body: T?, raw: u<*>): u<T> = u(raw.b(), raw.headers, body, null)
    }
}

interface c_2<R> {
    fun a(call: b_2<*>): R

    abstract class a_2 {
        abstract fun a(returnType: Type, annotations: Array<Annotation>, retrofit: q): c_2<*>?

        companion object {
            @JvmStatic
            fun rawType(type: Type): Class<*> = when (type) {
                is Class<*> -> type
                is java.lang.reflect.ParameterizedType -> rawType(type.rawType)
                is java.lang.reflect.WildcardType -> rawType(type.upperBounds[0])
                else -> Any::class.java
            }

            @JvmStatic
            fun parameter(type: Type, index: Int): Type =
                (type as? java.lang.reflect.ParameterizedType)?.actualTypeArguments?.get(index)?.let {
                    if (it is java.lang.reflect.WildcardType) it.upperBounds[0] else it
                } ?: Any::class.java
        }
    }
}

interface e<F, T> {
    fun a(value: F): T

    abstract class a_2 {
        open fun a(type: Type, annotations: Array<Annotation>, retrofit: q): e<com.bytedance.retrofit2.c.g, *>? = null

        open fun b(type: Type, annotations: Array<Annotation>, retrofit: q): e<*, com.bytedance.retrofit2.c.h>? = null
    }
}
