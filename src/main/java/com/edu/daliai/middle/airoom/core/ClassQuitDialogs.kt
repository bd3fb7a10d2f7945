/*
 * Builds and shows a picture-and-text dialog with two buttons, whose title, subtitle and button
 * texts default to string resources. The left button runs the left callback. The right button
 * dismisses the dialog and then runs the right callback.
 */
package com.edu.daliai.middle.airoom.core

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.edu.daliai.middle.common.bsframework.baseview.CommonDialog
import com.edu.daliai.middle.common.tools.external.ResourceFormatter

fun show(
    fragmentManager: FragmentManager, left: () -> Unit, right: () -> Unit,
    title: String = ResourceFormatter.getString(R.string.lesson_title_during_class_quit_title),
    subTitle: String = ResourceFormatter.getString(R.string.lesson_title_during_class_quit_sub_title),
    leftText: String = ResourceFormatter.getString(R.string.lesson_title_during_class_quit_leave),
    rightText: String = ResourceFormatter.getString(R.string.lesson_title_during_class_quit_stay)
) {
    val commonDialog = CommonDialog.Builder()
        .setDialogType(CommonDialog.Type.TYPE_PIC_TEXT)
        .setMainTitleText(title)
        .setSubTitleText(subTitle)
        .setLeftBtnText(leftText)
        .setRightBtnText(rightText)
        .setDrawableRes(R.drawable.core_icon_class_during_back_dialog)
        .setOnClickAdapter(object : CommonDialog.ClickListener{
            override fun onSingleButtonClick(dialogFragment: DialogFragment) {
                super.onSingleButtonClick(dialogFragment)
            }

            // This path leaves the dialog open, because only the right button dismisses it.
            override fun onLeftButtonClick(dialogFragment: DialogFragment) {
                left.invoke()
            }

            // Dismissing with state loss allowed avoids an exception if the click arrives after
            // the host state is saved. It runs before the callback, so the callback sees the
            // dialog already closing.
            override fun onRightButtonClick(dialogFragment: DialogFragment) {
                dialogFragment.dismissAllowingStateLoss()
                right.invoke()
            }
        }).build()
    // Back press and outside taps cannot close it, so one of the two buttons must be used.
    commonDialog.setCancelable(false)
    // The tag leave_dialog lets callers find this dialog through the fragment manager.
    commonDialog.show(fragmentManager, "leave_dialog")

}
