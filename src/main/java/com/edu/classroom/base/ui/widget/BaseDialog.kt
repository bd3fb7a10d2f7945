/*
 * Wraps every content layout in a shared root container, copies the host activity's system UI
 * visibility onto its own window, and overlays a full-window mask tinted for eye protection. The
 * mask view is created on the first show and only recolored on later shows. Show and dismiss are
 * both reported to the shared dialog visibility listener.
 */
package com.edu.classroom.base.ui.widget

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.PixelFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import com.edu.classroom.base.ui.UiConfig
import com.edu.classroom.base.ui.eyeprotect.EyeProtectManager

open class BaseDialog protected constructor(context: Context) : Dialog(context) {
    /**
     * Resolved on first use by casting the constructor context, so the dialog must be built with
     * an Activity context.
     */
    private val activityLazy: Lazy<Activity> = lazy(ContextActivityProvider(context))
    private var rootView: ViewGroup? = null
    private var maskView: View? = null
    // When set, a click on the root view dismisses the dialog
    private var canceledOnTouchOutside: Boolean = false

    /**
     * The given layout is inflated into rootView of the common base layout;
     * setCanceledOnTouchOutside must be called before this for the dismiss-on-click listener to be
     * attached.
     */
    override fun setContentView(@LayoutRes layoutResID: Int) {
        super.setContentView(com.edu.daliai.middle.R.layout.classroom_common_basedialog_layout)
        rootView = findViewById(com.edu.daliai.middle.R.id.rootView)
        LayoutInflater.from(context).inflate(layoutResID, rootView)

        if (canceledOnTouchOutside) {
            rootView?.setOnClickListener {
                this.dismiss()
            }
        }
    }

    override fun setCanceledOnTouchOutside(cancel: Boolean) {
        super.setCanceledOnTouchOutside(cancel)
        canceledOnTouchOutside = cancel
    }

    override fun show() {

        // With no dialog or activity window there is no visibility to copy, so the dialog is shown
        // as is.
        if (window == null || getActivity().window == null) {
            super.show()
        } else {
            // Not focusable while the activity's system UI visibility is copied
            window!!.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
            super.show()
            // When the activity is finishing, the copy is skipped and the window stays not
            // focusable.
            if (!getActivity().isFinishing) {
                window!!.decorView.systemUiVisibility = getActivity().window.decorView.systemUiVisibility
                window!!.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
            }
        }
        val color = if (EyeProtectManager.isEyeProtectEnabled()) EyeProtectManager.getMaskColor() else ContextCompat.getColor(context, com.edu.daliai.middle.R.color.transparent)
        // Full-window mask view tinted with the current mask color
        maskView?.setBackgroundColor(color) ?: run {
            // Reached only on the first show, because maskView is kept afterward and the branch
            // above recolors it.
            val v = View(context)
            maskView = v
            v.setBackgroundColor(color)
            val maskLayoutParams = WindowManager.LayoutParams().apply {
                format = PixelFormat.RGBA_8888
                // -1 is MATCH_PARENT, so the mask covers the whole window.
                width = -1
                height = -1
            }
            window!!.addContentView(v, maskLayoutParams)
        }

        UiConfig.instance.dialogVisibleListener.onDialogShow(this)
    }

    override fun dismiss() {
        super.dismiss()
        UiConfig.instance.dialogVisibleListener.onDialogDismiss(this)
    }

    /**
     * Copies the activity's system UI visibility again each time the dialog regains focus, keeping
     * both windows in step.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus && window != null && getActivity().window != null) {
            window!!.decorView.systemUiVisibility = getActivity().window.decorView.systemUiVisibility
        }
    }

    fun getActivity(): Activity {
        return activityLazy.value
    }
}
