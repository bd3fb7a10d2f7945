package com.edu.daliai.middle

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.bytedance.eai.pass.launch.prefs.LaunchPrefs
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.AppServer

/**
 * Starts the program as Android does, with Robolectric as its host: the manifest's Application, then
 * the launcher activity, or the activity that -Dstart.uri opens the way the system opens a link, and
 * the activities those start in turn. Prints what the screen shows. Run by build/start.
 */
@RunWith(RobolectricTestRunner::class)
class StartProgram {
    @Test
    fun start() {
        // The app's API host setting points at the local app server.
        System.setProperty("app.api.url", AppServer.start())
        val context = RuntimeEnvironment.getApplication()
        // -Dstart.agreed=true: a later start, the privacy terms agreed to on an earlier one.
        if (System.getProperty("start.agreed") == "true") {
            LaunchPrefs.getPrefs().edit().putBoolean("privacy_protection_has_shown", true).commit()
            context.onCreate()
        }
        val uri = System.getProperty("start.uri").orEmpty()
        var intent: Intent? = if (uri.isEmpty()) {
            context.packageManager.getLaunchIntentForPackage(context.packageName)
        } else {
            Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addCategory(Intent.CATEGORY_BROWSABLE)
        }
        var activity: Activity? = null
        var hops = 0
        while (intent != null && hops++ < 5) {
            val info = context.packageManager.resolveActivity(intent, 0)?.activityInfo
                ?: error("nothing in the manifest opens $intent")
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(info.name) as Class<out Activity>
            activity = Robolectric.buildActivity(type, intent).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            println("== ${type.name}")
            intent = shadowOf(activity).nextStartedActivity
        }
        activity?.let { printTexts(it.window.decorView, "  ") }
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let {
            println("== dialog ${it.javaClass.name}")
            printTexts(it.window!!.decorView, "  ")
        }
    }

    private fun printTexts(view: View, indent: String) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) println("$indent${view.text}")
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i), indent)
    }
}
