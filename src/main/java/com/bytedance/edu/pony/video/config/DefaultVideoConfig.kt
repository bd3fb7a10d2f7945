/*
 * Supplies the stock VideoConfig as a singleton object; each call builds a new render-view factory
 * bound to the given Context and a new player factory, so callers sharing this object never share
 * factory instances.
 */
package com.bytedance.edu.pony.video.config

import android.content.Context
import com.bytedance.edu.pony.video.mediaplayer.factory.DefaultPlayerFactory
import com.bytedance.edu.pony.video.mediaplayer.factory.PlayerFactory
import com.bytedance.edu.pony.video.render.factory.ContextRenderViewFactory
import com.bytedance.edu.pony.video.render.factory.RenderViewFactory

/**
 *Description: 默认的[VideoConfig]，使用[ContextRenderViewFactory]以及[DefaultPlayerFactory]
 */
object DefaultVideoConfig : VideoConfig {

    override fun createRenderViewFactory(context: Context): RenderViewFactory<*> {
        return ContextRenderViewFactory(context)
    }

    override fun createMediaPlayerFactory(): PlayerFactory<*> {
        return DefaultPlayerFactory()
    }

}
