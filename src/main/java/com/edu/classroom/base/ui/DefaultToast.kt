/*
 * This is the ToastDisplay that UiConfig.Builder.build installs when no toast was supplied. Each
 * overload hands its context and either the resource id or the text to one shared helper, unless a
 * registered patch handles the call first.
 */
package com.edu.classroom.base.ui

import android.content.Context
import com.bytedance.common.utility.n
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class DefaultToast : ToastDisplay {

    override fun showToast(context: Context, resId: Int) {
        if (!PatchProxy.proxy(arrayOf(context, resId), this, changeQuickRedirect, false, 4057).isSupported) {
            n.a(context, resId)
        }
    }

    override fun showToast(context: Context, text: String) {
        if (!PatchProxy.proxy(arrayOf(context, text), this, changeQuickRedirect, false, 4058).isSupported) {
            n.a(context, text)
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
