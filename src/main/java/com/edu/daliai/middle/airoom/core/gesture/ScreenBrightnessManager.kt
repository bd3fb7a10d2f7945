/*
 * One system-settings observer for screen brightness is shared by many listeners, and the device's
 * maximum brightness is reported. register attaches the observer to the SCREEN_BRIGHTNESS setting.
 * On each change the observer reads the current value and passes it to every listener in the set.
 * Adding and removing listeners is separate from register and unregister, so listeners get values
 * only while the observer is registered.
 */
package com.edu.daliai.middle.airoom.core.gesture

import android.content.ContentResolver
import android.content.res.Resources
import android.database.ContentObserver
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import com.edu.daliai.middle.common.tools.AppContext

/**
 * 统一管理亮度变化
 */
object ScreenBrightnessManager {

    private val resolver: ContentResolver = AppContext.context().contentResolver
    /**
     * Because this is a HashSet, adding the same listener twice keeps a single entry.
     */
    private var listeners: HashSet<BrightnessListener> = hashSetOf()
    // 缓存的最大亮度
    private var lastBrightness = Int.MIN_VALUE
    /**
     * The Handler on the main Looper makes onChange, and so every listener call, run on the main
     * thread. The setting is reread on each call instead of being taken from the change
     * notification.
     */
    private val brightnessObserver: ContentObserver =
        object : ContentObserver(Handler(Looper.getMainLooper())) {
            override fun onChange(selfChange: Boolean) {
                listeners.forEach {
                    it.onBrightnessChanged(
                        Settings.System.getInt(
                            resolver,
                            Settings.System.SCREEN_BRIGHTNESS
                        )
                    )
                }
            }
        }

    fun register() {
        // Passing true also reports changes on URIs below the brightness setting URI.
        resolver.registerContentObserver(
            Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS),
            true, brightnessObserver
        )
    }

    fun addListener(listener: BrightnessListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: BrightnessListener) {
        listeners.remove(listener)
    }

    fun clearListeners() {
        listeners.clear()
    }

    fun unregister() {
        resolver.unregisterContentObserver(brightnessObserver)
    }

    /**
     * Starts from 255 and replaces it only when the framework integer resource
     * config_screenBrightnessSettingMaximum resolves to a non-zero id. The result, including the
     * 255 fallback or a value kept after a caught exception, is cached, so the lookup runs at most
     * once.
     */
    fun getMaxBrightness(): Int {
        if (lastBrightness != Int.MIN_VALUE) {
            return lastBrightness
        }
        lastBrightness = 255
        try {
            val res = Resources.getSystem()
            val id =
                res.getIdentifier("config_screenBrightnessSettingMaximum", "integer", "android");
            if (id != 0) {
                lastBrightness = res.getInteger(id);
            }
        } catch (ex: Exception) {
        }
        return lastBrightness
    }

    interface BrightnessListener {
        fun onBrightnessChanged(brightness: Int)
    }
}
