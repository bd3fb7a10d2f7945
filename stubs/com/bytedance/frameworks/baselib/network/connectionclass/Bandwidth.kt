// Stand-in for the network base library: bandwidth samplers; nothing is sampled here (0 kbps).
package com.bytedance.frameworks.baselib.network.connectionclass

class c private constructor() {
    fun c(): Double = 0.0

    companion object {
        private val instance = c()

        @JvmStatic
        fun b() = instance
    }
}

class a_2 private constructor() {
    fun c(): Double = 0.0

    companion object {
        private val instance = a_2()

        @JvmStatic
        fun a() = instance
    }
}
