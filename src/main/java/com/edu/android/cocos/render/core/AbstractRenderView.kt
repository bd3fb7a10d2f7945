/*
 * Base for render views that holds the load source and config values, lazily wraps the subclass's
 * game view in a FrameLayout, and shows an error view on failure. start stores the listener and
 * monitor and hides the error view. retry logs a monitor event and, when renderSupport is set,
 * reports a retry start and runs start again. start must run before retry, because retry
 * dereferences renderMonitor with !!.
 */
package com.edu.android.cocos.render.core

import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import org.json.JSONObject

abstract class AbstractRenderView(
        loadSource: LoadSource,
        config: LoadConfig
) : RenderContainer, RenderView {
    protected var renderSupport = true

    protected var renderListener: IRenderListener? = null
    protected var renderMonitor: RenderMonitor? = null
    protected var loadSource: LoadSource = loadSource

    protected var viewFactory: ViewFactory? = config.viewFactory
    protected var enableDefaultBehaviorWhenError = config.enableDefaultBehaviorWhenError
    protected var messageBridge = config.messageBridge
    protected var renderType = config.renderType
    protected var launchOptions = config.loadExtraParams

    protected var context: Application = RenderManager.application

    protected var container: FrameLayout? = null
    private var errorView: View? = null

    override fun renderContainer(): View {
        // Built once, so createGameContainer runs only on the first call and later calls return
        // the same container.
        if (container == null) {
            container = FrameLayout(context)
            container?.addView(createGameContainer(),
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT)
        }

        return container!!
    }

    override fun start(
            renderListener: IRenderListener?,
            renderMonitor: RenderMonitor
    ) {
        this.renderListener = renderListener
        this.renderMonitor = renderMonitor

        // hidden error view
        errorView?.visibility = View.GONE
    }

    /**
     * The event is logged even when renderSupport is false and nothing restarts.
     */
    override fun retry() {
        RenderManager.renderDepend.monitorEvent("cocos_render",
        JSONObject().apply {
            put("action", "cocos_render_retry_click")
        },  JSONObject(), JSONObject().apply {
            put("app_id", loadSource.appid)
            put("load_type", loadSource.loadType)
            put("native_version", loadSource.version)
            put("web_url", loadSource.webLoadUrl)
        })
        if (renderSupport) {
            renderListener?.renderStart(loadSource.mode, true)
            renderMonitor!!.onRenderStart(true)
            start(renderListener, renderMonitor!!)
        }
    }

    /**
     * Needs renderContainer to have run first, because container is dereferenced with !!. The
     * error view is built on the first failure and reused, so later calls only make it visible
     * again.
     */
    fun onRenderError() {
        if (errorView == null) {
            val view = viewFactory?.newErrorView(container!!) ?: RenderErrorView(container!!.context, null)

            // A view from the factory must be unattached, because a view can have only one parent.
            if (view.parent != null) {
                throw IllegalStateException(
                        "The specified child already has a parent. " + "You need to create a view without a parent")
            }
            var params: ViewGroup.LayoutParams? = view.layoutParams
            // The fallback makes the error view fill the container and cover the game view added
            // before it.
            if (params == null) {
                params = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT)
            }
            container!!.addView(view, params)

            // Only the built-in error view gets its retry button wired here, so a factory view has
            // to handle retry itself.
            if (view is RenderErrorView) {
                view.mRetryButton.setOnClickListener { v: View? ->
                    retry()
                }
            }
            errorView = view
        }
        errorView!!.visibility = View.VISIBLE
    }

    abstract fun createGameContainer(): View
}
