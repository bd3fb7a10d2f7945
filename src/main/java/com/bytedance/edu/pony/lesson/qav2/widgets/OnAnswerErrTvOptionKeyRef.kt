/*
 * Binds a ChoiceOptionView's tvOptionKey TextView into a property reference. Reads go through
 * PatchProxy first and fall back to the receiver's own getter.
 */
package com.bytedance.edu.pony.lesson.qav2.widgets

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlin.jvm.internal.PropertyReference0Impl

class OnAnswerErrTvOptionKeyRef internal constructor(receiver: ChoiceOptionView) :
    PropertyReference0Impl(
        receiver,
        ChoiceOptionView::class.java,
        "tvOptionKey",
        "getTvOptionKey()Landroid/widget/TextView;",
        0
    ) {

    override fun get(): Any? {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 920)
        // A supported proxy result is returned as is, so tvOptionKey on the receiver is not read
        // in that case.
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
