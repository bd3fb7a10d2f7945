/*
 * Holds one opacity value as LiveData, starting at 1, and animates it. fadeOut runs it from 1 to 0
 * over 1000 ms after a delay, while fadeIn runs it from the current value back to 1 over 200 ms.
 * Both animators write every frame into the same LiveData, and fadeIn cancels the fade-out first
 * so the two never run against each other.
 */
package com.edu.classroom.im.ui.half.view.chatroom

import android.animation.ValueAnimator
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * [alpha]:  透明度
 *
 */
class ChatAlphaController {
  private val _alpha = MutableLiveData<Float>(1F)
  val alpha: LiveData<Float>
    get() = _alpha
  private var fadeOutAnimator: ValueAnimator? = null
  private var fadeInAnimator: ValueAnimator? = null

  fun fadeOut(delay: Long) {
    // Cancelling the earlier fade-out means a repeated call restarts the delay instead of stacking
    // two animations.
    fadeOutAnimator?.cancel()
    fadeOutAnimator = ValueAnimator.ofFloat(1f, 0f).apply {
      duration = 1000
      addUpdateListener {
        _alpha.value = it.animatedValue as Float
      }
    }
    fadeOutAnimator?.startDelay = delay
    fadeOutAnimator?.start()
  }

  fun fadeIn(delay: Long = 0) {
    //先停止淡出动画
    fadeOutAnimator?.cancel()
    // Starting from the current value, for example 0.4 mid-fade, lets the fade-in continue
    // smoothly rather than jump.
    fadeInAnimator = ValueAnimator.ofFloat(_alpha.value!!, 1f).apply {
      duration = 200
      addUpdateListener {
        _alpha.value = it.animatedValue as Float
      }
    }
    fadeInAnimator?.startDelay = delay
    fadeInAnimator?.start()
  }

  companion object {
    /**
     * Shared controller that items fall back to when they have no controller of their own.
     */
    var instance: ChatAlphaController? = null
  }

}
