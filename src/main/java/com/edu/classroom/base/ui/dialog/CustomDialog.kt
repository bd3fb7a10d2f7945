/*
 * Shows a two-button message dialog. Callers set the title, description, button labels and click
 * callbacks, and initView copies these stored values into the views of R.layout.dialog_custom when
 * the view is built. Each button runs its callback and then closes the dialog through the
 * inherited dismissAllowingStateLoss flow. It supplies an AnimatedDialogController in place of the
 * parent's default controller.
 */
package com.edu.classroom.base.ui.dialog

import android.view.View
import android.widget.TextView
import com.edu.classroom.base.ui.dialog.controller.AnimatedDialogController
import com.edu.classroom.base.ui.dialog.controller.DialogController
import com.edu.daliai.middle.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class CustomDialog : CommonDialogFragment() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * These start empty and are read only in initView, so a setter called after the view exists
     * doesn't change the shown text.
     */
    private var title: String = ""
    private var description: String = ""
    private var leftBtnText: String = ""
    private var rightBtnText: String = ""
    /**
     * Null until a setter runs; a click with no callback only closes the dialog.
     */
    private var leftBtnCallback: (() -> Unit)? = null
    private var rightBtnCallback: (() -> Unit)? = null
    /**
     * Run only from dismiss; the buttons close through dismissAllowingStateLoss, which this class
     * doesn't override, so a button click doesn't invoke it.
     */
    private var onDismissCallback: (() -> Unit)? = null

    private var titleTv: TextView? = null
    private var descriptionTv: TextView? = null
    private var leftBtn: TextView? = null
    private var rightBtn: TextView? = null

    override val contentLayoutRes: Int
        get() = R.layout.dialog_custom

    /**
     * Called from the parent's onCreateView, where contentLayout and maskView are already
     * assigned.
     */
    override fun createDialogAnimController(): DialogController {
        val proxy = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 4268)
        return if (proxy.isSupported) {
            proxy.result as DialogController
        } else {
            AnimatedDialogController(contentLayout, maskView)
        }
    }

    override fun initView(contentView: View) {
        if (PatchProxy.proxy(arrayOf(contentView), this, changeQuickRedirect, false, 4269).isSupported) {
            return
        }
        titleTv = contentView.findViewById<TextView>(R.id.tv_title).apply {
            text = title
        }
        descriptionTv = contentView.findViewById<TextView>(R.id.tv_description).apply {
            text = description
        }
        leftBtn = contentView.findViewById<TextView>(R.id.tv_left).apply {
            text = leftBtnText
            // The callback runs before the dismissal starts; if it throws,
            // dismissAllowingStateLoss is not reached and the dialog stays open.
            setOnClickListener {
                leftBtnCallback?.invoke()
                dismissAllowingStateLoss()
            }
        }
        rightBtn = contentView.findViewById<TextView>(R.id.tv_right).apply {
            text = rightBtnText
            setOnClickListener {
                rightBtnCallback?.invoke()
                dismissAllowingStateLoss()
            }
        }
    }

    /**
     * Only stores the value; it is shown when initView runs, so call it before the view is
     * created.
     */
    fun setTitle(title: String) {
        if (PatchProxy.proxy(arrayOf(title), this, changeQuickRedirect, false, 4270).isSupported) {
            return
        }
        this.title = title
    }

    fun setDescription(description: String) {
        if (PatchProxy.proxy(arrayOf(description), this, changeQuickRedirect, false, 4271).isSupported) {
            return
        }
        this.description = description
    }

    /**
     * Stores the label and the callback, which initView applies to the left button.
     */
    fun setLeftBtn(leftBtnText: String, leftBtnCallback: () -> Unit) {
        if (PatchProxy.proxy(arrayOf(leftBtnText, leftBtnCallback), this, changeQuickRedirect, false, 4272).isSupported) {
            return
        }
        this.leftBtnText = leftBtnText
        this.leftBtnCallback = leftBtnCallback
    }

    fun setRightBtn(rightBtnText: String, rightBtnCallback: () -> Unit) {
        if (PatchProxy.proxy(arrayOf(rightBtnText, rightBtnCallback), this, changeQuickRedirect, false, 4273).isSupported) {
            return
        }
        this.rightBtnText = rightBtnText
        this.rightBtnCallback = rightBtnCallback
    }

    fun setOnDismissCallback(onDismissCallback: () -> Unit) {
        if (PatchProxy.proxy(arrayOf(onDismissCallback), this, changeQuickRedirect, false, 4274).isSupported) {
            return
        }
        this.onDismissCallback = onDismissCallback
    }

    /**
     * onDismissCallback runs as soon as super.dismiss returns, whether the parent dismissed at
     * once, handed the dismissal to the controller's callback or returned early because the
     * controller was showing.
     */
    override fun dismiss() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 4275).isSupported) {
            return
        }
        super.dismiss()
        onDismissCallback?.invoke()
    }

    /**
     * Adds nothing beyond the PatchProxy check before the parent's onDestroyView.
     */
    override fun onDestroyView() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 4278).isSupported) {
            return
        }
        super.onDestroyView()
    }
}
