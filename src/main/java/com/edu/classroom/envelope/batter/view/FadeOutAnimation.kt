/*
 * Supplies FadeOutSetup's single step. It gives the view animator only a start action,
 * StartFadeOutAction, and sets no targets, duration or property of its own.
 */
package com.edu.classroom.envelope.batter.view

import com.edu.classroom.base.ui.utils.ViewAnimatorBuilder
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * setup is public because StartFadeOutAction and FadeOutEndListener reach envelopeView through
 * animation.setup.
 */
class FadeOutAnimation(val setup: FadeOutSetup) :
    (ViewAnimatorBuilder) -> Unit {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun invoke(builder: ViewAnimatorBuilder) {
        if (PatchProxy.proxy(arrayOf<Any>(builder), this, changeQuickRedirect,
                false, 9190).isSupported) {
            return
        }
        builder.setStartAction(StartFadeOutAction(this))
    }
}
