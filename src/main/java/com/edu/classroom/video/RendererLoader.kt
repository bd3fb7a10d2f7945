/*
 * Keeps one VideoRenderer for the whole process. getRenderer loads and initializes it when first
 * needed, and release stops it and clears it so that the next call loads it again.
 */
package com.edu.classroom.video

import android.content.Context
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

import java.util.ServiceLoader

/**
 * @brief 用于加载VideoRenderer的Singleton
 *
 */
object RendererLoader {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * 当前正在使用的渲染器
     */
    private var renderer: VideoRenderer? = null

    fun getRenderer(context: Context): VideoRenderer? {
        val result = PatchProxy.proxy(arrayOf(context), this, changeQuickRedirect, false, 12574)
        if (result.isSupported) {
            return result.result as VideoRenderer?
        }
        // Loading runs only while no renderer is held, so the Context passed to a later call is
        // ignored until release.
        if (renderer == null) {
            for (renderForLoad in ServiceLoader.load(
                    VideoRenderer::class.java
            )) {
                // The first non-null service found is used. If none is found, null is returned and
                // the next call searches again.
                if (renderForLoad == null) continue
                renderer = renderForLoad
                renderForLoad.initialize(context)
                break
            }
        }
        return renderer
    }

    /**
     * 释放渲染器
     */
    fun release() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 12575).isSupported) {
            return
        }
        renderer?.stop()
        renderer = null
    }
}
