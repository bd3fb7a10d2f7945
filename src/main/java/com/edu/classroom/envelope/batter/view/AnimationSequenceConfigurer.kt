/*
 * Sets up the batter envelope's show sequence on a ValueAnimatorBuilder: a start action, then a
 * move-in animation group, then an end action that schedules the hide.
 */
package com.edu.classroom.envelope.batter.view

import com.edu.classroom.base.ui.utils.ValueAnimatorBuilder
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

internal class AnimationSequenceConfigurer(val batterEnvelopeView: BatterEnvelopeView) : Function1<ValueAnimatorBuilder, Unit> {
    override fun invoke(data: ValueAnimatorBuilder) {
        // When PatchProxy reports the call as supported, its handling stands and the body below is
        // skipped.
        if (PatchProxy.proxy(arrayOf<Any>(data), this, changeQuickRedirect, false, 9173).isSupported) {
            return
        }
        data.setOnStart(HbClickerShowAction(this))
        data.addGroup(MoveInAnimationConfigurer(this))
        data.setOnEnd(DelayedHideAction(this))
    }

    public companion object {
        @JvmField
        public var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
