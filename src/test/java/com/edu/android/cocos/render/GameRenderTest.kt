/*
 * Robolectric tests that drive the game render bridge end to end against the stub game server.
 * They cover the app launch wiring, preloading game info and packages, web and native starts,
 * audio focus across pause and resume, native package download and install, and host messages
 * passed into a native game. Each test starts through startGames, and the doubles are cleared
 * afterwards. Renders follow the same pattern of Render.Builder, render, wait and release, with
 * RecordingListener collecting the callbacks in order. Web pages are driven by calling their
 * bridge methods through callPage, which then flushes the main looper so the results can be
 * checked at once.
 */
package com.edu.android.cocos.render

import android.media.AudioManager
import android.os.Looper
import android.view.View
import android.webkit.WebView
import com.bytedance.news.common.service.manager.locator.ServiceLocator
import com.bytedance.sdk.bridge.annotation.BridgeContext
import com.bytedance.sdk.bridge.annotation.BridgeMethod
import com.bytedance.sdk.bridge.annotation.BridgeParam
import com.bytedance.sdk.bridge.js.b_2
import com.bytedance.sdk.bridge.model.BridgeResult
import com.bytedance.sdk.bridge.model.c
import com.edu.android.cocos.render.cache.GameCache
import com.edu.android.cocos.render.core.GameVersionType
import com.edu.android.cocos.render.core.LoadSource
import com.edu.android.cocos.render.core.RenderEventRegister
import com.edu.android.cocos.render.core.RenderManager
import com.edu.android.cocos.render.core.RenderMode
import com.edu.android.cocos.render.local.NativePreload
import com.edu.android.cocos.render.net.Cocos
import com.edu.android.cocos.render.web.cache.EGameWebSourceCache
import com.edu.daliai.middle.R
import com.edu.daliai.middle.common.commonapi.appinfo.AppInfoProvider
import com.edu.daliai.middle.config.business.game.GameRenderDepend
import com.edu.daliai.middle.shell.ShellTestDoubles
import com.tt.xs.miniapp.manager.GamePkgManager
import com.tt.xs.miniapphost.MiniAppManager
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.GameApi
import java.io.File

/** The jobs of the game render bridge, each through the app's own joins. */
@RunWith(RobolectricTestRunner::class)
class GameRenderTest {

    @Before
    fun setUp() {
        startGames()
    }

    @After
    fun tearDown() = ShellTestDoubles.clear()

    @Test
    fun appStartInitsTheBridgeAndTheRuntime() {
        // The app launch must have installed GameRenderDepend as the render's dependency.
        assertTrue(RenderManager.renderDepend is GameRenderDepend)
        // RenderManager.init reaches the mini-game runtime through NativeManager, found by name.
        assertNotNull(MiniAppManager.getInst().applicationContext)
    }

    @Test
    fun preloadFetchesGameInfoCachesItAndPreloadsBothKinds() {
        // One preload call covers a native game and a web game under the same class.
        Cocos.preload("preload-class", "tt_puzzle", "tt_web_quiz")

        waitFor("the web game's resources") {
            GameCache.findGameCache("preload-class", "tt_web_quiz")?.let {
                EGameWebSourceCache.hasValidCache(it.webLoadUrl, it.webResourceZipUrl, it.webResourceMd5)
            } == true
        }
        // The last game-info request carries both ids in the order given, the class as
        // business_data, uid 42 and the app's aid as client_id.
        val request = GameApi.requests.last()
        assertEquals(listOf("tt_puzzle", "tt_web_quiz"), (0 until 2).map { request.getJSONArray("appids").getString(it) })
        assertEquals("preload-class", request.getString("business_data"))
        assertEquals("42", request.getString("uid"))
        val appInfo = ServiceLocator.getService(AppInfoProvider::class)!!
        assertEquals(appInfo.aid, request.getJSONObject("common").getString("client_id"))

        // The native game is cached as NATIVE with the latest load type; its package download is
        // awaited separately from the web resources.
        val puzzle = GameCache.findGameCache("preload-class", "tt_puzzle")!!
        assertEquals(RenderMode.NATIVE, puzzle.mode)
        assertEquals("latest", puzzle.loadType)
        waitFor("the native package") { GamePkgManager.isPkgDownloaded(null, "tt_puzzle") }
        // The version the preload recorded for LATEST matches the cached source's version.
        assertEquals(puzzle.version, NativePreload.findVersionForAppId(GameVersionType.LATEST, "tt_puzzle"))
        assertEquals(RenderMode.WEB, GameCache.findGameCache("preload-class", "tt_web_quiz")!!.mode)
    }

    @Test
    fun webGameLoadsItsPageAndShowsWhenThePageIsReady() {
        val (_, frame) = gameScreen()
        val listener = RecordingListener()
        // Extra load params are appended to the page URL as a query, as the endsWith check shows.
        Render.Builder("tt_web_quiz").businessData("web-class").loadExtraParams(mapOf("room" to "r1")).build()
            .render(listener) { _, container -> frame.addView(container.renderContainer()) }

        waitFor("render start") { "start WEB" in listener.events }
        val webView = frame.findViewById<WebView>(R.id.gameView)!!
        assertTrue(shadowOf(webView).lastLoadedUrl.endsWith("/games/tt_web_quiz/index.html?room=r1"))
        // The web view stays invisible until the page reports that it is ready.
        assertEquals(View.INVISIBLE, webView.visibility)

        // The page's script calls the bridge once it has loaded.
        callPage(webView, "gameCycle", JSONObject().put("eventName", "gameReady"))

        // Both success and ready follow the single gameReady call, after which the view is shown.
        assertEquals(listOf("prepared", "start WEB", "success WEB", "ready WEB"), listener.events)
        assertEquals(View.VISIBLE, webView.visibility)
    }

