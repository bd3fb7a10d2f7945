/*
 * Hosts a game page in a hybrid web view and turns its page-load and script-bridge events into
 * render results for the render framework. createGameContainer builds the view once, start loads
 * the launch URL with its options as query parameters and keeps the view invisible, and a
 * "gameReady" event from the bridge makes it visible and reports success. The flags
 * hasRenderStatus and destroyed are shared by start, release and the bridge callbacks so that each
 * start reports at most one outcome and nothing is reported after release. Page-level callbacks
 * only feed the monitor and logs.
 */
package com.edu.android.cocos.render.web

import android.content.Context
import android.graphics.Bitmap
import android.media.AudioManager
import android.net.Uri
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.bytedance.sdk.bridge.js.b_2
import com.bytedance.sdk.bridge.js.spec.JsbridgeEventHelper
import com.edu.android.cocos.render.core.AbstractRenderView
import com.edu.android.cocos.render.core.IRenderListener
import com.edu.android.cocos.render.core.LoadConfig
import com.edu.android.cocos.render.core.LoadSource
import com.edu.android.cocos.render.core.RenderManager
import com.edu.android.cocos.render.core.RenderMode
import com.edu.android.cocos.render.core.RenderMonitor
import com.edu.android.cocos.render.core.WebRenderNotSupportError
import com.edu.android.cocos.render.core.WebRenderPageLoadError
import com.edu.android.cocos.render.web.base.Utils
import com.edu.android.cocos.render.web.cache.EGameWebSourceCache
import com.edu.daliai.middle.R
import org.json.JSONObject

