/*
 * Ties the fragment's hidden state to touch interception on a ClickControlLayout: hiding tells the
 * layout to intercept touches, and showing again tells it to stop. The layout must be handed in
 * through setRootView; before that, and after onDestroyView clears it, hiding changes nothing.
 * Each override first passes its call to PatchProxy.proxy and returns early when that reports
 * isSupported.
 */
package com.edu.classroom.base.ui.fragment

import androidx.fragment.app.Fragment
import com.edu.classroom.base.ui.view.clickcontrollayout.ClickControlLayout
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

open class ClickControlFragment : Fragment() {
    private var rootView: ClickControlLayout? = null

    fun setRootView(rootView: ClickControlLayout?) {
        this.rootView = rootView
    }

    override fun onHiddenChanged(hidden: Boolean) {
        if(PatchProxy.proxy(arrayOf((if (hidden) 1 else 0).toByte()), this,
                        changeQuickRedirect, false, 4463).isSupported) {
            return
        }
        super.onHiddenChanged(hidden)
        rootView?.setInterceptTouch(hidden)
    }

    override fun onDestroyView() {
        if(PatchProxy.proxy(arrayOf(), this,
                        changeQuickRedirect, false, 4466).isSupported) {
            return
        }
        super.onDestroyView()
        // Cleared together with the view, so a later hide does nothing until setRootView is called
        // again.
        rootView = null
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
