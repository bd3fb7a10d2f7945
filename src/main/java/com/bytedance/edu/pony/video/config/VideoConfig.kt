/*
 * Defines the two factories a video control gets from its configuration: one that builds render
 * views from a Context, and one that builds media players.
 */
package com.bytedance.edu.pony.video.config

import android.content.Context
import com.bytedance.edu.pony.video.mediaplayer.factory.PlayerFactory
import com.bytedance.edu.pony.video.render.factory.RenderViewFactory

/**
 *Description: 视频控件配置管理类
 * * 当前限定配置RenderViewFactory和MediaPlayerFactory
 *
 * 通过DefaultVideoConfig 获取默认配置
 */

interface VideoConfig {
    fun createRenderViewFactory(context: Context): RenderViewFactory<*>

    fun createMediaPlayerFactory(): PlayerFactory<*>
}
