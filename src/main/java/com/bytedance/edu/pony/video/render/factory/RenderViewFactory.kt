/*
 * Creates render views of a chosen RenderView2 subtype R.
 */
package com.bytedance.edu.pony.video.render.factory

import com.bytedance.edu.pony.video.render.RenderView2

interface RenderViewFactory<R : RenderView2> {
    fun createRenderView(): R
}
