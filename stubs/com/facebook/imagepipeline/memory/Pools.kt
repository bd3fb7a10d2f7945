// Stand-in for the image library (ByteDance Fresco fork): the pool config (ab) and pool factory (ac).
package com.facebook.imagepipeline.memory

class ab(val name: String?, val maxBitmapSize: Int, val maxMemory: Int) {
    class Builder {
        private var name: String? = null
        private var bitmapSize = 0
        private var memory = 0

        fun a(name: String) = apply { this.name = name }
        fun b(size: Int) = apply { bitmapSize = size }
        fun a(size: Int) = apply { memory = size }
        fun a() = ab(name, bitmapSize, memory)
    }

    companion object {
        @JvmStatic
        fun l() = Builder()
    }
}

class ac(val config: ab)
