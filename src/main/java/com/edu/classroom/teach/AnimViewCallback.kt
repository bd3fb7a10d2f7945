/*
 * Receives a Lottie animation view from the callback and does nothing with it.
 */
package com.edu.classroom.teach

import com.airbnb.lottie.LottieAnimationView
import com.edu.classroom.teacher.AnimationViewCallback

class AnimViewCallback : AnimationViewCallback {
    override fun onAnimationView(animView: LottieAnimationView) {
    }
}
