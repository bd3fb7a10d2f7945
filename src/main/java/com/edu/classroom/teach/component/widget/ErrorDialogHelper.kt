/*
 * Builds a dialog that cannot be cancelled or closed with back, titled with the server's error
 * tips or a generic enter-room error string, and finishes the activity on click.
 */
package com.edu.classroom.teach.component.widget

import android.app.Activity
import com.edu.classroom.base.network.ApiServerException
import com.edu.classroom.base.ui.widget.CommonDialog
import com.edu.daliai.middle.ResourceIds

object ErrorDialogHelper {
    fun createErrorDialog(
            activity: Activity?, e: Throwable?
    ): CommonDialog {
        var errTips: String? = (e as? ApiServerException)?.errTips ?: ""
        val dialog = CommonDialog()
        dialog.isCancelable = false
        dialog.setEnableBackPressed(false)
        dialog.setDialogType(1)
        // Any throwable that is not an ApiServerException gives an empty string and so falls back
        // to the resource text; with a null activity the title is null.
        errTips = if (errTips.isNullOrBlank()) {
            activity?.getString(ResourceIds.StringIds.enter_room_error)
        } else {
            errTips
        }
        dialog.setTitle(errTips)
        dialog.setOnClickAdapter(FinishActivityAdapter(activity))
        return dialog
    }

    private class FinishActivityAdapter(private val activity: Activity?) :
            CommonDialog.OnClickAdapter() {
        override fun onSingleClick() {
            activity?.finish()
        }
    }
}
