/*
 * Keeps one process-wide snapshot of network availability and type, and tells registered listeners
 * when connectivity changes. On first access it reads the current state and registers a broadcast
 * receiver on the application context. Each connectivity broadcast refreshes the snapshot,
 * forwards the refresh to NetworkStateMonitor and schedules one delayed listener notification on
 * the main thread. The getters return the stored snapshot rather than querying the system.
 */
package com.edu.daliai.middle.common.bsframework.net

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Handler
import android.os.Looper
import com.bytedance.common.utility.NetworkUtils
import com.edu.daliai.middle.common.bsframework.app.AppContextHolder

/**
 * 网络状态帮助类
 */
object NetworkHelper {

    /**
     * Read from AppContextHolder on every access; the connectivity manager and the initial network
     * type below are computed from it once, when the object initializes.
     */
    private val context: Application
        get() = AppContextHolder.getApplication()

    private val connectivityManager: ConnectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager


    /**
     * Plain list: a listener added twice is notified twice, and removeListener drops only one
     * occurrence.
     */
    private val listeners: MutableList<NetworkChangeListener> = mutableListOf()

    var networkType: NetworkUtils.NetworkType = NetworkUtils.getNetworkType(context)
        private set

    /**
     * 网络状态变化广播
     */
    private val networkReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == ConnectivityManager.CONNECTIVITY_ACTION) {
                refreshNetworkState()
            }
        }
    }

    /**
     * The init block reassigns this after the initializer runs, because Kotlin runs initializers
     * and init blocks in textual order; moving init above this line would reset the value to
     * false.
     */
    private var networkAvailable: Boolean = false

    private val handler = Handler(Looper.getMainLooper())

    private val refreshRunnable = ListenerNotifier

    /**
     * Reads networkType when it runs, not when it is posted, so the notification carries the
     * latest value even after several refreshes.
     */
    private object ListenerNotifier : Runnable {
        override fun run() {
            listeners.forEach {
                it.onNetworkTypeChanged(networkType)
            }
        }
    }

    private fun refreshNetworkState() {
        // An exception skips the remaining steps, so that broadcast may leave the type stale or
        // listeners un-notified.
        try {
            val networkInfo = connectivityManager.activeNetworkInfo
            networkAvailable = networkInfo != null && networkInfo.isAvailable
            networkType = NetworkUtils.getNetworkType(context)
            // Removing the pending run before reposting makes broadcasts that arrive within 100 ms
            // of each other produce a single notification, sent 100 ms after the last one.
            handler.removeCallbacks(refreshRunnable)
            handler.postDelayed(refreshRunnable, 100)
            NetworkStateMonitor.refreshNetworkState()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * If registration fails, the error is only printed and the snapshot keeps its initial values
     * from then on.
     */
    init {
        val networkInfo = connectivityManager.activeNetworkInfo
        networkAvailable = networkInfo != null && networkInfo.isAvailable
        try {
            val filter = IntentFilter()
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
            context.registerReceiver(networkReceiver, filter)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun addListener(listener: NetworkChangeListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: NetworkChangeListener) {
        listeners.remove(listener)
    }

    /**
     * Reflects the init block or the last broadcast, not a live query.
     */
    fun isNetworkAvailable(): Boolean {
        return networkAvailable
    }

    fun isWifi(): Boolean {
        return networkType == NetworkUtils.NetworkType.WIFI
    }

}
