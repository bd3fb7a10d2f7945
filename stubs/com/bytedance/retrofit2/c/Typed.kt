// Stand-in for the TTNet Retrofit fork: typed bodies: input (g), output (h), byte array (e).
package com.bytedance.retrofit2.c

import java.io.InputStream

interface g {
    fun mimeType(): String?

    fun p_(): InputStream
}

interface h {
    fun mimeType(): String?

    fun bytes(): ByteArray
}

class e(private val mimeType: String?, private val bytes: ByteArray?) : h, g {
    override fun mimeType(): String? = mimeType

    override fun bytes(): ByteArray = bytes ?: ByteArray(0)

    override fun p_(): InputStream = bytes().inputStream()
}
