// Stand-in for the UI kit's dialog helpers: binding a bottom dialog's root layout to the dialog, and a dismiss
// that tolerates a window that is already gone.
package com.bytedance.ies.dmt.ui.util

import android.app.Dialog
import android.view.ViewGroup

object DialogLayoutBinder {
    /** The root fills the dialog's width; touches on it stay in the dialog. */
    fun bind(dialog: Dialog, rootView: ViewGroup?) {
        rootView ?: return
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        rootView.isClickable = true
    }
}

object DialogDismisser {
    fun dismiss(dialog: Dialog) {
        try {
            if (dialog.isShowing) dialog.dismiss()
        } catch (e: IllegalArgumentException) {
            // the window was already detached
        }
    }
}
