/*
 * Base dialog for feedback screens that inflates a layout chosen by the subclass, then calls
 * initView and initData in that order before returning the view. Dismissal is split in two.
 * dismiss and dismissAllowingStateLoss only set a guard flag, notify the shared dialog-visibility
 * listener and call the doDismiss hook. superDismissAllowingStateLoss is what actually closes the
 * dialog and clears the flag. Each concrete method except doDismiss first asks PatchProxy.proxy
 * and returns early when the result reports isSupported.
 */
package com.edu.classroom.feedback.ui

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import com.edu.classroom.base.ui.UiConfig
import com.edu.classroom.base.ui.dialog.BaseDialogFragment
import com.edu.classroom.feedback.common.log.FeedbackLogTag
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

public abstract class AbsFeedbackDialog : BaseDialogFragment() {

    // Set once a dismissal has started, so repeated dismiss calls are ignored.
    private var isDismissing: Boolean = false

    public var viewShot: Bitmap? = null

    public fun hideSoftInput() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 9452).isSupported) {
            return
        }
        // The service is looked up by name and type-checked, so a missing activity or an
        // unexpected service object just skips hiding.
        val imm: Any? = this.getActivity()?.getSystemService("input_method")
        if (imm is InputMethodManager) {
            // The dialog window's decor view supplies the window token; with no dialog or window,
            // nothing is hidden.
            val view: View? = this.getDialog()?.window?.decorView
            if (view != null) {
                imm.hideSoftInputFromWindow(view.windowToken, 0)
            }
        }
    }

    /**
     * Hook run after the dismissal bookkeeping. It is empty here, so the dialog stays open unless
     * an override reaches superDismissAllowingStateLoss.
     */
    public open fun doDismiss() {
    }

    public override fun dismiss() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 9449).isSupported) {
            return
        }
        // Further calls while a dismissal is pending stop here, so the listener and doDismiss run
        // once per dismissal.
        if (this.isDismissing) {
            return
        }
        this.isDismissing = true
        FeedbackLogTag.d("dismiss")
        // The app-wide listener hears of the dismissal before doDismiss runs, while the dialog may
        // still be showing.
        UiConfig.Companion.getInstance().dialogVisibleListener.onDialogDismiss(this.getDialog())
        this.doDismiss()
    }

    /**
     * Same guarded flow as dismiss, differing only in the logged label; neither calls the
     * framework dismissal itself.
     */
    public override fun dismissAllowingStateLoss() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 9450).isSupported) {
            return
        }
        if (this.isDismissing) {
            return
        }
        this.isDismissing = true
        FeedbackLogTag.d("dismissAllowingStateLoss")
        UiConfig.Companion.getInstance().dialogVisibleListener.onDialogDismiss(this.getDialog())
        this.doDismiss()
    }

    public abstract fun initData()

    public abstract fun initView(view: View)

    public abstract fun layoutId(): Int

    public override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // When PatchProxy reports the call handled, its result value is returned in place of an
        // inflated view.
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(inflater, container, savedInstanceState), this, changeQuickRedirect, false, 9448)
        if (result.isSupported) {
            return result.result as View?
        }

        // Inflated with no parent root; initView runs before initData, so data setup can use the
        // views it has bound.
        val view: View = inflater.inflate(this.layoutId(), null as ViewGroup?, false)
        this.initView(view)
        this.initData()
        return view
    }

    public override fun onDestroyView() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 9456).isSupported) {
            return
        }
        super.onDestroyView()
    }

    public fun showToast(msg: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(msg), this, changeQuickRedirect, false, 9453).isSupported) {
            return
        }
        // A detached fragment has no context, so no toast is shown.
        val context: Context? = this.getContext()
        if (context != null) {
            UiConfig.Companion.getInstance().toast.showToast(context, msg)
        }
    }

    // Performs the actual dismissal and allows a later dismiss to run again.
    public fun superDismissAllowingStateLoss() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 9451).isSupported) {
            return
        }
        super.dismissAllowingStateLoss()
        // Cleared only after the framework dismissal, so a later dismiss of the same instance is
        // accepted again.
        this.isDismissing = false
    }

    public companion object {

        public const val FEEDBACK_TAG: String = "feed_back"

        public const val TAG: String = "FeedbackDialog"

        @JvmField
        public var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
