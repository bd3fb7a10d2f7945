/*
 * Resolves game load sources by appid. It answers from GameCache where it can and asks
 * GameRequest.requestAndCache for the rest, then hands the combined list to a callback on the main
 * thread. preload drives this and passes the result to realPreloadSource, which routes native and
 * web sources to their preload classes by reflection. Each network request is reported through
 * RenderManager.renderDepend. The first such request starts a shared timer that every 11 minutes
 * re-requests whatever GameCache reports as expired.
 */
package com.edu.android.cocos.render.net

import android.os.SystemClock

import com.edu.android.cocos.render.cache.GameCache
import com.edu.android.cocos.render.core.LoadSource
import com.edu.android.cocos.render.core.MainThreadExecutor
import com.edu.android.cocos.render.core.RenderManager
import com.edu.android.cocos.render.core.RenderMode
import com.edu.android.cocos.render.core.net.CocosException

import java.util.Collections
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit

import org.json.JSONObject

object Cocos {
    /**
     * @param appids 请求游戏包的 appids
     */
    fun preload(context: Any? = null, vararg appids: String) {
        // No appids means no request and no timer.
        if (appids.isEmpty()) {
            return
        }

        // Empty strings are dropped. If all were empty, requestGameInfo still runs and answers at
        // once with an empty list, so realPreloadSource does nothing.
        val appIdList = mutableListOf<String>()
        appids.forEach {
            if (it.isNotEmpty()) {
                appIdList.add(it)
            }
        }
        requestGameInfo(appids = appIdList,
                        context = context,
                        callback = object : Callback<List<LoadSource>> {
                            // Preload ignores failures, though requestGameInfo still logs them.
                            override fun onFailure(e: Exception?) {
                            }

                            override fun onSuccess(result: List<LoadSource>) {
                                realPreloadSource(result)
                            }
                        },
                        callFromPreload = true)
    }

    internal fun requestGameInfo(
            appids: List<String>,
            context: Any?,
            callback: Callback<List<LoadSource>>? = null,
            callFromPreload: Boolean = false
    ) {
        // Cache hits go straight into the result and only misses are fetched. For example, appids
        // [a, b, c] with only b cached requests [a, c], and the final list is [b] followed by the
        // fetched sources.
        val gameAppIds = ArrayList<String>()
        val gameSourceList = ArrayList<LoadSource>()
        appids.forEach {
            val cache = GameCache.findGameCache(context, it)
            if (cache != null) {
                gameSourceList.add(cache)
            } else {
                gameAppIds.add(it)
            }
        }
        // When every appid is cached, the callback runs on the calling thread rather than through
        // MainThreadExecutor. Nothing is logged, and startTimer is not reached.
        if (gameAppIds.isEmpty()) {
            //说明全部命中缓存
            callback?.onSuccess(Collections.unmodifiableList(gameSourceList))
            return
        }
        val renderDepend = RenderManager.renderDepend
        //拼装请求参数
        val common = Common(deviceId = renderDepend.deviceId(),
                            appId = renderDepend.appId(),
                            appName = renderDepend.appName(),
                            appVersion = renderDepend.updateVersionCode(),
                            businessId = renderDepend.businessPlatform().value,
                            channel = renderDepend.channel())
        // The caller's context travels as businessData, and appids holds only the uncached ids.
        val requestData = RequestData(common = common,
                                      businessData = context,
                                      appids = Collections.unmodifiableList(gameAppIds),
                                      uid = renderDepend.uid(),
                                      version = renderDepend.gameVersionType())

        // Start point for the cost value logged on both outcomes.
        val startTime = SystemClock.elapsedRealtime()
        GameRequest.requestAndCache(requestData = requestData,
                                    callback = object : Callback<List<LoadSource>> {
                                        override fun onFailure(e: Exception?) {
                                            // The failure callback is posted to the main thread,
                                            // while the logging below continues on the current
                                            // thread.
                                            callback?.let {
                                                MainThreadExecutor.execute {
                                                    callback.onFailure(e)
                                                }
                                            }

                                            val requestJo = JSONObject()
                                            requestJo.put("callFromPreload", callFromPreload.toString())
                                            requestJo.put("requestData", requestData.copy().toString())
                                            // A CocosException logs its originMessage and other
                                            // exceptions their message. A null exception or
                                            // message is logged as the text "null".
                                            requestJo.put("exception", (if (e is CocosException) e.originMessage else e?.message).toString())
                                            requestJo.put("exceptionName", e?.javaClass?.simpleName.toString())
                                            requestJo.put("action", "request version failed")
                                            requestJo.put("cost", (SystemClock.elapsedRealtime() - startTime).toString())
                                            RenderManager.renderDepend.monitorLog(
                                                    "cocos_render_log",
                                                    requestJo,
                                            )
                                            // Only a CocosException also raises the cocos_render
                                            // event with its code; other failures are only logged.
                                            if (e is CocosException) {
                                                RenderManager.renderDepend.monitorEvent(
                                                        "cocos_render",
                                                        JSONObject().apply {
                                                            put("version_http_state", 1)
                                                            put("version_http_code", e.code)
                                                            put("version_http_message", e.message)
                                                        },
                                                        extra = requestJo
                                                )
                                            }
                                        }

                                        override fun onSuccess(result: List<LoadSource>) {
                                            callback?.let {
                                                MainThreadExecutor.execute {
                                                    // The fetched sources are appended after the cache
                                                    // hits, on the main thread. Without a callback, the
                                                    // list is never extended.
                                                    gameSourceList.addAll(result)
                                                    callback.onSuccess(Collections.unmodifiableList(gameSourceList))
                                                }
                                            }
                                            val requestJo = JSONObject()
                                            requestJo.put("callFromPreload", callFromPreload.toString())
                                            requestJo.put("cost", (SystemClock.elapsedRealtime() - startTime).toString())
                                            requestJo.put("action", "request version success")
                                            RenderManager.renderDepend.monitorLog(
                                                    "cocos_render_log",
                                                    requestJo
                                            )
                                            // Success is always reported with the fixed values
                                            // state 0 and code 200.
                                            RenderManager.renderDepend.monitorEvent(
                                                    "cocos_render",
                                                    JSONObject().apply {
                                                        put("version_http_state", 0)
                                                        put("version_http_code", 200)
                                                        put("version_http_message", "请求并解析成功")
                                                    },
                                                    extra = requestJo
                                            )
                                        }
                                    })
        // The timer starts with the first call that needed the network. Later calls stop at the
        // flag check.
        startTimer()
    }

