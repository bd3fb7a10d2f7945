/*
 * Binds a mutable Kotlin property reference to one panel's inputPanelState, so code holding the
 * reference can read or replace that panel's injected state through get and set.
 */
package com.edu.classroom.im.ui.half.view

import com.edu.classroom.im.ui.half.framework.state.InputPanelState
import kotlin.jvm.internal.MutablePropertyReference0Impl

class HalfInputPanelInputPanelStateRef(panel: HalfInputPanel) :
    MutablePropertyReference0Impl(
        panel,
        HalfInputPanel::class.java,
        "inputPanelState",
        "getInputPanelState()Lcom/edu/drariza/im/ui/half/framework/data/ITextInputPanelState;",
        0
    ) {

    override fun get(): Any? {
        // Throws if the lateinit property has not been injected yet.
        return (this.receiver as HalfInputPanel).inputPanelState
    }

    /**
     * A null value or one that is not an InputPanelState fails at the cast.
     */
    override fun set(value: Any?) {
        (this.receiver as HalfInputPanel).inputPanelState = value as InputPanelState
    }

}
