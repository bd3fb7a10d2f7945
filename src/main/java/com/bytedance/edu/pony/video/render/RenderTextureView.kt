/*
 * A TextureView that handles its own SurfaceTexture callbacks, wraps each newly bound texture in a
 * Surface and hands that Surface to the SurfaceAvailableListener. Sizing goes through an optional
 * VideoSizeMeasurer: applyParams loads size, rotation and scale type into it and requests layout,
 * and onMeasure then adopts its result. With reuse on, a destroyed texture and surface are kept so
 * that the next attach can restore them.
 */
package com.bytedance.edu.pony.video.render

import android.content.Context
import android.graphics.SurfaceTexture
import android.util.AttributeSet
import android.view.Surface
import android.view.SurfaceHolder
import android.view.TextureView
import android.view.View
import com.bytedance.edu.pony.video.scale.VideoSizeMeasurer

class RenderTextureView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TextureView(context, attrs, defStyleAttr), TextureView.SurfaceTextureListener,
    RenderView2 {

    private var surface: Surface? = null

    private var surfaceTexture: SurfaceTexture? = null
    private var listener: RenderView2.SurfaceAvailableListener? = null

    private var measurer: VideoSizeMeasurer? = null

    private var reuseRenderView = false

    init {
        // Registering itself is what makes the texture lifecycle callbacks below run.
        surfaceTextureListener = this
    }

    override fun getRenderView(): View = this

    override fun hasSurface(): Boolean = surface != null

    override fun getSurfaceHolder(): SurfaceHolder? = null

    override fun getSurface(): Surface? = surface

    override fun applyParams(params: RenderParams) {
        // Without a measurer the params have nowhere to go, so no relayout is requested either.
        if (measurer == null) return
        measurer?.run {
            params.getVideoSize()?.let {
                // A width or height of zero or less is skipped, so the measurer keeps its last
                // valid size.
                if (it.videoWidth > 0 && it.videoHeight > 0) {
                    setVideoSize(it.videoWidth, it.videoHeight)
                }
            }
            if (params.getRotation() >= 0) {
                setRotation(params.getRotation())
            }
            setScaleType(params.getScaleType())
        }
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The measurer returns [width, height]; if either entry is not positive, the dimensions
        // set by super stay in place.
        measurer?.measure(widthMeasureSpec, heightMeasureSpec)?.let { wrappedSize ->
            if (wrappedSize[0] > 0 && wrappedSize[1] > 0) setMeasuredDimension(wrappedSize[0], wrappedSize[1])
        }
    }

    override fun setSurfaceAvailableListener(listener: RenderView2.SurfaceAvailableListener) {
        this.listener = listener
    }

    override fun setRenderViewMeasurer(measurer: VideoSizeMeasurer) {
        this.measurer = measurer
    }

    override fun setReuseRenderView(reuse: Boolean) {
        reuseRenderView = reuse
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        // 复用已保存的 SurfaceTexture,失败时改为绑定新的
        surfaceTexture?.let {
            try {
                setSurfaceTexture(it)
            } catch (e: Exception) {
                bindSurfaceTexture(surface)
            }
        } ?: bindSurfaceTexture(surface)
    }

    private fun bindSurfaceTexture(surface: SurfaceTexture) {
        this.surfaceTexture = surface
        val surfaceHolder = Surface(surface)
        // The listener gets the new Surface before the previous Surface is released and replaced.
        listener?.onSurfaceAvailable(surfaceHolder)
        this.surface?.release()
        this.surface = surfaceHolder
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
    }

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        // Returning true lets TextureView release the SurfaceTexture itself; with reuse on, false
        // keeps it alive for onSurfaceTextureAvailable to restore.
        if (!reuseRenderView) {
            this.surface?.release()
            this.surface = null
            surfaceTexture = null
        }
        return !reuseRenderView
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
    }

}
