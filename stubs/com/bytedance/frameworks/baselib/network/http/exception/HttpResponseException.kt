// Stand-in for the network base library: an HTTP answer with a failure status.
package com.bytedance.frameworks.baselib.network.http.exception

import java.io.IOException

class HttpResponseException(private val statusCode: Int, message: String?) : IOException(message) {
    fun getStatusCode(): Int = statusCode
}
