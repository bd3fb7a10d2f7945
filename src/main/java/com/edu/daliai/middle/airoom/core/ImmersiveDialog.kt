/*
 * Dialog that copies the owning Activity's system UI visibility onto its own window on show and
 * each time it regains focus, so the dialog keeps the Activity's bar state. The constructor casts
 * context to Activity and keeps it only weakly.
 */
package com.edu.daliai.middle.airoom.core

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.WindowManager
import java.lang.ref.WeakReference

open class ImmersiveDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {

    private val activityRef: WeakReference<Activity> = WeakReference(context as Activity)

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (!hasFocus) {
            return
        }

        val visibility = activityRef.get()?.window?.decorView?.systemUiVisibility
        if (visibility != null) {
            window?.decorView?.systemUiVisibility = visibility
        }
    }

    override fun show() {
        // The window stays non-focusable while super.show() attaches it, and is made focusable
        // again right after.
        window?.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        val visibility = activityRef.get()?.window?.decorView?.systemUiVisibility
        if (visibility != null) {
            window?.decorView?.systemUiVisibility = visibility
        }
        super.show()
        window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
    }
}
