// Stand-in for the push SDK: its online settings, made by j.a.
package com.bytedance.push.settings

import android.content.Context

open class PushOnlineSettings {
    var mode = 0
        private set

    fun a(mode: Int) {
        this.mode = mode
    }
}

object j {
    private val instances = HashMap<Class<*>, Any>()

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T : Any> a(context: Context?, type: Class<T>): T =
        synchronized(instances) { instances.getOrPut(type) { type.getDeclaredConstructor().newInstance() } as T }
}
