// Stand-in for the network base library: splits a URL into its host part and its path with the query.
package com.bytedance.frameworks.baselib.network.http.util

import android.net.Uri
import android.util.Pair

object g {
    @JvmStatic
    fun a(url: String, params: MutableMap<String, String>?): Pair<String, String> {
        val uri = Uri.parse(url)
        val host = buildString {
            append(uri.scheme).append("://").append(uri.host)
            if (uri.port > 0) append(':').append(uri.port)
        }
        params?.let { map -> uri.queryParameterNames.forEach { map[it] = uri.getQueryParameter(it).orEmpty() } }
        val path = uri.path.orEmpty() + (uri.query?.let { "?$it" } ?: "")
        return Pair(host, path)
    }

    /** Splits a URL into its host part and its path, and puts its query parameters in params. */
    @JvmStatic
    fun b(url: String, params: MutableMap<String, List<String>>?): kotlin.Pair<String, String> {
        val uri = Uri.parse(url)
        val host = buildString {
            append(uri.scheme).append("://").append(uri.host)
            if (uri.port > 0) append(':').append(uri.port)
        }
        params?.let { map -> uri.queryParameterNames.forEach { map[it] = uri.getQueryParameters(it) } }
        return kotlin.Pair(host, uri.path.orEmpty())
    }
}
