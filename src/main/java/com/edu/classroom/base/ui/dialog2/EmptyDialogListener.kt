package com.edu.classroom.base.ui.dialog2

import android.app.Dialog

/**
 * A no-op listener for callers that need a DialogListener but ignore show and dismiss events.
 */
class EmptyDialogListener : DialogListener {
    override fun onShow(dialog: Dialog?) = Unit
    override fun onDismiss(dialog: Dialog?) = Unit
}
