/*
 * Renderer contract that RendererLoader discovers through ServiceLoader, calling initialize right
 * after loading. release calls stop.
 */
package com.edu.classroom.video

import android.content.Context
import android.view.TextureView

interface VideoRenderer {

    fun initialize(context: Context)

    fun start()

    fun stop()

    fun getTextureView(): TextureView

    fun setTextureView(textureView: TextureView)

    fun setCallback(callback: RenderCallback)

    fun setMuted(muted: Boolean)
}
