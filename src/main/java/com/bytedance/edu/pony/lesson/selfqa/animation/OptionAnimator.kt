/*
 * Builds and starts the property animations for the self-answer whiteboard and its option views.
 * The whiteboard slides in from one width off-screen and later leaves by sliding or fading, each
 * kind held in its own AnimatorSet so a replay cancels the previous run. Press and release
 * animations start at once, while result and judgement animations are only collected in a pending
 * list and then run together by playPending. The landing listeners toggle SelfQAManager.animating
 * while the board slides in.
 */
package com.bytedance.edu.pony.lesson.selfqa.animation

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.View
import android.view.animation.LinearInterpolator
import android.view.animation.PathInterpolator
import android.widget.FrameLayout
import com.bytedance.edu.pony.lesson.common.sound.SoundManager
import com.bytedance.edu.pony.lesson.selfqa.SelfQAManager

object OptionAnimator {
  private var batchSet = AnimatorSet()
  /**
   * Filled by the queue methods and consumed by playPending; only resetAnimators empties it.
   */
  private var pendingAnimators = mutableListOf<Animator>()
  private var landingSet = AnimatorSet()
  private var optionSet = AnimatorSet()
  private var exitSet = AnimatorSet()

  fun playLanding(destX: Float, whiteBoard: FrameLayout) {
    // Cancelling before replacing the field stops an earlier slide-in from still driving the same
    // view.
    if (landingSet.isRunning) {
      landingSet.cancel()
    }
    landingSet = AnimatorSet()
    // Starts a full width to the left: a width of 1080 animates from -1080 to destX over 460 ms.
    val translationX = ObjectAnimator.ofFloat(whiteBoard, "TranslationX",
        -whiteBoard.width.toFloat(), destX
    )
    with(translationX) {
      duration = 460
      interpolator = PathInterpolator(0.34f, 0.69f, 0f, 1f)
    }
    landingSet.play(translationX)
    landingSet.addListener(AnimationStartListener())
    landingSet.addListener(AnimationEndListener())

    // The sound is triggered just before the slide starts.
    SoundManager.playSound(20)
    startAnimatorSet(landingSet)
  }

  fun playExit(destX: Float, whiteBoard: FrameLayout) {
    if (exitSet.isRunning) {
      exitSet.cancel()
    }
    exitSet = AnimatorSet()
    val translationX = ObjectAnimator.ofFloat(whiteBoard, "TranslationX",
        0f, -whiteBoard.width.toFloat()
    )

    with(translationX) {
      duration = 400
      interpolator = PathInterpolator(0.34f, 0.69f, 0.1f, 1f)
    }
    val alpha = ObjectAnimator.ofFloat(whiteBoard, "Alpha", 1f, 0f).apply {
      duration = 120L
      interpolator = LinearInterpolator()
    }

    // A board away from destX only fades out over 120 ms; one resting at destX slides from 0 to
    // minus its width over 400 ms.
    if (whiteBoard.translationX != destX) {
      // after(2000L) holds the chosen animation back two seconds once the set starts.
      exitSet.play(alpha).after(2000L)
    } else {
      exitSet.play(translationX).after(2000L)
    }
    startAnimatorSet(exitSet)
  }

  /**
   * Not stored in any field; playOptionRelease animates back from the same 0.9 scale and 0.6
   * alpha.
   */
  fun playOptionPress(option: View) {
    with(
        ObjectAnimator.ofPropertyValuesHolder(
            option,
            PropertyValuesHolder.ofFloat("ScaleX", 1f, 0.9f),
            PropertyValuesHolder.ofFloat("ScaleY", 1f, 0.9f),
            PropertyValuesHolder.ofFloat("Alpha", 1f, 0.6f)
        )
    ) {
      interpolator = LinearInterpolator()
      duration = 80L
      start()
    }
  }

