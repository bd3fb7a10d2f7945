/*
 * Last animated step of BatterAnimationSetup, after the second 10 ms wait. It moves the ball views
 * along Y from 0 to 9 over 40 ms. StopAnimationAction then starts the button-up animation.
 */
package com.edu.classroom.envelope.batter.view

import androidx.core.view.animation.PathInterpolatorCompat
import com.edu.classroom.base.ui.utils.ViewAnimatorBuilder
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class ScaleOutSecondAction(private val setup: BatterAnimationSetup) :
    (ViewAnimatorBuilder) -> Unit {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun invoke(builder: ViewAnimatorBuilder) {
        if (PatchProxy.proxy(arrayOf<Any>(builder), this, changeQuickRedirect,
                false, 9141).isSupported) {
            return
        }
        builder.setTargets(setup.envelopeView.ballViews)
        builder.setDuration(40)
        builder.setInterpolator(PathInterpolatorCompat.create(0f, 0f, 0.58f, 1f))
        // The offset of 9 matches ScaleOutFirstAction, so the mask and ball views end at the same
        // Y translation.
        builder.animateTranslationY(0f, 9f)
    }
}
