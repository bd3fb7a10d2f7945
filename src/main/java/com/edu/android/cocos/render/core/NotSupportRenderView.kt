/*
 * Render view for sources whose mode is NOT_SUPPORT: it renders nothing and only shows a
 * placeholder. start reports GameNotSupportError to the listener and then marks the render ready,
 * so the monitor records a result with duration 0. Lifecycle calls and messages are ignored, and
 * no bitmap is offered.
 */
package com.edu.android.cocos.render.core

import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.edu.daliai.middle.R
import org.json.JSONObject

internal class NotSupportRenderView(
    loadSource: LoadSource,
    loadConfig: LoadConfig
) :
    AbstractRenderView(loadSource, loadConfig) {

    override fun start(listener: IRenderListener?, renderMonitor: RenderMonitor) {
        super.start(listener, renderMonitor)
        listener?.renderError(
            RenderMode.NOT_SUPPORT,
            GameNotSupportError()
        )
        // Without this the monitor's report window stays open, and a later RenderMonitor.release
        // would record the visit as a quit during loading.
        renderMonitor.onRenderReady()
    }

    override fun createGameContainer(): View {
        val container = FrameLayout(context)
        // A view from the host ViewFactory is preferred; without a factory, an ImageView showing
        // the not-support drawable is used.
        val view = viewFactory?.newNotSupportView(container) ?: ImageView(context).apply {
            setImageResource(R.drawable.core_render_not_support_bg)
        }
        // addView would reject a view that already has a parent, so this fails early with a
        // clearer message; the view's own layout params are kept, and MATCH_PARENT is used only
        // when it has none.
        if (view.parent != null) {
            throw IllegalStateException("The specified child already has a parent. You need to create a view without a parent")
        }
        val params: ViewGroup.LayoutParams = view.layoutParams ?: ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        container.addView(view, params)
        return container
    }

    override fun pause() {
    }

    override fun resume() {
    }

    override fun release() {
    }

    override fun getCurrentBitmap(): Bitmap? {
        return null
    }

    override fun postMessage(eventName: String, data: JSONObject) {
    }
}
