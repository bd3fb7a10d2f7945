/*
 * Turns Android ComponentCallbacks2 memory callbacks into trim calls on every registered
 * MemoryTrimmable, such as the caches made by BitmapCacheFactory, and also serves as Fresco's
 * MemoryTrimmableRegistry. A single instance is created lazily and reached through instance.
 * onTrimMemory maps the system level to a MemoryTrimType and trims each registered object;
 * onLowMemory only logs and counts, and onConfigurationChanged does nothing. The list is guarded
 * by synchronizing on itself, so registration from other threads cannot corrupt it during
 * trimming.
 */
package com.edu.classroom.courseware.api.imagepipeline.cache

import android.content.ComponentCallbacks2
import android.content.res.Configuration
import com.edu.classroom.courseware.api.provider.CourseWareLogger
import com.facebook.common.memory.MemoryTrimType
import com.facebook.common.memory.MemoryTrimmable
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class MemoryTrimmableRegistry private constructor() : ComponentCallbacks2, com.facebook.common.memory.MemoryTrimmableRegistry {
    /**
     * The backing list is created on first access through the trimmables delegate.
     */
    private val trimmableListLazy = lazy { arrayListOf<MemoryTrimmable>() }
    private var lowMemoryCount = 0
    private var trimMemoryCount = 0

    private val trimmables by trimmableListLazy

    override fun registerMemoryTrimmable(trimmable: MemoryTrimmable?) {
        val params = PatchProxy.proxy(arrayOf<Any?>(trimmable), this, changeQuickRedirect, false, 6969)
        if (!params.isSupported) {
            if (trimmable != null) {
                synchronized(trimmables) { trimmables.add(trimmable) }
            }
        }
    }

    override fun unregisterMemoryTrimmable(trimmable: MemoryTrimmable?) {
        // Unlike registration this has no PatchProxy check; removing null or an unregistered
        // trimmable leaves the list unchanged.
        synchronized(trimmables) { trimmables.remove(trimmable) }
    }

    override fun onLowMemory() {
        val params = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 6970)
        if (params.isSupported) return
        CourseWareLogger.i("CoursewareMemoryTrimmableRegistry#onLowMemory lowMemoryCount:$lowMemoryCount")
        lowMemoryCount++
    }

    override fun onTrimMemory(level: Int) {
        val params = PatchProxy.proxy(arrayOf(level), this, changeQuickRedirect, false, 6972)
        if (params.isSupported) return
        CourseWareLogger.i("CoursewareMemoryTrimmableRegistry#onLowMemory trimMemoryCount:$trimMemoryCount level:$level")

        // Levels above TRIM_MEMORY_UI_HIDDEN (background, moderate, complete) count as background
        // pressure; UI_HIDDEN itself and the running levels count as foreground.
        var trimType: MemoryTrimType?
        if (level > ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            trimType = MemoryTrimType.OnSystemLowMemoryWhileAppInBackground
        } else {
            trimType = MemoryTrimType.OnSystemLowMemoryWhileAppInForeground
        }
        // Iterating a copy taken under the lock lets other threads register or unregister during
        // trimming without a ConcurrentModificationException and keeps the lock free while each
        // trim runs.
        for (trimmable in synchronized(trimmables) { trimmables.toList() }) {
            trimmable.trim(trimType)
        }
        trimMemoryCount++
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        val params = PatchProxy.proxy(arrayOf<Any>(newConfig), this, changeQuickRedirect, false, 6971)
        if (params.isSupported) return
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        private val instanceLazy: Lazy<MemoryTrimmableRegistry> = lazy { MemoryTrimmableRegistry() }

        val instance: MemoryTrimmableRegistry
            get() {
                val instance = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 6973)
                // The lazy delegate uses Kotlin's default synchronized mode, so concurrent first
                // calls still create a single instance.
                return if (!instance.isSupported) instanceLazy.value else instance.result as MemoryTrimmableRegistry
            }
    }
}
