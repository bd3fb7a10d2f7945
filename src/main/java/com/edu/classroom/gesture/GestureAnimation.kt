/*
 * Contract for a gesture animation that exposes its Lottie view and a clear step.
 */
package com.edu.classroom.gesture

import com.airbnb.lottie.LottieAnimationView

interface GestureAnimation {
    fun getAnimationView(): LottieAnimationView

    fun clear()
}
