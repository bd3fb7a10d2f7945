/*
 * Builds a dialog from a shared wrapper layout holding a root, a content area and a mask; each
 * subclass inflates its own layout, named by contentLayoutRes, into the content area and wires it
 * up in initView. The window gets no dim and a transparent background, so only the inflated views
 * are drawn. A DialogController built from the content and mask views has hide called right after
 * the view is built. Both dismiss methods hand a callback to the controller's show and perform the
 * real dismissal only inside that callback.
 */
package com.edu.classroom.base.ui.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.edu.classroom.base.ui.dialog.controller.DialogAnimationController
import com.edu.classroom.base.ui.dialog.controller.DialogController
import com.edu.daliai.middle.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

abstract class CommonDialogFragment : BaseDialogFragment() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    lateinit var rootLayout: FrameLayout
    lateinit var contentLayout: FrameLayout
    lateinit var maskView: View
    /**
     * Null means no controller, and both dismiss methods then go straight to the fragment's own
     * dismissal.
     */
    open var dialogAnimController: DialogController? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        if (!PatchProxy.proxy(arrayOf(savedInstanceState), this, changeQuickRedirect, false, 4255).isSupported) {
            super.onCreate(savedInstanceState)
            // setStyle has to run here, before the dialog is created, for the style and theme to
            // apply.
            setStyle(STYLE_NORMAL, R.style.teach_dialog_comment)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        if (!PatchProxy.proxy(arrayOf(savedInstanceState), this, changeQuickRedirect, false, 4256).isSupported) {
            super.onActivityCreated(savedInstanceState)
            // The dialog is null when the fragment shows no dialog, and these calls are then
            // skipped.
            dialog?.window?.setDimAmount(0f)
            dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val proxy = PatchProxy.proxy(arrayOf(inflater, container, savedInstanceState), this, changeQuickRedirect, false, 4257)
        if (proxy.isSupported) {
            return proxy.result as View
        }
        val view = inflater.inflate(R.layout.common_center_view_dialog, container, false)
        contentLayout = view.findViewById(R.id.content)
        rootLayout = view.findViewById(R.id.root)
        maskView = view.findViewById(R.id.mask)
        // Inflating into contentLayout attaches the result and returns contentLayout itself, so
        // initView receives the container, not the inner layout's root.
        val contentRoot = inflater.inflate(contentLayoutRes, contentLayout)
        initView(contentRoot)

        // The lateinit views must be assigned first because the default controller is built from
        // contentLayout and maskView; hide is called before the view is returned.
        dialogAnimController = createDialogAnimController().apply {
            hide()
        }
        return view
    }

    /**
     * Subclasses may override this to supply another controller; it runs from onCreateView after
     * contentLayout and maskView are set, so both may be used here.
     */
    open fun createDialogAnimController(): DialogController {
        val proxy = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 4258)
        return if (proxy.isSupported) {
            proxy.result as DialogController
        } else {
            DialogAnimationController(contentLayout, maskView)
        }
    }

    override fun dismiss() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 4259).isSupported) {
            return
        }
        if (dialogAnimController == null) {
            super.dismiss()
            return
        }
        // While the controller reports isShowing, further calls return without effect, so repeated
        // calls don't start a second dismissal.
        if (dialogAnimController?.isShowing() == true) {
            return
        }
        // The fragment is dismissed only when the controller invokes this callback.
        dialogAnimController?.show {
            if (!PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 4266).isSupported) {
                super.dismiss()
            }
        }
    }

    override fun dismissAllowingStateLoss() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 4260).isSupported) {
            return
        }
        // Same flow as dismiss, but it ends in dismissAllowingStateLoss, which may run after the
        // fragment's state has been saved.
        if (dialogAnimController == null) {
            super.dismissAllowingStateLoss()
            return
        }
        if (dialogAnimController?.isShowing() == true) {
            return
        }
        dialogAnimController?.show {
            if (!PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 4267).isSupported) {
                super.dismissAllowingStateLoss()
            }
        }
    }

    override fun onDestroyView() {
        if (!PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 4265).isSupported) {
            super.onDestroyView()
        }
    }

    abstract fun initView(contentView: View)
    abstract val contentLayoutRes: Int
}
