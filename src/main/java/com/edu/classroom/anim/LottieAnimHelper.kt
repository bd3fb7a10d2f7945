package com.edu.classroom.anim

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.airbnb.lottie.LottieAnimationView

object LottieAnimHelper {

    fun showLottie(lottieView: LottieAnimationView) {
        lottieView.visibility = View.VISIBLE
        lottieView.playAnimation()
        // LottieHideListener sets the view to GONE and calls cancelAnimation() when the animation ends.
        lottieView.addAnimatorListener(LottieHideListener(lottieView))
    }

    fun hideLottie(lottieView: LottieAnimationView) {
        // Visibility changes only when the view is VISIBLE. cancelAnimation() is called either way.
        if (lottieView.visibility == View.VISIBLE) {
            lottieView.visibility = View.GONE
        }
        lottieView.cancelAnimation()
    }

    class LottieHideListener(private val lottieView: LottieAnimationView) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            lottieView.removeAnimatorListener(this)
            lottieView.visibility = View.GONE
            lottieView.cancelAnimation()
        }

        override fun onAnimationCancel(animation: Animator) {
            lottieView.removeAnimatorListener(this)
        }
    }
}
