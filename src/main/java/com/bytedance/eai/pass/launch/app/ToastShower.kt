/*
 * Takes over toast display with a custom centered toast whose text view runs its own animation.
 * intercept cancels any previous toast and pending callbacks, builds a new long toast around an
 * inflated layout, and registers itself as a pre-draw listener. onPreDraw then plays a pop-in and
 * schedules a fade, and fadeOutAndCancel fades the view and cancels the toast. The handler, toast
 * and messageView fields are shared across these steps, so each new call replaces the toast the
 * later steps act on.
 */
package com.bytedance.eai.pass.launch.app

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.view.animation.PathInterpolator
import android.widget.TextView
import android.widget.Toast
import com.edu.daliai.middle.R
import com.edu.daliai.middle.common.tools.external.ToastUtils

class ToastShower : ViewTreeObserver.OnPreDrawListener, ToastUtils.ToastInterceptor {
    private val handler = Handler(Looper.getMainLooper())

    private var toast: Toast? = null
    private var messageView: TextView? = null

    override fun intercept(context: Context?, type: Int, text: CharSequence?, duration: Long, flags: Int): Boolean {
        toast?.cancel()
        // Without a context no toast is built and false is returned; the previous toast has
        // already been cancelled by then.
        context ?: return false

        // Clears a fade-out still pending from an earlier toast, which would otherwise cancel the
        // new one, since fadeOutAndCancel acts on the current toast field.
        handler.removeCallbacksAndMessages(null)

        toast = Toast(context).apply {
            setGravity(Gravity.CENTER_VERTICAL or Gravity.FILL_HORIZONTAL, 0, 0)
            setDuration(Toast.LENGTH_LONG)

             val rootView = LayoutInflater.from(context).inflate(R.layout.common_toast_layout, null)
            messageView = rootView.findViewById<TextView>(R.id.toast_view)

            setView(rootView)

            if (context is Activity) {
                 val visibility =  context.window.decorView.systemUiVisibility
                rootView.systemUiVisibility = visibility
            }
        }
        messageView?.text = text

        try {
            // On API 28 and below the window's own show/hide animation is removed, so only the
            // view animation plays.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                disableWindowAnimations(toast!!)
            }

            messageView?.also { mv ->
                mv.viewTreeObserver?.addOnPreDrawListener(this@ToastShower)
            }

            toast!!.show()
        } catch (e: Exception) {
        }
        // True is returned whenever a context was given, even if showing threw.
        return true
    }

    override fun onPreDraw(): Boolean {
        // The listener is removed at once so the pop-in runs only on the first draw.
        messageView?.also { mv ->
            mv.viewTreeObserver?.removeOnPreDrawListener(this)
        }
        handler.removeCallbacksAndMessages(null)

        messageView?.run {
            alpha = 0f
            scaleX = 0.8f
            scaleY = 0.8f
            // Once the 300 ms scale-up ends, the fade-out is posted 1800 ms later on the shared
            // handler, where a newer intercept call can clear it.
            animate().scaleX(1f).setDuration(300).withEndAction {
                handler.postDelayed({
                    fadeOutAndCancel()
                }, 1800)
            }.scaleY(1f).setInterpolator(PathInterpolator(0.3f, 1.3f, 0.3f, 1f)).start()
            animate().setDuration(180).alpha(1F).setInterpolator(LinearInterpolator()).start()

        }
        return true
    }

    private fun fadeOutAndCancel() {
        messageView?.animate()?.setDuration(180)?.withEndAction {
            toast?.cancel()
        }?.alpha(0F)?.setInterpolator(LinearInterpolator())?.start()
    }

    // Turns off the toast window's own show/hide animation through reflection
    private fun disableWindowAnimations(toast: Toast) {
        // If a field is missing or inaccessible, the error is printed and the toast keeps its
        // default window animation.
        try {
            val mTNField = toast.javaClass.getDeclaredField("mTN").apply {
                isAccessible = true
            }
            val mTN = mTNField[toast]

            val mParamsField = mTN.javaClass.getDeclaredField("mParams").apply {
                isAccessible = true
            }

            val layoutParams = mParamsField[mTN] as WindowManager.LayoutParams
            layoutParams.windowAnimations = 0
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
