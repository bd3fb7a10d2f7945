/*
 * Fades the MVP card's content in by copying the animator's current value onto the alpha of the
 * pkMvpContent layout on every frame. PkMvpFragment.contentAnim attaches it to a 0 to 1 float
 * animator.
 */
package com.edu.classroom.pk.ui.view

import android.animation.ValueAnimator
import androidx.constraintlayout.widget.ConstraintLayout
import com.edu.daliai.middle.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 透明度更新逻辑
 */
class AlphaUpdateListener(private val valueAnimator: ValueAnimator, private val fragment: PkMvpFragment) : ValueAnimator.AnimatorUpdateListener {

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onAnimationUpdate(animator: ValueAnimator) {
        if (PatchProxy.proxy(arrayOf(animator), this, changeQuickRedirect, false, 14318).isSupported) {
            return
        }
        fragment.view?.findViewById<ConstraintLayout>(R.id.pkMvpContent)?.let {
            // It reads the constructor's animator rather than the callback argument; contentAnim
            // passes the same instance. The Float cast relies on that animator being built with
            // ofFloat.
            it.alpha = valueAnimator.animatedValue as Float
        }
    }
}