    @Test
    fun pausedWebGameGivesUpAudioFocusAndTakesItBackOnResume() {
        val (_, frame) = gameScreen()
        val listener = RecordingListener()
        val render = Render.Builder("tt_web_quiz").businessData("pause-class").build()
        render.render(listener) { _, container -> frame.addView(container.renderContainer()) }
        waitFor("render start") { "start WEB" in listener.events }
        val audio = shadowOf(RenderManager.application.getSystemService(AudioManager::class.java))
        // The focus request made when the render started, kept for comparison.
        val before = audio.lastAudioFocusRequest

        render.pause()
        // Pausing makes no new focus request: the same object is still the last one.
        assertSame(before, audio.lastAudioFocusRequest)
        render.resume()
        // Resuming requests focus again, with a transient-gain duration.
        assertEquals(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT, audio.lastAudioFocusRequest.durationHint)
        render.release()
    }

    @Test
    fun nativeGameStartsInTheEngineAndReportsReady() {
        val (_, frame) = gameScreen()
        val listener = RecordingListener()
        val render = Render.Builder("tt_native_race").businessData("native-class").build()
        // The mode argument is unused; the container is attached whatever the mode.
        render.render(listener) { mode, container -> frame.addView(container.renderContainer()) }

        waitFor("game ready") { "ready NATIVE" in listener.events }
        assertEquals(listOf("prepared", "start NATIVE", "success NATIVE", "ready NATIVE"), listener.events)
        // The native game's view also carries the gameView id.
        assertNotNull(frame.findViewById<View>(R.id.gameView))
        render.release()
    }

    @Test
    fun nativeGameLaunchLoadsItsPackageFromTheGameServer() {
        val (_, frame) = gameScreen()
        val listener = RecordingListener()
        val render = Render.Builder("tt_native_race").businessData("launch-class").build()
        render.render(listener) { _, container -> frame.addView(container.renderContainer()) }

        waitFor("game ready") { "ready NATIVE" in listener.events }
        // The runtime's launch presenter asked for the game's meta, then its package was loaded and unpacked.
        val meta = GameApi.metaRequests.last()
        assertEquals("tt_native_race", meta["appid"])
        assertEquals("current", meta["version"])
        assertEquals(listOf("tt_native_race 2.3.0"), GameApi.packagesServed)
        val files = MiniAppManager.getInst().applicationContext.filesDir
        // The package is unpacked under the runtime's files dir at tma/install/appid/version.
        // startGames deletes that tma folder, so each test starts with nothing installed.
        assertTrue(File(files, "tma/install/tt_native_race/2.3.0/game.js").exists())
        render.release()
    }

    @Test
    fun nativeGameLaunchAsksForThePreloadedBaseVersion() {
        // The app preloaded another version of the game as its base package.
        NativePreload.preload(LoadSource(RenderMode.NATIVE, "tt_native_race", "2.4.0", GameVersionType.CURRENT.value, "", "", ""))
        // The preloaded base version is removed in finally, so it cannot steer launches in later
        // tests.
        try {
            val (_, frame) = gameScreen()
            val listener = RecordingListener()
            val render = Render.Builder("tt_native_race").businessData("base-class").build()
            render.render(listener) { _, container -> frame.addView(container.renderContainer()) }

            waitFor("game ready") { "ready NATIVE" in listener.events }
            // The served version is 2.4.0, the preloaded base, and not the 2.3.0 a plain launch
            // gets.
            assertEquals(listOf("tt_native_race 2.4.0"), GameApi.packagesServed)
            render.release()
        } finally {
            NativePreload.removeVersionForAppId(GameVersionType.CURRENT, "tt_native_race")
        }
    }

    @Test
    fun hostMessageReachesTheGameAndItsAnswerTheHostBridge() {
        val asked = mutableListOf<String>()
        // The host bridge object: its askAnswer records the question it is called with and then
        // calls back.
        val bridge = object {
            @BridgeMethod(a = "askAnswer")
            fun askAnswer(@BridgeContext context: c, @BridgeParam(a = "question") question: String) {
                asked.add(question)
                context.callback(BridgeResult.a.a())
            }
        }
        val (_, frame) = gameScreen()
        val listener = RecordingListener()
        val render = Render.Builder("tt_native_race").businessData("message-class").messageBridge(bridge).build()
        render.render(listener) { _, container -> frame.addView(container.renderContainer()) }
        waitFor("game ready") { "ready NATIVE" in listener.events }

        RenderEventRegister.registerEvent("askAnswer")
        // The posted question must come back through the game to the host bridge's askAnswer,
        // unchanged as q7.
        render.postMessage("askAnswer", JSONObject().put("question", "q7"))

        waitFor("the game's answer") { asked.isNotEmpty() }
        assertEquals(listOf("q7"), asked)
        render.release()
    }

    /**
     * Invokes a page bridge method by name as the page's script would, then runs the main looper
     * so that callbacks posted by the method have run when it returns.
     */
    private fun callPage(webView: WebView, name: String, params: JSONObject) {
        b_2.call(webView, null, name, params) {}
        shadowOf(Looper.getMainLooper()).idle()
    }
}
