/*
 * Sets the Lottie composition cache size from device memory and is called from UiConfig.init. It
 * does nothing unless the room settings flag is enabled. Any Exception raised on the way is logged
 * rather than passed to the caller.
 */
package com.edu.classroom.base.ui

import android.app.ActivityManager
import android.content.Context
import com.airbnb.lottie.LottieCompositionFactory
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.log.AppLogger
import com.edu.classroom.base.log.Logger2
import com.edu.classroom.base.settings.SettingsManager
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object CacheConfigurator {
    fun applyCacheLimit() {
        // When a registered patch handles the call, it replaces the whole method body.
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 4109).isSupported) {
            return
        }
        try {
            if (SettingsManager.get().roomSettings().isEnabled) {
                val info = ActivityManager.MemoryInfo()
                val am = ClassroomConfig2.instance.context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                am.getMemoryInfo(info)
                // devices with less than 4 GB of total memory get the smaller cache
                if (info.totalMem < 4294967296L) {
                    // For example, a device reporting 3 GB of totalMem keeps one composition
                    // cached, while a device with 6 GB keeps two.
                    LottieCompositionFactory.setMaxCacheSize(1)
                } else {
                    LottieCompositionFactory.setMaxCacheSize(2)
                }
                (AppLogger.getInstance() as Logger2).i("setMaxCacheSize Success: ${info.totalMem}")
            }
        } catch (e: Exception) {
            (AppLogger.getInstance() as Logger2).e("setMaxCacheSize Error:${e.message}")
        }
    }

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

}
