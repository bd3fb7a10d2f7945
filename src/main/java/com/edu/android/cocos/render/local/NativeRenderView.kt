/*
 * Backs AbstractRenderView with the native engine, showing the game in a SurfaceView or
 * TextureView chosen by renderType. Each start destroys any previous NativeRenderImpl and creates
 * a fresh one, with this view as its GameLoadListener. hasRenderStatus is cleared at start so that
 * only the first success or error of that start reaches renderListener and renderMonitor. Game
 * messages the impl does not answer are forwarded to messageBridge. release tears down the
 * monitor, the bridge registration, the preload version entry and the impl.
 */
package com.edu.android.cocos.render.local

import android.graphics.Bitmap
import android.view.SurfaceView
import android.view.TextureView
import android.view.View
import com.edu.android.cocos.render.core.AbstractRenderView
import com.edu.android.cocos.render.core.IRenderListener
import com.edu.android.cocos.render.core.LoadConfig
import com.edu.android.cocos.render.core.LoadSource
import com.edu.android.cocos.render.core.NativeRenderError
import com.edu.android.cocos.render.core.NativeRenderType
import com.edu.android.cocos.render.core.RenderManager
import com.edu.android.cocos.render.core.RenderMode
import com.edu.android.cocos.render.core.RenderMonitor
import com.edu.daliai.middle.R
import com.lanrotec.game.IGameMessageChannel
import org.json.JSONObject

class NativeRenderView(loadSource: LoadSource, loadConfig: LoadConfig) : AbstractRenderView(loadSource, loadConfig), GameLoadListener {

    private var renderImpl: NativeRenderImpl? = null
    /**
     * Set only in release; it is read only for the start log.
     */
    private var destoryed: Boolean = false

    /**
     * Starts true so load callbacks are ignored until start has run; it is volatile because the
     * listener methods read and write it.
     */
    @Volatile
    private var hasRenderStatus: Boolean = true
    /**
     * Lazy, so the same view is returned as the container and reused by every restart.
     */
    private val gameView: View by lazy { createGameView() }

    override fun createGameContainer(): View {
        return gameView
    }

    private fun createGameView(): View {
        val view = when (renderType) {
            NativeRenderType.SURFACE -> SurfaceView(context)
            else -> TextureView(context)
        }
        view.id = R.id.gameView
        return view
    }

    override fun start(listener: IRenderListener?, renderMonitor: RenderMonitor) {
        super.start(listener, renderMonitor)
        hasRenderStatus = false
        // The old session is destroyed before the new one exists, so its late callbacks find
        // isDestroyed set and stay silent.
        renderImpl?.onDestroy()
        renderImpl = NativeRenderImpl(gameView, loadSource, launchOptions, this)
        renderImpl!!.startGame()
        RenderManager.renderDepend.monitorLog("cocos_render_log", JSONObject().apply {
            put("gameId", loadSource.appid)
            put("version", loadSource.version)
            put("load_type", loadSource.loadType)
            put("action", "native render sdk render start")
            put("isDestroyed", destoryed.toString())
            put(
                "render_type", renderType.name
                )
        })
    }

    override fun getCurrentBitmap(): Bitmap? {
        return renderImpl?.getBitmap()
    }

    override fun postMessage(eventName: String, data: JSONObject) {
        renderImpl?.postMessage(eventName, data)
    }

    override fun pause() {
        renderImpl?.onPause()
    }

    override fun resume() {
        renderImpl?.onResume()
    }

    override fun release() {
        destoryed = true
        renderMonitor?.release()
        NativeBridgeManager.removeMethodInfo(messageBridge)
        NativePreload.removeVersionForAppId(Utils.changeToVersionType(loadSource.loadType), loadSource.appid)
        renderImpl?.onDestroy()
        // After this, pause, resume, postMessage and getCurrentBitmap do nothing until start runs
        // again.
        renderImpl = null
    }

    override fun onLoadSuccess(appId: String, duration: Long) {
        if (!hasRenderStatus) {
            hasRenderStatus = true
            renderListener?.renderSuccess(RenderMode.NATIVE, duration)
            renderMonitor?.onRenderSuccess()
        }
    }

    override fun onLoadError(throwable: Throwable) {
        if (!hasRenderStatus) {
            hasRenderStatus = true
            renderListener?.renderError(RenderMode.NATIVE, NativeRenderError(throwable))
            renderMonitor?.onRenderError(NativeRenderError(throwable))
            // Default error handling runs only when enableDefaultBehaviorWhenError is set, and
            // only for the first error of a start.
            if (enableDefaultBehaviorWhenError) {
                onRenderError()
            }
        }
    }

    /**
     * Not guarded by hasRenderStatus, so each gameReady message is reported.
     */
    override fun onGameReady(duration: Long) {
        renderListener?.renderReady(RenderMode.NATIVE, duration)
        renderMonitor?.onRenderReady()
    }

    override fun onGameMessageReceive(eventName: String, data: JSONObject?, messageId: Int, callback: IGameMessageChannel.IGameMessageCallback?) {
        // When messageBridge is null the message is dropped and the game's callback is never
        // invoked.
        messageBridge?.let {
            val context = NativeBridgeContext(callback ,messageId, Utils.getViewActivity(container as View))
            Utils.callNativeBridgeMethod(context, eventName, data, it)
        }
    }
}
