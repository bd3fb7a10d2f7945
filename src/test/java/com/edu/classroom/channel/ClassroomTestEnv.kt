package com.edu.classroom.channel

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import android.widget.SeekBar
import com.edu.classroom.base.authorization.TokenProvider
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.config.ConfigSwitch
import com.edu.classroom.core.ClassroomSdk
import com.edu.daliai.middle.Drawn
import io.reactivex.Single
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.AppServer
import stubs.server.ClassroomApi
import java.util.concurrent.atomic.AtomicInteger

/** The classroom set up as the app does it, against the classroom server stand-in on loopback. */
object ClassroomTestEnv {
    const val USER_ID = "1001"

    /** A landscape phone's screen, as the classroom is laid out for (QuizHalfBottomBar's row is 366 to 564 dp wide). */
    const val LANDSCAPE = "w640dp-h360dp-land"

    /** How many tokens the classroom asked for. */
    val tokenRequests = AtomicInteger()

    lateinit var baseUrl: String

    /** The config this environment made (an app start in the same test process may have made another). */
    private var own: ClassroomConfig2? = null

    /** Sets the classroom up; [gameConfig] is the class game's settings as the app would hand them in. */
    fun start(gameConfig: ConfigSwitch? = null): ClassroomConfig2 {
        baseUrl = AppServer.start()
        ClassroomApi.reset()
        val existing = try {
            ClassroomConfig2.getInstance()
        } catch (e: IllegalStateException) {
            null
        }
        if (gameConfig == null && existing != null && existing === own && existing.networkConfig.host == baseUrl.removePrefix("http://")) return existing
        clearSdk()
        val app = RuntimeEnvironment.getApplication() as Application
        val config = ClassroomConfig2.Builder(app).apply {
            configureNetworkConfig {
                host = baseUrl.removePrefix("http://")
                useHttp = true
            }
            configureAccountInfo { userId { USER_ID } }
            configureAppProperty {
                aid = 1
                deviceId { "device" }
                installId { "install" }
                appVersion = 1
                appKey = "key"
                fPID = 1
                channel = "test"
            }
            gameConfig?.let { game -> configureBusinessConfig { _gameConfig = game } }
            configureAuthConfig {
                tokenProvider = object : TokenProvider {
                    override fun requestToken(): Single<String> = Single.fromCallable {
                        tokenRequests.incrementAndGet()
                        ClassroomApi.mintToken(USER_ID, "student")
                    }
                }
            }
        }.build()
        ClassroomConfig2.initialize(config)
        own = config
        return config
    }

    /** Forgets the process-wide classroom config and SDK start, as a new process would have neither. */
    fun clearSdk() {
        ClassroomConfig2::class.java.getDeclaredField("config").apply { isAccessible = true }.set(null, null)
        ClassroomSdk::class.java.getDeclaredField("initialized").apply { isAccessible = true }.setBoolean(null, false)
    }

    /** Runs the main looper until the condition holds, or fails after the timeout. */
    fun waitFor(timeoutMs: Long = 5000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            shadowOf(Looper.getMainLooper()).idle()
            if (System.currentTimeMillis() > end) throw AssertionError("timed out")
            Thread.sleep(20)
        }
    }

    /** The user drags the bar to the given progress and lets go. */
    fun dragTo(seekBar: SeekBar, progress: Int) = shadowOf(seekBar).onSeekBarChangeListener.run {
        onStartTrackingTouch(seekBar)
        seekBar.progress = progress
        onStopTrackingTouch(seekBar)
    }

    /** The view's bounds in the window: left, top, right, bottom. */
    fun bounds(view: View) = IntArray(2).also { view.getLocationInWindow(it) }.let { listOf(it[0], it[1], it[0] + view.width, it[1] + view.height) }

    /** The view's bounds in the window as a [Rect]. */
    fun box(view: View) = bounds(view).let { Rect(it[0], it[1], it[2], it[3]) }

    /** [words] lies over none of [others] and, where it has text, reads on [shot] (a contrast of 4.5). */
    fun assertReadsClearOf(words: TextView, others: List<View>, shot: Bitmap) {
        others.forEach { assertFalse("${words.text} ${box(words)} over ${box(it)}", Rect.intersects(box(words), box(it))) }
        assertTrue("${words.text} ${Drawn.contrast(words, shot)}", words.text.isEmpty() || Drawn.contrast(words, shot) >= 4.5)
    }

    /** A finger's tap through [view]'s window, at the share [across] and [down] of its size. */
    fun tap(view: View, across: Float = 0.5f, down: Float = 0.5f) {
        val (left, top) = bounds(view)
        val x = left + view.width * across
        val y = top + view.height * down
        view.rootView.dispatchTouchEvent(MotionEvent.obtain(100L, 100L, MotionEvent.ACTION_DOWN, x, y, 0))
        view.rootView.dispatchTouchEvent(MotionEvent.obtain(100L, 150L, MotionEvent.ACTION_UP, x, y, 0))
    }

    /** A finger's drag through the window from the middle of [view]'s shown part, [by] px down (up when negative). */
    fun drag(view: View, by: Float) {
        val shown = android.graphics.Rect().also { view.getGlobalVisibleRect(it) }
        val x = shown.exactCenterX()
        val y = shown.exactCenterY()
        view.rootView.dispatchTouchEvent(MotionEvent.obtain(100L, 100L, MotionEvent.ACTION_DOWN, x, y, 0))
        for (step in 1..10) view.rootView.dispatchTouchEvent(MotionEvent.obtain(100L, 100L + step * 20, MotionEvent.ACTION_MOVE, x, y + by * step / 10, 0))
        view.rootView.dispatchTouchEvent(MotionEvent.obtain(100L, 320L, MotionEvent.ACTION_UP, x, y + by, 0))
        shadowOf(Looper.getMainLooper()).idle()
    }
}
