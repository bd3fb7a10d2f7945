/*
 * Exposes a ChoiceOptionView's ivOptionContent ImageView as a bound, no-argument property
 * reference. Its get first lets the Robust PatchProxy hook supply a value, and only otherwise
 * reads the property from the receiver given at construction.
 */
package com.bytedance.edu.pony.lesson.qav2.widgets

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlin.jvm.internal.PropertyReference0Impl

class BindDataIvOptionContentRef internal constructor(receiver: ChoiceOptionView) :
    PropertyReference0Impl(
        receiver,
        ChoiceOptionView::class.java,
        "ivOptionContent",
        "getIvOptionContent()Landroid/widget/ImageView;",
        0
    ) {

    override fun get(): Any? {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 918)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result
        }
        // This cast holds because the constructor only accepts a ChoiceOptionView as receiver.
        return (receiver as ChoiceOptionView).ivOptionContent
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