    private fun startTimer() {
        if (timerStarted) {
            return
        }
        timerStarted = true;
        // The first run comes 11 minutes after scheduling and then repeats every 11 minutes on the
        // Timer's own thread, so checkCacheValid and its requests run off the main thread.
        timer.schedule(object : TimerTask() {
            override fun run() {
                checkCacheValid()
            }
        }, TimeUnit.MINUTES.toMillis(11), TimeUnit.MINUTES.toMillis(11))
    }

    private var timerStarted = false

    /**
     * One Timer for the whole object, created with it and never cancelled.
     */
    private val timer = Timer()

    //真正预加载源
    private fun realPreloadSource(loadSources: List<LoadSource>) {
        // Only NATIVE and WEB sources are kept, each as a copy; sources in any other mode are
        // dropped.
        val nativeLoadSources = mutableListOf<LoadSource>()
        val webLoadSources = mutableListOf<LoadSource>()

        loadSources.forEach {
            if (it.mode == RenderMode.NATIVE) {
                nativeLoadSources.add(it.copy())
            } else if (it.mode == RenderMode.WEB) {
                webLoadSources.add(it.copy())
            }
        }

        if (nativeLoadSources.isNotEmpty()) {
            // NativePreload is reached by reflection with a null receiver, so preload must be
            // static. All native sources go in one call as a single array argument. A missing
            // class or method throws out of the preload callback.
            val nativePreloadClass = Class.forName("com.edu.android.cocos.render.local.NativePreload")
            val method = nativePreloadClass.getMethod("preload", Array<LoadSource>::class.java)
            method.invoke(null, nativeLoadSources.toTypedArray())
        }

        if (webLoadSources.isNotEmpty()) {
            val webPreloadClass = Class.forName("com.edu.android.cocos.render.web.WebPreload")
            val method = webPreloadClass.getMethod("preload", String::class.java, String::class.java, String::class.java)
            // Each web source gets its own call with its load URL, resource zip URL and MD5.
            webLoadSources.forEach {
                method.invoke(null, it.webLoadUrl, it.webResourceZipUrl, it.webResourceMd5)
            }
        }
    }

    //检查是否过期接口
    private fun checkCacheValid() {
        // Each expired context is re-requested with its appids, with no callback and
        // callFromPreload false. Nothing is preloaded; only the request and its monitoring run.
        val needRequest = GameCache.checkExpired()
        needRequest.forEach { (context, appids) ->
            requestGameInfo(appids, context)
        }
    }
}
