/*
 * Serves as both an Android memory callback and Fresco's registry of trimmable caches. Components
 * join or leave through the registry methods. Each system trim callback is logged to MonitorUtils
 * with its level and then mapped to a MemoryTrimType that is pushed to every registered listener.
 * One lazily created shared instance lets other code, such as OomReporter, dispatch trims through
 * the same listener set. Every access to the set locks on the set itself.
 */
package com.bytedance.eai.pass.launch.business.fresco

import android.content.ComponentCallbacks2
import android.content.res.Configuration
import com.bytedance.framwork.core.monitor.MonitorUtils
import com.facebook.common.memory.MemoryTrimType
import com.facebook.common.memory.MemoryTrimmable
import com.facebook.common.memory.MemoryTrimmableRegistry
import org.json.JSONObject

class MemoryTrimmer : ComponentCallbacks2, MemoryTrimmableRegistry {
    /**
     * A set, so registering the same trimmable twice still gives it a single trim call per
     * dispatch.
     */
    private val listeners: MutableSet<MemoryTrimmable> by lazy { mutableSetOf<MemoryTrimmable>() }

    /**
     * Null listeners are dropped.
     */
    override fun registerMemoryTrimmable(listener: MemoryTrimmable?) {
        listener?.let {
            synchronized(listeners) { listeners.add(it) }
        }
    }

    override fun unregisterMemoryTrimmable(listener: MemoryTrimmable?) {
        listener?.let {
            synchronized(listeners) { listeners.remove(it) }
        }
    }

    fun dispatchTrim(type: MemoryTrimType) {
        // Copies the listeners under the lock and trims outside it. A listener can then register
        // or unregister during its trim without a ConcurrentModificationException, and slow trims
        // do not block registration.
        for (listener in synchronized(listeners) { listeners.toList() }) {
            listener.trim(type)
        }
    }

    /**
     * Left empty because configuration changes trigger no trimming.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {

    }

    override fun onLowMemory() {
        // Only logs the event and dispatches no trim.
        MonitorUtils.logEvent("low_memory", null)
    }


    override fun onTrimMemory(level: Int) {
        val json = JSONObject()
        json.put("level", level)
        MonitorUtils.logEvent("trim_memory", json)
        // Levels above UI_HIDDEN mean the app is in the background
        if (level > ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            // For example, TRIM_MEMORY_BACKGROUND (40) is above UI_HIDDEN (20) and goes here,
            // while TRIM_MEMORY_RUNNING_LOW (10) falls to the foreground branch.
            dispatchTrim(MemoryTrimType.OnSystemLowMemoryWhileAppInBackground)
        } else {
            dispatchTrim(MemoryTrimType.OnSystemLowMemoryWhileAppInForeground)
        }
    }

    companion object {
        @JvmStatic
        val instance: MemoryTrimmer by lazy { MemoryTrimmer() }
    }
}
