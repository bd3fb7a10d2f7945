/*
 * Presents the tvOptionKey TextView of a bound ChoiceOptionView as a property reference. Get
 * yields a PatchProxy result when one is supported, else the receiver's value.
 */
package com.bytedance.edu.pony.lesson.qav2.widgets

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlin.jvm.internal.PropertyReference0Impl

class ResetTvOptionKeyRef internal constructor(receiver: ChoiceOptionView) :
    PropertyReference0Impl(
        receiver,
        ChoiceOptionView::class.java,
        "tvOptionKey",
        "getTvOptionKey()Landroid/widget/TextView;",
        0
    ) {

    override fun get(): Any? {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 922)
        // Whatever the proxy returns is passed back unchecked, typed only as Any?.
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
