// Stand-in for the security SDK (not rebuilt): keeps its config and per-app session values.
package com.bytedance.mobsec.metasec.ml

import android.content.Context

class MetaSecConfig private constructor(val aid: String, val host: String) {
    class Builder(private val aid: String, private val host: String) {
        fun setChannel(channel: String?) = this
        fun setMode(mode: Int) = this
        fun setDeviceId(deviceId: String?) = this
        fun setInstallId(installId: String?) = this
        fun build() = MetaSecConfig(aid, host)
    }
}

object MetaSec {
    class Session {
        var key = ""
            private set
        var value = ""
            private set

        fun setKey(key: String) { this.key = key }
        fun setValue(value: String) { this.value = value }
    }

    private val sessions = HashMap<String, Session>()

    @JvmStatic
    fun init(context: Context, config: MetaSecConfig) {}

    @JvmStatic
    fun getSession(aid: String): Session = synchronized(sessions) { sessions.getOrPut(aid) { Session() } }
}
