// Stand-in for the JS bridge SDK: its configs (BridgeConfig, BridgeLazyConfig) and a bridge method's
// description (f: its name and auth type).
package com.bytedance.sdk.bridge

class BridgeConfig private constructor(val debug: Boolean, val schema: String?, val compatible: Boolean) {
    class Builder {
        private var debug = false
        private var schema: String? = null
        private var compatible = false

        fun a(debug: Boolean) = apply { this.debug = debug }
        fun a(schema: String) = apply { this.schema = schema }
        fun b(compatible: Boolean) = apply { this.compatible = compatible }
        fun build() = BridgeConfig(debug, schema, compatible)
    }
}

class BridgeLazyConfig private constructor(val versionCode: Int, val version: String?, val appName: String?, val sessionId: String?) {
    class Builder {
        private var versionCode = 0
        private var version: String? = null
        private var appName: String? = null
        private var sessionId: String? = null

        fun a(versionCode: Int) = apply { this.versionCode = versionCode }
        fun a(version: String?) = apply { this.version = version }
        fun b(appName: String?) = apply { this.appName = appName }
        fun a(enabled: Boolean) = this
        fun c(sessionId: String?) = apply { this.sessionId = sessionId }
        fun build() = BridgeLazyConfig(versionCode, version, appName, sessionId)
    }
}

/** A bridge method: its name and auth type ("public", "protected", ...). */
class f(val name: String, private val authType: String?) {
    fun c(): String? = authType
}