  fun playOptionRelease(option: View) {
    val scale = ObjectAnimator.ofPropertyValuesHolder(
        option, PropertyValuesHolder.ofFloat("scaleX", 0.9f, 1f),
        PropertyValuesHolder.ofFloat("scaleY", 0.9f, 1f)
    ).apply {
      interpolator = PathInterpolator(0.3f, 1.3f, 0.3f, 1f)
      duration = 420L
    }
    val alpha = ObjectAnimator.ofFloat(option, "Alpha", 0.6f, 1f).apply {
      interpolator = LinearInterpolator()
      duration = 80L
    }
    // A fresh local set on each call, leaving the optionSet field untouched.
    val optionSet = AnimatorSet()
    optionSet.playTogether(scale, alpha)
    startAnimatorSet(optionSet)
  }

  /**
   * Only queues animators, and nothing plays until playPending. A right answer restores the
   * pressed option's scale and alpha, while a wrong one swaps the chosen background for the
   * correct one.
   */
  fun queueResultAnimation(isRight: Boolean, optionBackgroundView: View, correctOptionBackgroundView: View) {
    with(
        ObjectAnimator.ofPropertyValuesHolder(
            optionBackgroundView, PropertyValuesHolder.ofFloat("scaleX", 0.9f, 1f),
            PropertyValuesHolder.ofFloat("scaleY", 0.9f, 1f)
        )
    ) {
      interpolator = PathInterpolator(0.3f, 1.3f, 0.3f, 1f)
      duration = 420L
      if (isRight) {
        pendingAnimators.add(this)

        with(ObjectAnimator.ofFloat(optionBackgroundView, "Alpha", 0.6f, 1f)) {
          interpolator = LinearInterpolator()
          duration = 80L
          pendingAnimators.add(this)
        }
      } else {
        // Fade in the correct option and fade out the chosen one; the scale animation is not queued here.
        with(ObjectAnimator.ofFloat(correctOptionBackgroundView, "Alpha", 0f, 1f)) {
          interpolator = LinearInterpolator()
          duration = 120L
          pendingAnimators.add(this)
        }
        with(ObjectAnimator.ofFloat(optionBackgroundView, "Alpha", 1f, 0f)) {
          interpolator = LinearInterpolator()
          duration = 800L
          pendingAnimators.add(this)
        }
      }
    }
  }

  /**
   * Grows the judgement mark from zero to full size over 500 ms, queued to run alongside the
   * result animators.
   */
  fun queueJudgementAnimation(mOptionJudgement: View) {
    with(
        ObjectAnimator.ofPropertyValuesHolder(
            mOptionJudgement, PropertyValuesHolder.ofFloat("scaleX", 0f, 1f),
            PropertyValuesHolder.ofFloat("scaleY", 0f, 1f)
        )
    ) {
      interpolator = PathInterpolator(0.3f, 1.3f, 0.3f, 1f)
      duration = 500
      pendingAnimators.add(this)
    }
  }

  /**
   * Runs every queued animator at once; call resetAnimators before queuing the next batch so it
   * starts from an empty list and a new set.
   */
  fun playPending() {
    batchSet.playTogether(pendingAnimators)
    batchSet.start()
  }

  fun startAnimatorSet(animatorSet: AnimatorSet) {
    animatorSet.start()
  }

  @Suppress("unused")
  fun cancelExit() {
    if (exitSet.isRunning) {
      exitSet.cancel()
    }
  }

  fun resetAnimators() {
    batchSet = AnimatorSet()
    pendingAnimators = mutableListOf()
  }

  /**
   * Attached only to landingSet, so animating turns true when the slide-in begins.
   */
  class AnimationStartListener : Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator) {
      SelfQAManager.animating = true
    }

    override fun onAnimationEnd(animator: Animator) {
    }

    override fun onAnimationCancel(animator: Animator) {
    }

    override fun onAnimationRepeat(animator: Animator) {
    }
  }

  /**
   * Clears the flag when the landing set ends.
   */
  class AnimationEndListener : Animator.AnimatorListener {
    override fun onAnimationEnd(animator: Animator) {
      SelfQAManager.animating = false
    }

    override fun onAnimationStart(animator: Animator) {
    }

    override fun onAnimationCancel(animator: Animator) {
    }

    override fun onAnimationRepeat(animator: Animator) {
    }
  }
}
