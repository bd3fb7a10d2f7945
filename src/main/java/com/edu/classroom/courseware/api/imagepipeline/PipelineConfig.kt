/*
 * Holds the image pipeline's bitmap memory cache and an on/off flag, assembled through the nested
 * Builder. Callers set an optional cache and the enabled flag on the Builder, then call build,
 * which supplies a default cache from BitmapCacheFactory when none was set and passes itself to
 * the PipelineConfig constructor, which copies both values. Every method first asks
 * PatchProxy.proxy and returns that result instead of running its body when isSupported is true.
 */
package com.edu.classroom.courseware.api.imagepipeline

import android.content.Context
import android.graphics.Bitmap
import com.edu.classroom.courseware.api.imagepipeline.cache.BitmapCacheFactory
import com.facebook.imagepipeline.cache.MemoryCache
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class PipelineConfig(builder: Builder) {

    val bitmapCache: MemoryCache<String, Bitmap>

    val enabled = builder.enabled


    init {
        // Throws UninitializedPropertyAccessException if the builder has no cache, so the
        // constructor must be reached through build or after setBitmapCache.
        bitmapCache = builder.getMBitmapCache()

    }


    class Builder {

        private var mBitmapCache: MemoryCache<String, Bitmap>? = null

        var enabled = true

        fun getMBitmapCache(): MemoryCache<String, Bitmap> {
            val patch = PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 6951)
            return if (patch.isSupported) {
                patch.result as MemoryCache<String, Bitmap>
            } else mBitmapCache ?: throw UninitializedPropertyAccessException("lateinit property mBitmapCache has not been initialized")
        }

        fun setBitmapCache(cache: MemoryCache<String, Bitmap>): Builder {
            val patch = PatchProxy.proxy(arrayOf<Any>(cache), this, changeQuickRedirect, false, 6952)
            return if (patch.isSupported) {
                patch.result as PipelineConfig.Builder
            } else {
                mBitmapCache = cache
                this
            }
        }

        fun build(context: Context): PipelineConfig {
            val patch = PatchProxy.proxy(arrayOf<Any>(context), this, changeQuickRedirect, false, 6953)
            return if (patch.isSupported) {
                patch.result as PipelineConfig
            } else {

                // A cache set earlier through setBitmapCache is kept, and no default cache is
                // created or registered for trimming.
                if (mBitmapCache == null) {
                    this.setBitmapCache(BitmapCacheFactory.createBitmapCache(context))
                }
                return PipelineConfig(this)
            }
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null

        }
    }
}
