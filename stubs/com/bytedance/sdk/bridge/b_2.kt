// Stand-in for the JS bridge SDK: the bridge config builder under its short name (com.bytedance.sdk.bridge.b_2.a_2).
package com.bytedance.sdk.bridge

class b_2 {
    class a_2 {
        private val builder = BridgeConfig.Builder()

        fun a(debug: Boolean) = apply { builder.a(debug) }
        fun a(schema: String) = apply { builder.a(schema) }
        fun b(compatible: Boolean) = apply { builder.b(compatible) }
        fun a(): BridgeConfig = builder.build()
    }
}

/** Holds the bridge config the app set (com.bytedance.sdk.bridge.e.a). */
object e {
    @JvmField
    val a = Holder()

    class Holder {
        var config: BridgeConfig? = null
            private set

        fun a(config: BridgeConfig) {
            this.config = config
        }
    }
}

/** The auth setup as the bridge takes it. */
typealias j = com.bytedance.sdk.bridge.js.auth.e
