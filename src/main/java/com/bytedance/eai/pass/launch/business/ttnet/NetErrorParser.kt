package com.bytedance.eai.pass.launch.business.ttnet

import com.bytedance.frameworks.baselib.network.http.exception.HttpResponseException

/** The status code of a request's failure: the HTTP status, 200 without a failure, 1 otherwise. */
object NetErrorParser {
    @JvmStatic
    fun parseErrorCode(tr: Throwable?, ipAddress: Array<String?>): Int = when (tr) {
        null -> 200
        is HttpResponseException -> tr.getStatusCode()
        else -> 1
    }
}
