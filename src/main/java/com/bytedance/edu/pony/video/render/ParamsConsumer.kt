/*
 * Lets a component receive RenderParams; RenderTextureView uses them to size itself.
 */
package com.bytedance.edu.pony.video.render

interface ParamsConsumer {

    fun applyParams(params: RenderParams)
}
