/*
 * Shows a Lottie volume view and plays its animation, or cancels the animation and takes a visible
 * view out of layout.
 */
package com.edu.classroom.anim

import android.view.View
import com.airbnb.lottie.LottieAnimationView

private const val VOLUME_SIZE = 280

fun show(volumeLottie: LottieAnimationView) {
    volumeLottie.apply {
        visibility = View.VISIBLE
    }.playAnimation()
}

fun hide(volumeLottie: LottieAnimationView) {
    volumeLottie.cancelAnimation()
    // An INVISIBLE view stays INVISIBLE, and only a VISIBLE one becomes GONE.
    if (volumeLottie.visibility == View.VISIBLE) {
        volumeLottie.visibility = View.GONE
    }
}
