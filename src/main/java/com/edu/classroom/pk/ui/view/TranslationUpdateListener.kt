/*
 * Slides the MVP card's content up into place. On each frame it sets pkMvpContent's translationY
 * to the remaining fraction times half of mvpView's height plus half of the content's height, so
 * the content starts below its spot and ends at 0.
 */
package com.edu.classroom.pk.ui.view

import android.animation.ValueAnimator
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.edu.daliai.middle.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 位移更新逻辑
 */
class TranslationUpdateListener(private val valueAnimator: ValueAnimator, private val fragment: PkMvpFragment) : ValueAnimator.AnimatorUpdateListener {

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onAnimationUpdate(animator: ValueAnimator) {
        if (PatchProxy.proxy(arrayOf(animator), this, changeQuickRedirect, false, 14319).isSupported) {
            return
        }
        fragment.view?.findViewById<ConstraintLayout>(R.id.pkMvpContent)?.let { view ->
            val animatedFraction = 1 - valueAnimator.animatedFraction
            // Example: mvpView 600 px tall and content 400 px tall give 300 + 200 = 500, so
            // translationY is 500 at fraction 0, 250 at 0.5 and 0 at the end. The integer division
            // drops odd halves.
            val switchWidth = fragment.requireView().findViewById<RelativeLayout>(R.id.mvpView)!!.measuredHeight / 2
            val viewWidth = fragment.requireView().findViewById<ConstraintLayout>(R.id.pkMvpContent)!!.measuredHeight / 2
            view.translationY = animatedFraction * (switchWidth + viewWidth)
        }
    }
}
