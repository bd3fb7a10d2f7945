/*
 * Records which version each app id should use for each version type, and starts a runtime preload
 * for every source. preload writes into one of four maps keyed by app id, chosen by the source's
 * type value. findVersionForAppId reads from the same maps and removeVersionForAppId clears
 * entries from them. The maps are concurrent and are created lazily on first access.
 */
package com.edu.android.cocos.render.local

import com.edu.android.cocos.render.core.GameVersionType
import com.edu.android.cocos.render.core.LoadSource
import com.tt.xs.gameruntime.GameRuntime
import com.tt.xs.gameruntime.GameRuntimeImpl
import java.util.concurrent.ConcurrentHashMap

object NativePreload {
    private val latest: ConcurrentHashMap<String, String> by lazy {
        ConcurrentHashMap<String, String>()
    }

    private val current: ConcurrentHashMap<String, String> by lazy {
        ConcurrentHashMap<String, String>()
    }

    private val test: ConcurrentHashMap<String, String> by lazy {
        ConcurrentHashMap<String, String>()
    }

    private val default: ConcurrentHashMap<String, String> by lazy {
        ConcurrentHashMap<String, String>()
    }

    /**
     * Each call creates a new runtime and a listener whose callbacks all do nothing, so download
     * progress, success and errors never reach the caller.
     */
    @JvmStatic
    fun preload(vararg sources: LoadSource) {
        val listener = object : GameRuntime.DownloadListener2 {
            override fun onDownloadStart(gameId: String, task: GameRuntime.CancelSignal) {

            }

            override fun onDownloadProgress(gameId: String, progress: Int) {
            }

            override fun onDownloadSuccess(gameId: String) {

            }

            override fun onDownloadError(gameId: String, msf: String, error: Throwable) {

            }

            override fun onDownloadCancel(gameId: String) {

            }

        }
        val runtime = GameRuntimeImpl()
        for (source in sources) {
            // Only the second to fourth components of the source are used; the first is skipped.
            val (_, appId, version, type) = source
            // type is matched against each enum constant's value. An unknown value records no
            // version, but the app is still preloaded. If the same app id appears twice for one
            // type, the last version wins: versions 1 then 2 leave 2.
            when (type) {
                GameVersionType.LATEST.value -> {
                    latest[appId] = version
                }
                GameVersionType.CURRENT.value -> {
                    current[appId] = version
                }
                GameVersionType.TEST.value -> {
                    test[appId] = version
                }
                GameVersionType.DEFAULT.value -> {
                    default[appId] = version
                }
                else -> {}
            }
            runtime.startPreload(appId, 0, 2, listener)
        }
    }

    /**
     * Returns null for an empty app id without reading any map, and also when no version was
     * recorded for that type and id.
     */
    internal fun findVersionForAppId(type: GameVersionType, appid: String): String? {
        if (appid.isEmpty()) {
            return null
        }
        val map = when (type) {
            GameVersionType.DEFAULT -> default
            GameVersionType.LATEST -> latest
            GameVersionType.CURRENT -> current
            GameVersionType.TEST -> test
        }
        return map[appid]
    }

    fun removeVersionForAppId(type: GameVersionType, appid: String) {
        val map = when (type) {
            GameVersionType.DEFAULT -> default
            GameVersionType.LATEST -> latest
            GameVersionType.CURRENT -> current
            GameVersionType.TEST -> test
        }
        // Removing an id that was never recorded does nothing.
        map.remove(appid)
    }
}
