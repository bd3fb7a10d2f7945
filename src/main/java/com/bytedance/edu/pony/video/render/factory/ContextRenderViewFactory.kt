/*
 * Builds a new RenderTextureView from the stored Context on each call; createRenderView delegates
 * to newRenderView, which returns the concrete type.
 */
package com.bytedance.edu.pony.video.render.factory

import android.content.Context
import com.bytedance.edu.pony.video.render.RenderTextureView
import com.bytedance.edu.pony.video.render.RenderView2

class ContextRenderViewFactory(private val context: Context) : RenderViewFactory<RenderView2> {
    override fun createRenderView(): RenderView2 = newRenderView()

    fun newRenderView(): RenderTextureView = RenderTextureView(context)
}
