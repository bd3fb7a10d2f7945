// Stand-in for the image library (ByteDance Fresco fork): the image pipeline config and its builder.
package com.facebook.imagepipeline.core

import android.content.Context
import android.graphics.Bitmap
import com.facebook.common.memory.MemoryTrimmableRegistry

class h private constructor(builder: Builder) {
    val context: Context = builder.context
    val listeners: Set<com.facebook.imagepipeline.e.c> = builder.listeners
    val trimmableRegistry: MemoryTrimmableRegistry? = builder.registry
    val bitmapConfig: Bitmap.Config = builder.bitmapConfig

    class Builder(internal val context: Context) {
        internal var listeners: Set<com.facebook.imagepipeline.e.c> = emptySet()
        internal var registry: MemoryTrimmableRegistry? = null
        internal var bitmapConfig = Bitmap.Config.ARGB_8888
        private val experiments = Experiments(this)

        fun a(listeners: Set<com.facebook.imagepipeline.e.c>) = apply { this.listeners = listeners }
        fun a(fetcher: com.facebook.net.b_2) = this
        fun a(disk: com.facebook.cache.disk.b_2) = this
        fun a(pools: com.facebook.imagepipeline.memory.ac) = this
        fun a(registry: MemoryTrimmableRegistry) = apply { this.registry = registry }
        fun a(downsample: Boolean) = this
        fun a(config: Bitmap.Config) = apply { bitmapConfig = config }
        fun a(): Experiments = experiments
        fun b(): h = h(this)
    }

    class Experiments(private val builder: Builder) {
        fun a(enabled: Boolean) = this
        fun b(enabled: Boolean) = this
        fun a(): Builder = builder
    }

    companion object {
        @JvmStatic
        fun a(context: Context) = Builder(context)
    }
}
