/*
 * Supplies MemoryCacheParams for the bitmap cache, building a new instance on each get. Only the
 * total byte limit depends on the device, scaling with the app's heap memory class; the entry
 * count, eviction queue and per-entry limits are all Integer.MAX_VALUE, which leaves the byte
 * limit as the effective bound.
 */
package com.edu.classroom.courseware.api.imagepipeline.cache

import android.app.ActivityManager
import com.edu.classroom.courseware.api.imagepipeline.CoursewareImagePipeline
import com.facebook.common.internal.Supplier
import com.facebook.imagepipeline.cache.MemoryCacheParams
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

internal class CacheParamsSupplier(private val activityManager: ActivityManager) : Supplier<MemoryCacheParams> {

    val cacheParams: MemoryCacheParams
        get() {
            val params = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 6965)
            if (!params.isSupported) return MemoryCacheParams(computeMaxCacheSize(), maxCacheEntries, maxCacheSize, maxCacheEntries, maxEvictionQueueSize)
            else return params.result as MemoryCacheParams
        }

    private fun computeMaxCacheSize(): Int {
        val rst = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 6966)
        if (!rst.isSupported) {
            // Example: a memory class of 128 gives 134217728 bytes, above 64 MB, so the limit is a
            // quarter, 33554432 bytes; a memory class of 48 gives 50331648 bytes and so 6 MB.
            val maxMemory = Math.min(activityManager.getMemoryClass() * 1048576, java.lang.Integer.MAX_VALUE)
            // 4 MB below 32 MB of heap, 6 MB below 64 MB, otherwise a quarter of the heap
            return if (maxMemory < 33554432) 4194304 else if (maxMemory < 67108864) 6291456 else maxMemory / 4
        } else return rst.result as Int
    }

    override fun get(): MemoryCacheParams {
        return cacheParams
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null


        private val maxCacheSize = Integer.MAX_VALUE
        private val maxCacheEntries = Integer.MAX_VALUE
        private val maxEvictionQueueSize = Integer.MAX_VALUE
    }
}
