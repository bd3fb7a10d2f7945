// Stand-in for the image library (ByteDance Fresco fork): the disk cache config.
package com.facebook.cache.disk

import android.content.Context
import java.io.File

class b_2(val dir: File?, val maxSize: Long, val lowSpaceSize: Long, val veryLowSpaceSize: Long) {
    class Builder {
        private var dir: File? = null
        private var max = 0L
        private var low = 0L
        private var veryLow = 0L

        fun a(dir: File) = apply { this.dir = dir }
        fun a(size: Long) = apply { max = size }
        fun b(size: Long) = apply { low = size }
        fun c(size: Long) = apply { veryLow = size }
        fun a() = b_2(dir, max, low, veryLow)
    }

    companion object {
        @JvmStatic
        fun a(context: Context) = Builder()
    }
}