class WebRenderView(loadSource: LoadSource,loadConfig: LoadConfig) : AbstractRenderView(loadSource,loadConfig),
    HybridWebView.IPageLoadListener {
    private var webRenderHybridWebView: EGameRenderHybridView? = null
    /**
     * True when no outcome is pending; start sets it false and the first ready or not-supported
     * event sets it back, so later events of the same run report nothing.
     */
    private var hasRenderStatus = true
    /**
     * Once set by release, bridge callbacks return at once; it is never reset.
     */
    private var destroyed = false
    /**
     * Baseline in elapsed-realtime milliseconds for every reported render time and logged cost;
     * stays -1 until start runs with a view.
     */
    private var startRenderTime = -1L
    private val audioManager by lazy {
        context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }

    override fun createGameContainer(): View {
        // Builds the view only on the first call; later calls return the same instance until
        // release clears it.
        if (webRenderHybridWebView == null) {
            webRenderHybridWebView = EGameRenderHybridView(context).apply {
                gameUrl = loadSource.webLoadUrl
                zipSourceUrl = loadSource.webResourceZipUrl
                zipSourceMd5 = loadSource.webResourceMd5
                id = R.id.gameView
                pageLoadListener = this@WebRenderView
            }.also {
                // The same call is made for bridge and, when present, messageBridge; release makes
                // the matching b_2.a.b calls with the same pairs.
                b_2.a.a(bridge,it)
                messageBridge?.let { bridge -> b_2.a.a(bridge, it) }
            }
        }
        return webRenderHybridWebView!!
    }

    override fun pause() {
        abandonAudioFocus()
        webRenderHybridWebView?.onPause()
    }

    override fun resume() {
        requestAudioFocus()
        webRenderHybridWebView?.onResume()
    }

    override fun getCurrentBitmap(): Bitmap? {
        return Utils.getWebViewBitmap(webRenderHybridWebView)
    }

    override fun postMessage(eventName: String, data: JSONObject) {
        webRenderHybridWebView?.run {
            JsbridgeEventHelper.a.a(eventName, data, this)
        }
    }

    override fun start(listener: IRenderListener?,renderMonitor: RenderMonitor) {
        super.start(listener,renderMonitor)
        // Does nothing unless createGameContainer has already run, so the container has to be
        // created before start.
        webRenderHybridWebView?.apply {
            startRenderTime = SystemClock.elapsedRealtime()
            // Opens a new pending outcome for the bridge to resolve.
            hasRenderStatus = false
            loadUrl(fillUrlWithParams(loadSource.webLoadUrl,launchOptions))
            // Kept hidden until the game sends "gameReady".
            visibility = View.INVISIBLE
            RenderManager.renderDepend.monitorLog("cocos_render_log",
                JSONObject().apply {
                    put("url",loadSource.webLoadUrl)
                    put("action", "web render sdk render start")
                    put("isDestroyed", destroyed.toString())
                })

        }
    }

    /**
     * Appends each entry as a query parameter after any existing ones, using toString, so a null
     * value becomes "null"; for example "game.html?a=1" with level=3 gives
     * "game.html?a=1&level=3".
     */
    private fun fillUrlWithParams(url: String, params: Map<String, Any?>): String {
        val uri = Uri.parse(url)
        val builder = uri.buildUpon()
        params.forEach {
            builder.appendQueryParameter(it.key, it.value.toString())
        }
        return builder.toString()
    }

    override fun release() {
        // Set first so bridge events arriving during teardown are ignored.
        destroyed = true
        renderMonitor?.release()
        hasRenderStatus = true
        abandonAudioFocus()
        webRenderHybridWebView?.apply {
            // The listener is cleared before blank-page loading so its page callbacks no longer
            // reach this view.
            pageLoadListener = null
            visibility = View.GONE
            loadUrl("about:blank")
            b_2.a.b(bridge,this)
            messageBridge?.let { b_2.a.b(it, this) }
            (parent as? ViewGroup)?.removeView(this)
            destroy()
            onFinish()
            // Clearing the field lets a later createGameContainer build a fresh view.
            webRenderHybridWebView=null
        }
    }

    private fun requestAudioFocus() {
        // Tries at most four times and stops at the first granted request; if none is granted,
        // playback continues without focus.
        for (index in 1..4) {
            if (audioManager.requestAudioFocus(
                    null,
                    AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT
                ) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
            ) {
                break
            }
        }
    }

    /**
     * 放弃焦点
     */
    private fun abandonAudioFocus() {
        audioManager.abandonAudioFocus(null)
    }

    /**
     * Receives the game's lifecycle and failure events from the page.
     */
    private val bridge = object : WebRenderBridge() {
        override fun gameCycle(eventName: String) {
            if (destroyed) {
                return
            }
            when (eventName) {
                "gameReady" -> {
                    // Only the first "gameReady" after start counts; both listener calls get the
                    // same elapsed time since start.
                    if (!hasRenderStatus) {
                        hasRenderStatus = true
                        webRenderHybridWebView?.visibility = View.VISIBLE
                        renderListener?.renderSuccess(RenderMode.WEB, SystemClock.elapsedRealtime() - startRenderTime)
                        renderListener?.renderReady(RenderMode.WEB, SystemClock.elapsedRealtime() - startRenderTime)
                        renderMonitor?.onRenderReady()
                    }
                }
            }
        }

        override fun renderFail(errorType: Int) {
            if (destroyed) {
                return
            }
            // Only error type 0 marks rendering as unsupported and reports an error; every type,
            // including 0, is logged below.
            when (errorType) {
                0 -> {
                    renderSupport = false
                    if (!hasRenderStatus) {
                        hasRenderStatus = true
                        renderListener?.renderError(RenderMode.WEB, WebRenderNotSupportError())
                        renderMonitor?.onRenderError(WebRenderNotSupportError())
                        // The default error behaviour runs only when enabled, and only with the
                        // first reported outcome.
                        if(enableDefaultBehaviorWhenError){
                            onRenderError()
                        }
                    }
                }
            }
            // Logged even when an outcome was already reported, with cost measured from start and
            // whether a valid cached copy of the resources exists.
            RenderManager.renderDepend.monitorLog("cocos_render_log",
                JSONObject().apply {
                    put("action", " web render sdk render game failed")
                    put("isDestroyed", destroyed.toString())
                    put("cost", (SystemClock.elapsedRealtime() - startRenderTime).toString())
                    put("url",loadSource.webLoadUrl)
                    put("failType", errorType)
                    put("hasPreloadSuccess",
                        EGameWebSourceCache.hasValidCache(loadSource.webLoadUrl,
                            loadSource.webResourceZipUrl,
                            loadSource.webResourceMd5)
                            .toString())
                })
        }
    }

    override fun onPageStart(url: String?) {

    }

    /**
     * Means the page itself loaded, not that the game is ready; it neither changes visibility nor
     * calls the render listener, and it does not check destroyed.
     */
    override fun onPageSuccess(url: String?) {
        renderMonitor?.onRenderSuccess()
        RenderManager.renderDepend.monitorLog("cocos_render_log",
            JSONObject().apply {
                put("action", " web render sdk render success")
                put("isDestroyed", destroyed.toString())
                put("cost", (SystemClock.elapsedRealtime() - startRenderTime).toString())
                put("url",loadSource.webLoadUrl)
                put("resultUrl",url)
                put("hasPreloadSuccess",
                    EGameWebSourceCache.hasValidCache(loadSource.webLoadUrl,
                        loadSource.webResourceZipUrl,
                        loadSource.webResourceMd5)
                        .toString())
            })
    }

    /**
     * A page load failure reaches only the monitor and the log; the render listener gets no error
     * here and hasRenderStatus stays unchanged.
     */
    override fun onPageError(url: String?) {
        renderMonitor?.onRenderError(WebRenderPageLoadError())
        RenderManager.renderDepend.monitorLog("cocos_render_log",
            JSONObject().apply {
                put("action", " web render sdk render webView failed")
                put("isDestroyed", destroyed.toString())
                put("cost", (SystemClock.elapsedRealtime() - startRenderTime).toString())
                put("url",loadSource.webLoadUrl)
                put("resultUrl",url)
                put("hasPreloadSuccess",
                    EGameWebSourceCache.hasValidCache(loadSource.webLoadUrl,
                        loadSource.webResourceZipUrl,
                        loadSource.webResourceMd5)
                        .toString())
            })
    }

    override fun onUpdateProgress(progress: Int) {

    }

}
