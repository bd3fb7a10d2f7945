/*
 * Runs one native mini-game session for a LoadSource. startGame asks the resource manager to load
 * the game into a SurfaceMiniGameView, and the load callback either keeps the game and registers
 * messageHandler or, if onDestroy already ran, destroys it at once. Load results and the game's
 * "gameReady" event are logged and passed to the optional GameLoadListener through
 * MainThreadExecutor. isDestroyed is volatile and checked in every callback, so results arriving
 * after onDestroy are dropped or cleaned up instead of reaching the listener.
 */
package com.edu.android.cocos.render.local

import android.content.ContextWrapper
import android.graphics.Bitmap
import android.os.SystemClock
import android.view.View
import com.edu.android.cocos.render.core.LoadSource
import com.edu.android.cocos.render.core.MainThreadExecutor
import com.edu.android.cocos.render.core.RenderManager
import com.lanrotec.game.IGameMessageChannel
import com.lanrotec.minigame.SimpleMiniGame
import com.lanrotec.minigame.SimpleMiniGameResourceManager
import com.lanrotec.minigame.SurfaceMiniGameView
import com.lanrotec.minigame.base.IMiniGame
import java.net.URLEncoder
import org.json.JSONObject

class NativeRenderImpl(
    gameView: View,
    private val loadSource: LoadSource,
    private val launchOptions: Map<String, Any?>,
    private val gameLoadListener: GameLoadListener? = null
) {
    /**
     * Used both to start the game and, in onDestroy, to clear the resources kept for
     * loadSource.appid.
     */
    private val simpleMiniGameResourceManager =
        SimpleMiniGameResourceManager(Utils.getViewActivity(gameView) as ContextWrapper)

    private val surfaceMiniGameView: SurfaceMiniGameView = SurfaceMiniGameView(gameView)

    /**
     * Stays null until a successful load, so postMessage, onPause and onResume do nothing before
     * then.
     */
    private var gameInstance: IMiniGame? = null

    @Volatile
    private var isDestroyed: Boolean = false
    /**
     * Base time for every reported cost; it is -1 until startGame sets it.
     */
    private var gameStartTime: Long = -1

    internal fun getBitmap(): Bitmap? {
        return surfaceMiniGameView.bitmap
    }

    fun startGame() {
        gameStartTime = SystemClock.elapsedRealtime()
        simpleMiniGameResourceManager.startGame(
            loadSource.appid,
            surfaceMiniGameView,
            object : NativeGameLoadCallback() {
                override fun onGameLoadSuccess(s: String?, game: SimpleMiniGame?) {
                    RenderManager.renderDepend.monitorLog(
                        "cocos_render_log", JSONObject().apply {
                            put("gameId", s)
                            put("action", "native render sdk render success")
                            put("cost", "${SystemClock.elapsedRealtime() - gameStartTime}")
                            put("isDestroyed", isDestroyed.toString())
                            put(
                                "hasPreloadSuccess",
                                simpleMiniGameResourceManager.isGamePackageDownloaded(s).toString()
                            )
                        })
                    super.onGameLoadSuccess(s, game)
                    // If onDestroy ran while loading, the new game is destroyed and never stored,
                    // so no handler is registered on it.
                    if (isDestroyed) {
                        game?.destroy()
                        return
                    }
                    gameInstance = game
                    gameInstance?.messageChannel?.addGameMessageHandler(messageHandler)
                    MainThreadExecutor.execute {
                        // The listener gets the game id, or "" when it is null, and the
                        // milliseconds since startGame.
                        gameLoadListener?.onLoadSuccess(
                            s ?: "",
                            SystemClock.elapsedRealtime() - gameStartTime
                        )
                    }
                }

                override fun onGameLoadError(s: String?, s1: String?, e: Throwable?) {
                    super.onGameLoadError(s, s1, e)
                    RenderManager.renderDepend.monitorLog(
                        "cocos_render_log", JSONObject().apply {
                            put("gameId", s)
                            put("message", s1)
                            put("desc", e?.message.toString())
                            put("action", " native render sdk render failed")
                            put("isDestroyed", isDestroyed.toString())
                            put(
                                "hasPreloadSuccess",
                                simpleMiniGameResourceManager.isGamePackageDownloaded(s).toString()
                            )
                        })
                    // Errors that arrive after onDestroy are logged above but not reported to the
                    // listener.
                    if (isDestroyed) {
                        return
                    }
                    MainThreadExecutor.execute {
                        // A null throwable is replaced so the listener always receives a non-null
                        // error.
                        gameLoadListener?.onLoadError(e ?: RuntimeException("load game error"))
                    }
                }
            },
            makeParamsFromLoadSource(loadSource)
        )
    }

    fun postMessage(eventName: String, data: JSONObject) {
        // Message id -1 is used and no callback is passed; the payload is wrapped as {"eventName":
        // ..., "data": ...}.
        gameInstance?.messageChannel?.postMessage(
            -1,
            JSONObject().apply {
                put("eventName", eventName)
                put("data", data)
            }, null
        )
    }

    fun onDestroy() {
        // The flag is set first so that callbacks still in flight stop, and the handler is removed
        // before the game is destroyed.
        isDestroyed = true
        gameInstance?.messageChannel?.removeGameMessageHandler(messageHandler)
        gameInstance?.destroy()
        simpleMiniGameResourceManager.clearGameResource(loadSource.appid)
    }

    fun onResume() {
        gameInstance?.resume()
    }

    fun onPause() {
        gameInstance?.pause()
    }

    private fun makeParamsFromLoadSource(source: LoadSource): Map<String, Any> {
        val optionParam = JSONObject().apply {
            put("version", source.version)
        }
        // The one-argument URLEncoder.encode uses the platform default charset.
        val token = URLEncoder.encode(optionParam.toString())
        val st =
            "sslocal://microgame?app_id=${source.appid}&version_type=${source.loadType}&token=$token"
        val result = HashMap<String, Any>()
        result["schema"] = st
        result["debug"] = RenderManager.debug
        result["isTest"] = RenderManager.debug
        // launchOptions is converted into a new JSONObject on each call.
        result["launchOption"] = JSONObject(launchOptions)
        return result
    }

    /**
     * Lazy, so the same handler instance is passed to addGameMessageHandler and
     * removeGameMessageHandler and removal matches.
     */
    private val messageHandler by lazy {
        object : IGameMessageChannel.IGameMessageHandler {
            override fun onGameMessage(
                messageId: Int,
                json: JSONObject?,
                iGameMessageCallback: IGameMessageChannel.IGameMessageCallback?
            ) {
                // After destroy, messages are ignored and their callback is never invoked.
                if (isDestroyed) {
                    return
                }
                var result: GameMessageResult? = null
                json?.apply {
                    val eventName = optString("eventName")
                    val data = optJSONObject("data")
                    // Only gameCycle/gameReady is answered here; it reports the time since
                    // startGame and succeeds with a null result.
                    when (eventName) {
                        "gameCycle" -> {
                            when (data?.optString("eventName")) {
                                "gameReady" -> {
                                    val cost = SystemClock.elapsedRealtime() - gameStartTime
                                    MainThreadExecutor.execute {
                                        gameLoadListener?.onGameReady(cost)
                                    }
                                    result = GameMessageResult.success(null)
                                }
                            }
                        }
                    }
                    if (result == null) {
                        // Any other event goes to handleGameMessage, with an empty object when
                        // "data" is missing.
                        result = handleGameMessage(eventName, data ?: JSONObject())
                    }
                    // A successful result answers the game directly; a failed one is passed to the
                    // listener on the calling thread, not the main thread, and a null result does
                    // neither.
                    if (result?.success == true) {
                        iGameMessageCallback?.onSuccess(messageId, result?.successResult)
                    }
                    if (result?.success == false) {
                        gameLoadListener?.onGameMessageReceive(
                            eventName,
                            data,
                            messageId,
                            iGameMessageCallback
                        )
                    }
                }
                // 带有 postMessage 字段时把消息回传给游戏
                try {
                    // getString throws a JSONException when the key is missing or null, and the
                    // catch absorbs it; a present value echoes the whole json back under messageId
                    // + 100.
                    if (json?.getString("postMessage") != null) {
                        gameInstance?.messageChannel?.postMessage(messageId + 100, json, null)
                    }
                } catch (e: Throwable) {

                }
            }

            override fun onGameSetMessageHandler(b: Boolean) {

            }
        }
    }
}
