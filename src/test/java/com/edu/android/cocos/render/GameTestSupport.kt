package com.edu.android.cocos.render

import android.app.Activity
import android.os.Looper
import android.widget.FrameLayout
import com.edu.android.cocos.render.core.DomainEnvironment
import com.edu.android.cocos.render.core.IRenderListener
import com.edu.android.cocos.render.core.RenderError
import com.edu.android.cocos.render.core.RenderMode
import com.edu.daliai.middle.config.business.game.GameInitTask
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.AppServer
import stubs.server.GameApi

/** Starts the app server, points the game API at it and runs the app's game init task. */
fun startGames() {
    val base = AppServer.start()
    System.setProperty(DomainEnvironment.BASE_URL_SETTING, "$base/")
    GameApi.install()
    GameInitTask().execute(RuntimeEnvironment.getApplication())
}

/** Runs the main looper until the condition holds; background work (HTTP, downloads) goes on meanwhile. */
fun waitFor(what: String, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!condition()) {
        assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}

/** A screen with an empty frame the game goes into. */
fun gameScreen(): Pair<Activity, FrameLayout> {
    val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    val frame = FrameLayout(activity)
    activity.setContentView(frame)
    return activity to frame
}

/** Records what a render reports. */
class RecordingListener : IRenderListener {
    val events = mutableListOf<String>()
    val errors = mutableListOf<RenderError>()

    override fun prepareSourceSuccess() {
        events.add("prepared")
    }

    override fun prepareSourceFailure() {
        events.add("prepareFailed")
    }

    override fun renderStart(mode: RenderMode, isRetry: Boolean) {
        events.add("start $mode" + if (isRetry) " retry" else "")
    }

    override fun renderReady(mode: RenderMode, time: Long) {
        events.add("ready $mode")
    }

    override fun renderSuccess(mode: RenderMode, time: Long) {
        events.add("success $mode")
    }

    override fun renderError(mode: RenderMode, renderError: RenderError) {
        events.add("error $mode")
        errors.add(renderError)
    }
}
