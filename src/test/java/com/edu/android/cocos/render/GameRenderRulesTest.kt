/*
 * Robolectric tests for the rules the game render rests on. They check how long a cached game
 * source stays valid and for which class, how GameResponseParser picks a render mode from the
 * server's switches and each game's support type, and which events and error views a render
 * reports when it cannot run. Every test starts through startGames, which brings up the stub app
 * and game servers and reruns the app's launch tasks; tearDown clears the installed doubles. A
 * render is built with Render.Builder(appId).businessData(...).build() and started with
 * render(listener, attach). The attach callback decides whether the container ever reaches a view,
 * and RecordingListener turns each callback into a string so the order of events can be compared
 * as a list.
 */
package com.edu.android.cocos.render

import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import com.bytedance.sdk.bridge.js.b_2
import com.edu.android.cocos.render.cache.GameCache
import com.edu.android.cocos.render.core.DomainEnvironment
import com.edu.android.cocos.render.core.GameNotSupportError
import com.edu.android.cocos.render.core.LoadSource
import com.edu.android.cocos.render.core.NotAttachViewError
import com.edu.android.cocos.render.core.RenderErrorView
import com.edu.android.cocos.render.core.RenderMode
import com.edu.android.cocos.render.core.WebRenderNotSupportError
import com.edu.android.cocos.render.net.Cocos
import com.edu.android.cocos.render.net.GameResponse
import com.edu.android.cocos.render.net.GameSupportType
import com.edu.android.cocos.render.net.NativeLoadType
import com.edu.android.cocos.render.net.RenderResponse
import com.edu.android.cocos.render.web.cache.EGameWebSourceCache
import com.edu.daliai.middle.R
import com.edu.daliai.middle.shell.ShellTestDoubles
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import stubs.server.GameApi
import java.time.Duration

/** The rules the render jobs rest on: cache expiry, the choice of mode, and render errors. */
@RunWith(RobolectricTestRunner::class)
class GameRenderRulesTest {

    @Before
    fun setUp() {
        startGames()
    }

    @After
    fun tearDown() = ShellTestDoubles.clear()

    @Test
    fun cachedGameServesItsOwnClassUntilItExpires() {
        // A web source for game cache_game; the remaining strings are only payload for the cache
        // to hand back.
        val source = LoadSource(RenderMode.WEB, "cache_game", "1", "current", "u", "z", "m")
        GameCache.cache("class-a", source)

        // Entries are keyed by class and game: the same source comes back only for class-a, and a
        // null class finds nothing.
        assertSame(source, GameCache.findGameCache("class-a", "cache_game"))
        assertNull(GameCache.findGameCache("class-b", "cache_game"))
        assertNull(GameCache.findGameCache(null, "cache_game"))

        // Moving the shadow clock one millisecond past gameCacheValidTime makes the entry stale
        // without waiting.
        ShadowSystemClock.advanceBy(Duration.ofMillis(GameCache.gameCacheValidTime + 1))
        assertNull(GameCache.findGameCache("class-a", "cache_game"))
        // checkExpired groups the expired games by class; a second call returns an empty map.
        assertEquals(listOf("cache_game"), GameCache.checkExpired()["class-a"])
        assertTrue(GameCache.checkExpired().isEmpty())
    }

    @Test
    fun modeFollowsTheServerPreferenceAndWhatTheGameSupports() {
        // Each game is built from an id, a version, a load type and a support type; the null
        // support type gives NOT_SUPPORT in every case below.
        fun game(id: String, type: GameSupportType?) = GameResponse(id, "1.0", NativeLoadType.LATEST, type)
        val games = mapOf(
            "both" to game("both", GameSupportType.NATIVE_WEB),
            "web" to game("web", GameSupportType.WEB_ONLY),
            "native" to game("native", GameSupportType.NATIVE_ONLY),
            "none" to game("none", null)
        )
        // Parses the four games in map order under the given server switches and keeps only each
        // result's mode.
        fun modes(preferWeb: Boolean, web: Boolean, native: Boolean) =
            GameResponseParser.parse(RenderResponse(preferWeb, web, native, games)).map { it.mode }

        val n = RenderMode.NATIVE
        val w = RenderMode.WEB
        val x = RenderMode.NOT_SUPPORT
        // The order is both, web, native, none. With both switches on and no web preference, the
        // game that supports both goes native.
        assertEquals(listOf(n, w, n, x), modes(preferWeb = false, web = true, native = true))
        // Preferring web changes only the game that supports both.
        assertEquals(listOf(w, w, n, x), modes(preferWeb = true, web = true, native = true))
        // With native off, the native-only game has no mode left and the dual game falls back to
        // web.
        assertEquals(listOf(w, w, x, x), modes(preferWeb = false, web = true, native = false))
        // With both switches off nothing can render, whatever the preference.
        assertEquals(listOf(x, x, x, x), modes(preferWeb = true, web = false, native = false))
        // With RenderResponse's defaults, the LATEST load type reaches the source as the string
        // latest.
        assertEquals("latest", GameResponseParser.parse(RenderResponse(games = games)).first().loadType)
    }

    @Test
    fun gameNoModeSupportsShowsTheNotSupportView() {
        // The stub server reports web as disabled, so the web-only quiz has no mode it can use.
        GameApi.webEnabled = false
        val (_, frame) = gameScreen()
        val listener = RecordingListener()
        Render.Builder("tt_web_quiz").businessData("no-web-class").build()
            .render(listener) { _, container -> frame.addView(container.renderContainer()) }

        waitFor("render error") { listener.errors.isNotEmpty() }
        // A NOT_SUPPORT render is still started and then fails; nothing reports success or ready.
        assertEquals(listOf("prepared", "start NOT_SUPPORT", "error NOT_SUPPORT"), listener.events)
        assertTrue(listener.errors.single() is GameNotSupportError)
        // The not-support view is an ImageView three levels down: the attached container, its
        // first child frame, then that frame's first child.
        assertTrue(((frame.getChildAt(0) as FrameLayout).getChildAt(0) as FrameLayout).getChildAt(0) is ImageView)
    }

