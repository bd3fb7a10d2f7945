/*
 * Pair of callbacks for when a dialog is shown and when it is dismissed; the dialog may be null.
 */
package com.edu.classroom.base.ui.dialog2

import android.app.Dialog

interface DialogListener {
    fun onDialogShow(dialog: Dialog?)
    fun onDialogDismiss(dialog: Dialog?)
}
