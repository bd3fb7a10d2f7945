/*
 * Result of a request: either a body string or a CocosException, created only through success or
 * error.
 */
package com.edu.android.cocos.render.core.net

class Response private constructor(
    val responseString: String?,
    val exception: CocosException?
) {
    companion object {
        @JvmStatic
        fun success(responseString: String?): Response {
            return Response(responseString, null)
        }

        @JvmStatic
        fun error(exception: CocosException): Response {
            return Response(
                null,
                exception
            )
        }
    }

    /**
     * A null or empty body counts as failure even when built by success; for example, success("")
     * reports false.
     */
    fun isSuccess(): Boolean {
        return !responseString.isNullOrEmpty() && exception == null
    }
}