    @Test
    fun containerLeftUnattachedIsAnErrorAndNothingStarts() {
        val listener = RecordingListener()
        // The attach callback ignores the container, so the render never gets a view to draw in.
        Render.Builder("tt_web_quiz").businessData("unattached-class").build().render(listener) { _, _ -> }

        waitFor("render error") { listener.errors.isNotEmpty() }
        // prepared and start WEB still happen; the missing attachment is reported as an error
        // after the start.
        assertEquals(listOf("prepared", "start WEB", "error WEB"), listener.events)
        assertTrue(listener.errors.single() is NotAttachViewError)
    }

    @Test
    fun pageThatCannotRenderShowsTheErrorViewWhoseRetryDoesNotRestart() {
        val (_, frame) = gameScreen()
        val listener = RecordingListener()
        Render.Builder("tt_web_quiz").businessData("fail-class").build()
            .render(listener) { _, container -> frame.addView(container.renderContainer()) }
        // The web view exists only once the render has started, so the lookup waits for start WEB.
        waitFor("render start") { "start WEB" in listener.events }
        val webView = frame.findViewById<WebView>(R.id.gameView)!!

        // Calls the page's renderFail bridge method as the page would, with failType 0.
        b_2.call(webView, null, "renderFail", JSONObject().put("failType", 0)) {}
        waitFor("render error") { listener.errors.isNotEmpty() }

        assertTrue(listener.errors.single() is WebRenderNotSupportError)
        // The error view is the container's second child, laid over the game view.
        val errorView = (frame.getChildAt(0) as FrameLayout).getChildAt(1) as RenderErrorView
        assertEquals(View.VISIBLE, errorView.visibility)
        // Clicking retry must not start the render again: the event list is unchanged afterwards
        // and holds no start retry entry.
        errorView.mRetryButton.performClick()
        assertEquals(listOf("prepared", "start WEB", "error WEB"), listener.events)
    }

    @Test
    fun preloadedWebGameIsServedFromItsUnzippedPackage() {
        // Preloading fetches the game's info and unzips its web resources in the background; the
        // wait ends once the cache entry's package is valid.
        Cocos.preload("cached-class", "tt_web_quiz")
        waitFor("the web game's resources") {
            GameCache.findGameCache("cached-class", "tt_web_quiz")?.let {
                EGameWebSourceCache.hasValidCache(it.webLoadUrl, it.webResourceZipUrl, it.webResourceMd5)
            } == true
        }
        val (_, frame) = gameScreen()
        Render.Builder("tt_web_quiz").businessData("cached-class").build()
            .render(RecordingListener()) { _, container -> frame.addView(container.renderContainer()) }
        val webView = frame.findViewById<WebView>(R.id.gameView)!!
        // The client installed by the render is called directly to see what it serves for a given
        // URL.
        val client = shadowOf(webView).webViewClient
        val page = GameCache.findGameCache("cached-class", "tt_web_quiz")!!.webLoadUrl

        // The string-URL form of shouldInterceptRequest is deprecated. The page URL is answered
        // from the unzipped package as text/html containing the game id.
        @Suppress("DEPRECATION")
        val cached = client.shouldInterceptRequest(webView, page)!!
        assertEquals("text/html", cached.mimeType)
        assertTrue(cached.data.readBytes().decodeToString().contains("tt_web_quiz"))
        // A file that is not in the package gets null, which lets the WebView load it the normal
        // way.
        @Suppress("DEPRECATION")
        assertNull(client.shouldInterceptRequest(webView, page.replace("index.html", "missing.js")))
    }

    @Test
    fun secondNativeLaunchUsesTheInstalledPackage() {
        // Two full launches and releases of the same native game under one class.
        repeat(2) {
            val (_, frame) = gameScreen()
            val listener = RecordingListener()
            val render = Render.Builder("tt_native_race").businessData("again-class").build()
            render.render(listener) { _, container -> frame.addView(container.renderContainer()) }
            waitFor("game ready") { "ready NATIVE" in listener.events }
            render.release()
        }
        // Both launches asked for the game's meta; the package of that version was fetched once.
        assertEquals(2, GameApi.metaRequests.size)
        // Only version 2.3.0 was downloaded, and only once; the second launch found it already
        // installed.
        assertEquals(listOf("tt_native_race 2.3.0"), GameApi.packagesServed)
    }

    @Test
    fun unreachableServerFallsBackToTheNativeRender() {
        // Points the game API at port 1 on loopback, where the game info request is expected to
        // fail.
        System.setProperty(DomainEnvironment.BASE_URL_SETTING, "http://127.0.0.1:1/")
        val (_, frame) = gameScreen()
        val listener = RecordingListener()
        try {
            Render.Builder("tt_native_race").businessData("offline-class").build()
                .render(listener) { _, container -> frame.addView(container.renderContainer()) }
            waitFor("render start") { "start NATIVE" in listener.events }
        } finally {
            // Restores the stub server's URL even if the wait fails, so later tests do not inherit
            // the dead address.
            startGames()
        }
        // Only the first two events are fixed: prepare fails, and the render still starts native.
        assertEquals(listOf("prepareFailed", "start NATIVE"), listener.events.take(2))
    }
}
