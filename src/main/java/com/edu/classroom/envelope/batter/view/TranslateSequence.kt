/*
 * Moves three view lists back to a translationY of 0 in the order they are added: buttons, then
 * masks, then balls. Each move takes 40 ms, with a 10 ms wait added between the moves. All three
 * moves share a cubic Bézier with control points (0,0) and (0.58,1), the standard ease-out curve.
 */
package com.edu.classroom.envelope.batter.view

import androidx.core.view.animation.PathInterpolatorCompat
import com.edu.classroom.base.ui.utils.ValueAnimatorBuilder
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

internal class TranslateSequence(private val envelope: BatterEnvelopeView) :
    (ValueAnimatorBuilder) -> Unit {

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun invoke(builder: ValueAnimatorBuilder) {
        // When the Robust proxy reports the call as supported, none of the three moves is added.
        if (PatchProxy.proxy(arrayOf(builder), this, changeQuickRedirect, false, 9143).isSupported) {
            return
        }
        with(builder) {
            //球的按钮移上来
            addAnimation {
                setTargets(envelope.buttonViews)
                duration = 40
                interpolator =
                    PathInterpolatorCompat.create(0f, 0f, 0.58f, 1f)

                // Every target starts from the first button's translationY, so all views in the
                // list must share one offset, and an empty list makes the index throw.
                animateTranslationY(envelope.buttonViews[0].translationY, 0f)
            }

            addWait(10)


            addAnimation {
                setTargets(envelope.maskViews)
                duration = 40
                interpolator =
                    PathInterpolatorCompat.create(0f, 0f, 0.58f, 1f)

                // As with the buttons, the start value comes from the first mask, so maskViews
                // must not be empty.
                animateTranslationY(envelope.maskViews[0].translationY, 0f)
            }

            addWait(10)

            addAnimation {
                setTargets(envelope.ballViews)
                duration = 40
                interpolator =
                    PathInterpolatorCompat.create(0f, 0f, 0.58f, 1f)

                // The balls move last and likewise start from the first ball's translationY.
                animateTranslationY(envelope.ballViews[0].translationY, 0f)
            }
        }
    }
}
