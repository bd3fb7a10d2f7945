package com.edu.classroom.base.network

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import com.bytedance.common.utility.NetworkUtils
import com.edu.classroom.base.config.ClassroomConfig2
import java.util.concurrent.ConcurrentHashMap

/**
 * The classroom screens' network watch: each registered listener hears of the network's state
 * when it differs from the state it last heard of, on refresh() and on each connectivity change.
 */
object NetworkMonitor {

    interface NetworkChangeListener {
        fun onNetworkChanged(available: Boolean, networkType: NetworkUtils.NetworkType)
    }

    /** Each listener with the state it last heard of (none yet: the first refresh tells it). */
    private val listeners = ConcurrentHashMap<NetworkChangeListener, Pair<Boolean, NetworkUtils.NetworkType?>>()

    private var receiverRegistered = false

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            refresh()
        }
    }

    fun register(listener: NetworkChangeListener) {
        listeners.putIfAbsent(listener, Pair(true, null))
        if (!receiverRegistered) {
            receiverRegistered = true
            context().registerReceiver(receiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        }
    }

    fun unregister(listener: NetworkChangeListener) {
        listeners.remove(listener)
    }

    /** Reads the network's state now and tells the listeners it is news to. */
    fun refresh() {
        val context = context()
        val state = Pair(NetworkUtils.isNetworkAvailable(context), NetworkUtils.getNetworkType(context))
        for ((listener, heard) in listeners.entries.toList()) {
            if (heard == state || !listeners.containsKey(listener)) continue
            listeners[listener] = state
            listener.onNetworkChanged(state.first, state.second)
        }
    }

    private fun context(): Context = ClassroomConfig2.instance.context
}
