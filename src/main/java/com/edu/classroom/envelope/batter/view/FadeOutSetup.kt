/*
 * Builds a sequence that waits 180 ms and then runs FadeOutAnimation. Its start action plays the
 * star animation, and a listener hides the star when that animation ends.
 */
package com.edu.classroom.envelope.batter.view

import com.edu.classroom.base.ui.utils.ValueAnimatorBuilder
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class FadeOutSetup(val envelopeView: BatterEnvelopeView) :
    (ValueAnimatorBuilder) -> Unit {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun invoke(builder: ValueAnimatorBuilder) {
        if (PatchProxy.proxy(arrayOf<Any>(builder), this, changeQuickRedirect,
                false, 9189).isSupported) {
            return
        }
        // The star starts only after this 180 ms wait, counted from the start of the builder's
        // sequence.
        builder.addWait(180)
        builder.addAnimation(FadeOutAnimation(this))
    }
}
