// Stand-in for the TTNet Retrofit fork: a request and its headers (b_2).
package com.bytedance.retrofit2.client

import com.bytedance.retrofit2.c.h

class b_2(val name: String, val value: String) {
    fun a(): String = name

    fun b(): String = value

    override fun toString() = "$name: $value"
}

class Request(val method: String, val url: String, val headers: List<b_2>, val body: h?, val extraInfo: Any? = null) {
    val path: String get() = android.net.Uri.parse(url).path.orEmpty()

    /** The headers of that name, or null when there is none. */
    fun headers(name: String): List<b_2>? = headers.filter { it.name.equals(name, true) }.ifEmpty { null }

    fun newBuilder() = Builder(this)

    class Builder(private val request: Request) {
        private var headers = request.headers
        private var url = request.url

        fun a(headers: List<b_2>) = apply { this.headers = headers }

        fun a(url: String) = apply { this.url = url }

        fun a(): Request = Request(request.method, url, headers, request.body, request.extraInfo)
    }
}
