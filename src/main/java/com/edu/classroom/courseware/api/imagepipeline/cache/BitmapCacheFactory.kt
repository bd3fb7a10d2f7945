/*
 * Builds the default bitmap memory cache: a String-keyed CountingMemoryCache that weighs each
 * entry by the bitmap's byte count and takes its limits from CacheParamsSupplier, which sizes them
 * by the device's memory class. BitmapMemoryCacheTrimStrategy decides how much to drop when the
 * cache is trimmed. Each cache created is registered with the shared MemoryTrimmableRegistry, so
 * the registry's onTrimMemory reaches it.
 */
package com.edu.classroom.courseware.api.imagepipeline.cache

import android.app.ActivityManager
import android.content.Context
import android.graphics.Bitmap
import com.facebook.common.internal.Supplier
import com.facebook.imagepipeline.cache.BitmapMemoryCacheTrimStrategy
import com.facebook.imagepipeline.cache.CountingMemoryCache
import com.facebook.imagepipeline.cache.MemoryCache
import com.facebook.imagepipeline.cache.MemoryCacheParams
import com.facebook.imagepipeline.cache.ValueDescriptor
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object BitmapCacheFactory {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    fun createBitmapCache(context: Context): MemoryCache<String, Bitmap> {
        val patch = PatchProxy.proxy(arrayOf<Any>(context), this, changeQuickRedirect, false, 6962)
        return if (patch.isSupported) {
            patch.result as MemoryCache<String, Bitmap>
        } else {
            // The string "activity" equals Context.ACTIVITY_SERVICE, so this yields the
            // ActivityManager whose memory class sets the cache's byte limit.
            val activityManager = context.getSystemService("activity") as ActivityManager
            val cacheParamsSupplier = CacheParamsSupplier(activityManager)
            // The trim strategy decides, for each MemoryTrimType, what share of the cache to evict
            // when trim is called.
            val glideRam = BitmapMemoryCacheTrimStrategy()
            return createMemoryCache(cacheParamsSupplier, glideRam)
        }
    }

    private fun createMemoryCache(
        paramsSupplier: Supplier<MemoryCacheParams>,
        builder: CountingMemoryCache.CacheTrimStrategy
    ): CountingMemoryCache<String, Bitmap> {
        val patch = PatchProxy.proxy(arrayOf<Any>(paramsSupplier, builder), this, changeQuickRedirect, false, 6963)
        return if (patch.isSupported) {
            patch.result as CountingMemoryCache<String, Bitmap>
        } else {
            val memoryCache = CountingMemoryCache<String, Bitmap>(
                com.edu.classroom.courseware.api.imagepipeline.cache.BitmapCacheFactory.BitmapWeigher,
                builder,
                paramsSupplier
            )
            // The cache is never unregistered here, so the registry keeps a reference to every
            // cache this method creates.
            val registry = MemoryTrimmableRegistry.instance
            registry.registerMemoryTrimmable(memoryCache)
            memoryCache
        }
    }

    private object BitmapWeigher : ValueDescriptor<Bitmap> {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Size accounting uses this weight, so a 1000x1000 ARGB_8888 bitmap counts 4,000,000 bytes
         * toward the byte limit.
         */
        override fun getSizeInBytes(bitmap: Bitmap): Int {
            val patch = PatchProxy.proxy(arrayOf<Any>(bitmap), this, changeQuickRedirect, false, 6964)
            return if (patch.isSupported) {
                (patch.result as Int)
            } else bitmap.getByteCount()
        }
    }
}
