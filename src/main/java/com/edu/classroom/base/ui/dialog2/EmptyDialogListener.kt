/*
 * Implements DialogListener with both callbacks doing nothing.
 */
package com.edu.classroom.base.ui.dialog2

import android.app.Dialog

class EmptyDialogListener : DialogListener {
    override fun onDialogShow(dialog: Dialog?) = Unit
    override fun onDialogDismiss(dialog: Dialog?) = Unit
}
