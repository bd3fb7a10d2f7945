package com.edu.classroom.channel

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import com.edu.classroom.base.authorization.TokenProvider
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.config.ConfigSwitch
import com.edu.classroom.core.ClassroomSdk
import com.edu.daliai.middle.Drawn
import io.reactivex.Single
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

    /** A finger's tap through [view]'s window, at the share [across] and [down] of its size. */
    fun tap(view: View, across: Float = 0.5f, down: Float = 0.5f) {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val x = at[0] + view.width * across
        val y = at[1] + view.height * down
        view.rootView.dispatchTouchEvent(MotionEvent.obtain(100L, 100L, MotionEvent.ACTION_DOWN, x, y, 0))
        view.rootView.dispatchTouchEvent(MotionEvent.obtain(100L, 150L, MotionEvent.ACTION_UP, x, y, 0))
    }

    /**
     * Under native graphics: the contrast ratio (1 to 21) of [text]'s colour on what its window draws behind it,
     * the commonest colour in its bounds (4.5 and more reads well).
     */
    fun contrast(text: TextView): Double {
        val shot = drawn(text)
        val at = IntArray(2).also { text.getLocationInWindow(it) }
        val ground = (maxOf(at[1], 0) until minOf(at[1] + text.height, shot.height)).flatMap { y ->
            (maxOf(at[0], 0) until minOf(at[0] + text.width, shot.width)).map { x -> shot.getPixel(x, y) }
        }.groupingBy { it }.eachCount().maxByOrNull { it.value }!!.key or 0xFF000000.toInt()
        return ColorUtils.calculateContrast(ColorUtils.compositeColors(text.currentTextColor, ground), ground)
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

    /** [view]'s window drawn whole into a bitmap, as the screen shows it (under native graphics). */
    fun drawn(view: View): Bitmap = Drawn.window(view)

    /** The contrast (1 to 21) of two colours, each as drawn over black where translucent. */
    fun contrast(a: Int, b: Int): Double =
        ColorUtils.calculateContrast(ColorUtils.compositeColors(a, Color.BLACK), ColorUtils.compositeColors(b, Color.BLACK))

    /** The colours drawn in the middle of [view] (its box less a fifth at each side), in its drawn window [shot]. */
    private fun middle(view: View, shot: Bitmap): List<Int> {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val xs = at[0] + view.width / 5 until at[0] + view.width * 4 / 5
        val ys = at[1] + view.height / 5 until at[1] + view.height * 4 / 5
        return xs.flatMap { x -> ys.map { y -> shot.getPixel(x, y) } }
    }

    /** Whether [view] shows a word: in its middle, some of what is drawn stands at 3:1 from the colour drawn most. */
    fun worded(view: View, shot: Bitmap = drawn(view)): Boolean {
        val pixels = middle(view, shot)
        val ground = pixels.groupingBy { it }.eachCount().maxByOrNull { it.value }!!.key
        return pixels.count { contrast(it, ground) >= 3.0 } > pixels.size / 50
    }

    /** Whether [text]'s words (its hint while empty) stand at 4.5:1 from the colour drawn most in its middle. */
    fun readable(text: TextView, shot: Bitmap = drawn(text)): Boolean {
        val ground = middle(text, shot).groupingBy { it }.eachCount().maxByOrNull { it.value }!!.key
        val ink = if (text.text.isEmpty()) text.currentHintTextColor else text.currentTextColor
        // A translucent ink is drawn over the ground.
        return contrast(ColorUtils.compositeColors(ink, ground), ground) >= 4.5
    }
}
