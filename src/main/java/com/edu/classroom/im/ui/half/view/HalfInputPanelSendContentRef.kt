/*
 * Binds a mutable Kotlin property reference to one panel's sendContent, letting holders of the
 * reference read or replace that panel's injected text holder.
 */
package com.edu.classroom.im.ui.half.view

import com.edu.classroom.im.ui.half.framework.state.TextHolder
import kotlin.jvm.internal.MutablePropertyReference0Impl

class HalfInputPanelSendContentRef(panel: HalfInputPanel) :
    MutablePropertyReference0Impl(
        panel,
        HalfInputPanel::class.java,
        "sendContent",
        "getSendContent()Lcom/edu/drariza/im/ui/half/framework/data/ISendContentData;",
        0
    ) {

    override fun get(): Any? {
        // Throws if the lateinit property has not been injected yet.
        return (this.receiver as HalfInputPanel).sendContent
    }

    /**
     * A null value or one that is not a TextHolder fails at the cast.
     */
    override fun set(value: Any?) {
        (this.receiver as HalfInputPanel).sendContent = value as TextHolder
    }

}
