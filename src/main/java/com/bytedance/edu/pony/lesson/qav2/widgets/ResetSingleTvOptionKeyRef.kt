/*
 * Holds a ChoiceOptionView as receiver and exposes its tvOptionKey TextView through a property
 * reference. Get may be answered by PatchProxy and otherwise reads the receiver.
 */
package com.bytedance.edu.pony.lesson.qav2.widgets

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlin.jvm.internal.PropertyReference0Impl

class ResetSingleTvOptionKeyRef internal constructor(receiver: ChoiceOptionView) :
    PropertyReference0Impl(
        receiver,
        ChoiceOptionView::class.java,
        "tvOptionKey",
        "getTvOptionKey()Landroid/widget/TextView;",
        0
    ) {

    override fun get(): Any? {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 923)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result
        }
        // Fallback path: the receiver's current tvOptionKey is read on each call, not cached.
        return (receiver as ChoiceOptionView).tvOptionKey
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
