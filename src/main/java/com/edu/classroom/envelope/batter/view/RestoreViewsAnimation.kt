/*
 * The only step of RestoreViewsSetup. It fades the envelope and clock views together with a 200 ms
 * linear alpha animation. When the fade ends, RestoreViewsEndAction resets their alpha and hides
 * them.
 */
package com.edu.classroom.envelope.batter.view

import android.view.animation.LinearInterpolator
import com.edu.classroom.base.ui.utils.ViewAnimatorBuilder
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class RestoreViewsAnimation(val setup: RestoreViewsSetup) :
    (ViewAnimatorBuilder) -> Unit {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun invoke(builder: ViewAnimatorBuilder) {
        if (PatchProxy.proxy(arrayOf<Any>(builder), this, changeQuickRedirect,
                false, 9187).isSupported) {
            return
        }
        builder.setTargets(
            listOf(
                setup.envelopeView.envelope,
                setup.envelopeView.clock
            )
        )
        builder.setDuration(200)
        // Linear interpolation changes alpha at a constant rate, so at 100 ms the fade is half
        // done.
        builder.setInterpolator(LinearInterpolator())
        builder.animateAlpha()
        // Alpha is put back only in the end action, together with hiding the views, so the next
        // time they are shown they start opaque.
        builder.setEndAction(RestoreViewsEndAction(this))
    }
}
