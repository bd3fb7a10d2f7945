/*
 * Gives the tvOptionKey TextView of a ChoiceOptionView as a bound property reference. Get checks
 * the Robust hook, then reads the field from the stored receiver.
 */
package com.bytedance.edu.pony.lesson.qav2.widgets

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlin.jvm.internal.PropertyReference0Impl

class OnAnswerRightTvOptionKeyRef internal constructor(receiver: ChoiceOptionView) :
    PropertyReference0Impl(
        receiver,
        ChoiceOptionView::class.java,
        "tvOptionKey",
        "getTvOptionKey()Landroid/widget/TextView;",
        0
    ) {

    override fun get(): Any? {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 921)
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
