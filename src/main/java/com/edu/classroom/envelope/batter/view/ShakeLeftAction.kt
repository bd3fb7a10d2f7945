/*
 * First shake step, running over 100 ms. It scales the honor view from 0 to 1, animates X
 * translation with the builder's default values, and moves Y from 0 to -30 dp.
 */
package com.edu.classroom.envelope.batter.view

import com.bytedance.common.utility.UIUtils
import com.edu.classroom.base.ui.utils.ViewAnimatorBuilder
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class ShakeLeftAction(private val shake: ShakeAnimationSetup) :
    (ViewAnimatorBuilder) -> Unit {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun invoke(builder: ViewAnimatorBuilder) {
        if (PatchProxy.proxy(arrayOf<Any>(builder), this, changeQuickRedirect,
                false, 9183).isSupported) {
            return
        }
        builder.setTargets(listOf(shake.setup.envelopeView.honor))
        builder.setDuration(100)
        builder.animateScale(0f, 1f)
        builder.animateTranslationX()
        // dip2Px converts -30 dp to pixels for the screen density. On a density-3 screen the
        // target is -90 px; negative Y moves the view up.
        builder.animateTranslationY(0f, UIUtils.dip2Px(shake.setup.envelopeView.context, -30f))
    }
}
