/*
 * Provides a DialogFragment base whose dialog, each time it is shown, takes on the hosting
 * activity's system UI visibility, lays a full-screen tint view over its content and reports show
 * and dismiss to the listener held by UiConfig. Every override first calls PatchProxy.proxy and
 * skips its own body when that reports isSupported. The mStatusViewValid flag follows the
 * fragment's view lifecycle.
 */
package com.edu.classroom.base.ui.dialog

import android.app.Dialog
import android.graphics.PixelFormat
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.edu.classroom.base.ui.UiConfig
import com.edu.classroom.base.ui.eyeprotect.EyeProtectManager
import com.edu.daliai.middle.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

open class BaseDialogFragment : DialogFragment() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Set false in onCreate, onDestroyView and onDestroy and true in onViewCreated, so it reads
     * true only while the fragment's view exists.
     */
    var mStatusViewValid: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        val proxy = PatchProxy.proxy(arrayOf(savedInstanceState), this, changeQuickRedirect, false, 4240)
        if (!proxy.isSupported) {
            super.onCreate(savedInstanceState)

            mStatusViewValid = false
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val proxy = PatchProxy.proxy(arrayOf(savedInstanceState), this, changeQuickRedirect, false, 4241)

        // When PatchProxy reports isSupported, its result is used as the dialog; otherwise an
        // anonymous Dialog is built with the fragment's theme.
        return if (proxy.isSupported) {
            proxy.result as Dialog
        } else object : Dialog(requireContext(), theme) {
            /**
             * Added on the first show and only recoloured on later shows; dismiss drops the
             * reference, so the next show adds a new view.
             */
            private var overlayView: View? = null

            override fun show() {
                if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 4247).isSupported) {
                    return
                }
                val dialogWindow = window
                val activity = this@BaseDialogFragment.activity
                // The UI flags are copied only when both windows exist; otherwise the dialog is
                // shown without that step.
                if (dialogWindow != null && activity!!.window != null) {
                    // not focusable while showing, so the activity's system UI flags can be copied over
                    dialogWindow.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
                    super.show()
                    // If the activity is finishing, nothing is copied and FLAG_NOT_FOCUSABLE stays
                    // set on the dialog window.
                    if (!activity.isFinishing) {
                        dialogWindow.decorView.systemUiVisibility = activity.window.decorView.systemUiVisibility
                        dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
                    }
                } else {
                    super.show()
                }

                if (dialogWindow != null && activity != null) {
                    // The colour is read on every show, so a change to the eye-protection setting
                    // takes effect the next time the dialog appears.
                    val overlayColor = if (EyeProtectManager.isEyeProtectEnabled()) {
                        EyeProtectManager.getMaskColor()
                    } else {
                        ContextCompat.getColor(context, R.color.transparent) // fully transparent overlay
                    }
                    overlayView.let {
                        if (it == null) {
                            val view = View(context)
                            overlayView = view
                            view.setBackgroundColor(overlayColor)
                            val params = WindowManager.LayoutParams()
                            params.format = PixelFormat.RGBA_8888
                            params.width = WindowManager.LayoutParams.MATCH_PARENT
                            params.height = WindowManager.LayoutParams.MATCH_PARENT
                            // addContentView appends the view after the existing content, so at
                            // MATCH_PARENT in both directions it is drawn over the whole dialog
                            // content.
                            dialogWindow.addContentView(view, params)
                        } else {
                            it.setBackgroundColor(overlayColor)
                        }
                    }
                }
                // Runs after every show, including when no window or activity was available, and
                // passes the fragment's dialog property.
                UiConfig.getInstance().dialogVisibleListener.onDialogShow(dialog)
            }

            override fun dismiss() {
                if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 4248).isSupported) {
                    return
                }
                super.dismiss()
                overlayView = null
                // The listener is told only after the dialog has been dismissed and the overlay
                // reference cleared.
                UiConfig.getInstance().dialogVisibleListener.onDialogDismiss(dialog)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val proxy = PatchProxy.proxy(arrayOf(view, savedInstanceState), this, changeQuickRedirect, false, 4242)
        if (!proxy.isSupported) {
            super.onViewCreated(view, savedInstanceState)
            mStatusViewValid = true
        }
    }

    override fun onDestroyView() {
        if (!PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 4243).isSupported) {
            super.onDestroyView()

            mStatusViewValid = false
        }
    }

    override fun onDestroy() {
        if (!PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 4244).isSupported) {
            super.onDestroy()

            mStatusViewValid = false
        }
    }
}
