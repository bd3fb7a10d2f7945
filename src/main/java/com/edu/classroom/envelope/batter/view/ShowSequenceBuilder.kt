/*
 * Adds a 200 ms pause, then one group that reveals the result wrapper and body and animates the
 * body's scale from 0 to 1 over 642 ms and its Y rotation from -180 to 0 degrees over 1775 ms,
 * each with an elastic interpolator.
 */
package com.edu.classroom.envelope.batter.view

import android.view.View
import com.edu.classroom.base.ui.interpolator.ElasticOutInterpolator
import com.edu.classroom.base.ui.utils.ValueAnimatorBuilder
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

internal class ShowSequenceBuilder(private val envelope: BatterEnvelopeView) :
    (ValueAnimatorBuilder) -> Unit {

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun invoke(builder: ValueAnimatorBuilder) {
        // When the Robust proxy reports the call as supported, no pause or group is added.
        if (PatchProxy.proxy(arrayOf(builder), this, changeQuickRedirect, false, 9193).isSupported) {
            return
        }
        with(builder) {
            addWait(200)
            addGroup {
                // Visibility is switched on at group start, after the 200 ms pause, so the body is
                // not shown before its scale begins from 0.
                setOnStart {
                    envelope.hbResultWrapper.visibility = View.VISIBLE
                    envelope.hbResultBody.visibility = View.VISIBLE
                }
                addAnimation {
                    setTargets(listOf(envelope.hbResultBody))
                    animateScale(0f, 1f)
                    duration = 642
                    interpolator = ElasticOutInterpolator(0.642f)
                }

                addAnimation {
                    setTargets(listOf(envelope.hbResultBody))
                    // Starting at -180 degrees turns the body from its back side to its face, and
                    // the longer 1775 ms duration lets the rotation keep settling after the 642 ms
                    // scale step.
                    animateRotationY(-180f, 0f)
                    duration = 1775
                    interpolator = ElasticOutInterpolator(0.372f)
                }
            }
        }
    }
}
