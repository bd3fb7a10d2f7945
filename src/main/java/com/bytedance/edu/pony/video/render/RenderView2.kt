/*
 * Contract for a render view: it provides its View, accepts RenderParams, exposes its Surface,
 * reports new surfaces to a listener, and takes a measurer and a reuse flag.
 */
package com.bytedance.edu.pony.video.render

import android.view.Surface
import android.view.SurfaceHolder
import com.bytedance.edu.pony.video.scale.VideoSizeMeasurer

interface RenderView2 : ParamsConsumer, RenderViewProvider {

    interface SurfaceAvailableListener {
        fun onSurfaceAvailable(surface: Surface)
    }

    fun hasSurface(): Boolean

    fun getSurface(): Surface?

    fun getSurfaceHolder(): SurfaceHolder?

    fun setSurfaceAvailableListener(listener: SurfaceAvailableListener)

    fun setRenderViewMeasurer(measurer: VideoSizeMeasurer)

    fun setReuseRenderView(reuse: Boolean)
}
