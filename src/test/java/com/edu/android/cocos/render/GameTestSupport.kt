package com.edu.android.cocos.render

import android.app.Activity
import android.os.Looper
import android.widget.FrameLayout
import com.bytedance.eai.pass.launch.prefs.LaunchPrefs
import com.edu.android.cocos.render.core.DomainEnvironment
import com.edu.android.cocos.render.core.IRenderListener
import com.edu.android.cocos.render.core.RenderError
import com.edu.android.cocos.render.core.RenderMode
import com.edu.daliai.middle.common.commonapi.login.AccountService
import com.edu.daliai.middle.shell.ShellTestDoubles
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.tt.xs.miniapphost.MiniAppManager
import stubs.server.AppServer
import stubs.server.GameApi
import java.io.File

/**
 * Starts the app server, points the game API at it and starts the app as after the user's consent, with
 * a signed-in user: its launch tasks run, the game init task among them. No game package is on the device.
 */
fun startGames() {
    val base = AppServer.start()
    System.setProperty(DomainEnvironment.BASE_URL_SETTING, "$base/")
    GameApi.install()
    LaunchPrefs.getPrefs().edit().putBoolean("privacy_protection_has_shown", true).commit()
    ShellTestDoubles.install(AccountService::class.java, ShellTestDoubles.Account(true))
    RuntimeEnvironment.getApplication().onCreate()
    // The runtime keeps the application it was first started with (the render bridge starts once a process).
    File(MiniAppManager.getInst().applicationContext.filesDir, "tma").deleteRecursively()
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
