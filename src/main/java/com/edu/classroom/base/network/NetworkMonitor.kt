package com.edu.classroom.base.network

import com.bytedance.common.utility.NetworkUtils
import com.edu.classroom.base.config.ClassroomConfig2
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet

/**
 * The device's network as the classroom screens watch it: each refresh tells every listener
 * whether the network is up and its type, when that is a state the listener has not heard of
 * (the screens refresh again from their own listeners).
 */
object NetworkMonitor {

    interface NetworkChangeListener {
        fun onNetworkChanged(available: Boolean, networkType: NetworkUtils.NetworkType)
    }

    private val listeners = CopyOnWriteArraySet<NetworkChangeListener>()
    private val heard = ConcurrentHashMap<NetworkChangeListener, Pair<Boolean, NetworkUtils.NetworkType>>()

    @JvmStatic
    fun addListener(listener: NetworkChangeListener) {
        listeners.add(listener)
    }

    @JvmStatic
    fun removeListener(listener: NetworkChangeListener) {
        listeners.remove(listener)
        heard.remove(listener)
    }

    @JvmStatic
    fun register(listener: NetworkChangeListener) = addListener(listener)

    @JvmStatic
    fun unregister(listener: NetworkChangeListener) = removeListener(listener)

    @JvmStatic
    fun refresh() {
        val context = ClassroomConfig2.instance.context
        val type = NetworkUtils.getNetworkType(context)
        val available = NetworkUtils.isNetworkAvailable(context)
        val state = available to type
        listeners.forEach { if (heard.put(it, state) != state) it.onNetworkChanged(available, type) }
    }

    /** refresh under the name the half playback screen calls. */
    @JvmStatic
    fun check() = refresh()
}
