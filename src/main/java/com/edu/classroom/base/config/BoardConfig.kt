/*
 * Holds board settings read once from a Builder, whose defaults are enabled, zoom 1.1, line
 * spacing 1.0, no typeface and auto-fit on. The constructor is private, so build is the way in.
 */
package com.edu.classroom.base.config

import android.graphics.Typeface
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class BoardConfig private constructor(builder: Builder) {
    val enabled: Boolean = builder.enabled
    val zoomScale: Float = builder.zoomScale
    val lineSpacing: Float = builder.lineSpacing
    val typeface: Typeface? = builder.typeface
    val autoFit: Boolean = builder.autoFit

    class Builder {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        var enabled = true
        var zoomScale = 1.1f
        var lineSpacing = 1.0f
        var typeface: Typeface? = null
        var autoFit: Boolean = true

        fun build(): BoardConfig {
            // PatchProxy is asked first. When its result isSupported, that object is cast and
            // returned, and the builder's current values are ignored.
            val patchResult = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 2942)
            return if (patchResult.isSupported) {
                patchResult.result as BoardConfig
            } else BoardConfig(
                this
            )
        }
    }
}
