/*
 * Wraps the tvOptionKey TextView of one ChoiceOptionView as a bound property reference whose get
 * can be answered by the Robust redirect before the receiver is touched.
 */
package com.bytedance.edu.pony.lesson.qav2.widgets

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlin.jvm.internal.PropertyReference0Impl

class BindDataTvOptionKeyRef internal constructor(receiver: ChoiceOptionView) :
    PropertyReference0Impl(
        receiver,
        ChoiceOptionView::class.java,
        "tvOptionKey",
        "getTvOptionKey()Landroid/widget/TextView;",
        0
    ) {

    override fun get(): Any? {
        // An empty argument array is forwarded, and the hook consults the companion's
        // changeQuickRedirect field, which starts out null.
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 917)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result
        }
        return (receiver as ChoiceOptionView).tvOptionKey
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
