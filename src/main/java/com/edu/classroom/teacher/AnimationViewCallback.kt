/*
 * Declares a callback that receives a LottieAnimationView.
 */
package com.edu.classroom.teacher

import com.airbnb.lottie.LottieAnimationView

interface AnimationViewCallback {
    fun onAnimationView(view: LottieAnimationView)
}
