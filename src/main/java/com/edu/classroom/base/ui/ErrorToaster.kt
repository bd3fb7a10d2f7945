/*
 * Turns a failed request into a toast through whichever ToastDisplay the global UiConfig holds, so
 * UiConfig.init must have run or getInstance throws. The context comes from ClassroomConfig2.
 */
package com.edu.classroom.base.ui

import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.network.ApiServerException
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object ErrorToaster {

    @JvmStatic
    fun showError(throwable: Throwable) {
        if (PatchProxy.proxy(arrayOf<Any>(throwable), null, changeQuickRedirect, true, 4107).isSupported) return
        val context = ClassroomConfig2.instance.context
        when (throwable) {
            is ApiServerException -> {
                // A server error shows its own errTips when that text is non-empty; an empty
                // errTips and every other throwable fall back to the same fixed retry message.
                if (throwable.errTips.isNotEmpty()) {
                    UiConfig.getInstance().toast.showToast(context, throwable.errTips)
                } else {
                    UiConfig.getInstance().toast.showToast(context, "接口异常请重试")
                }
            }
            else -> {
                UiConfig.getInstance().toast.showToast(context, "接口异常请重试")
            }
        }
    }

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
}
