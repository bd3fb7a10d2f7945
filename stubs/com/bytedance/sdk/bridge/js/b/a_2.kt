// Stand-in for the JS bridge SDK: its global switches (a.a(enabled)) and auth filter list (a.a()).
package com.bytedance.sdk.bridge.js.b

class a_2 {
    class Settings {
        var enabled = false
            private set
        private val filters = mutableListOf<Any>()

        fun a(enabled: Boolean) {
            this.enabled = enabled
        }

        fun a(): MutableList<Any> = filters
    }

    companion object {
        @JvmField
        val a = Settings()
    }
}
