// Stand-in for the network base library: builds a URL from a base and query parameters.
package com.bytedance.frameworks.baselib.network.http.util

import java.net.URLEncoder

class f(private val base: String) {
    private val params = mutableListOf<Pair<String, String>>()

    fun a(name: String, value: String) {
        params.add(name to value)
    }

    fun a(): String {
        if (params.isEmpty()) return base
        val query = params.joinToString("&") { (k, v) -> URLEncoder.encode(k, "UTF-8") + "=" + URLEncoder.encode(v, "UTF-8") }
        return base + (if ('?' in base) "&" else "?") + query
    }
}
