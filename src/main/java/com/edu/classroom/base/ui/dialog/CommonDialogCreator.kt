/*
 * Turns an IDialog.DialogBuilder into a ready CommonDialog: the title and the two button labels
 * are looked up as string resources through the builder's Context, and the dialog's left and right
 * clicks are routed back to the builder's listeners. Each method first asks the Robust PatchProxy
 * whether a patch replaces it and, if so, returns that patch's result instead.
 */
package com.edu.classroom.base.ui.dialog

import androidx.fragment.app.DialogFragment
import com.edu.classroom.base.ui.widget.CommonDialog
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class CommonDialogCreator : IDialog {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun createDialog(builder: IDialog.DialogBuilder): DialogFragment {
        val result = PatchProxy.proxy(arrayOf<Any?>(builder), this, changeQuickRedirect, false, 4281)
        if (result.isSupported) {
            return result.result as DialogFragment
        }
        val dialog = CommonDialog()
        // Only titleRes, leftBtnRes and rightBtnRes are read here; a null id skips its setter, so
        // CommonDialog is never told about that part.
        val resources = builder.getContext().resources
        builder.getTitleRes()?.let {
            dialog.setTitle(resources.getString(it))
        }
        builder.getLeftBtnRes()?.let {
            dialog.setLeftBtnText(resources.getString(it))
        }
        builder.getRightBtnRes()?.let {
            dialog.setRightBtnText(resources.getString(it))
        }
        // Each click hands the dialog itself to the matching builder listener; with no listener
        // set, the click does nothing more here.
        dialog.setOnClickAdapter(object : CommonDialog.OnClickAdapter() {
            override fun onLeftClick() {
                if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 4282).isSupported) {
                    return
                }
                builder.getLeftListener()?.onClick(dialog)
            }

            override fun onRightClick() {
                if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 4283).isSupported) {
                    return
                }
                builder.getRightListener()?.onClick(dialog)
            }
        })
        return dialog
    }
}
