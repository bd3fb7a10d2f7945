/*
 * Turns a CommonDialog's two buttons into one boolean callback: left reports true, right reports
 * false, and either click then dismisses the dialog.
 */
package com.edu.classroom.quiz.ui

import com.edu.classroom.base.ui.widget.CommonDialog

class DialogResultListener(private val callback: (Boolean) -> Unit, private val dialog: CommonDialog)
    : CommonDialog.OnClickAdapter() {

    override fun onLeftClick() {
        callback(true)
        dialog.dismissAllowingStateLoss()
    }

    override fun onRightClick() {
        callback(false)
        dialog.dismissAllowingStateLoss()
    }
}
