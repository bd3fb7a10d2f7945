/*
 * Shows a quiz countdown in one of two forms: a plain number while more than five seconds remain,
 * then a Lottie animation with an optional ticking sound for the last five seconds. At zero or
 * below it hides itself. Callers pass the new value to showCountDown on each tick. The sound is
 * keyed by the caller's tag, so hideCountDown and the number branch stop the same playback that
 * was started.
 */
package com.edu.classroom.quiz.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.edu.classroom.base.ui.UiConfig
import com.edu.classroom.quiz.ui.SoundPlayer
import com.edu.daliai.middle.R

/**
 * 倒计时控件
 */
class CountDownClock @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Applies the configured regular typeface to the number text when one is available; otherwise
     * the layout's font stays.
     */
    init {
        inflate(context, R.layout.layout_countdown_clock, this)
        UiConfig.getInstance().fontSupport.getRegularTypeface()?.let {
            findViewById<TextView?>(R.id.tv_countdown)?.typeface = it
        }
    }

    fun showCountDown(countDown: Int, tag: String, showSound: Boolean) {
        if (countDown > 0) {
            // For example, 6 shows the text "6" and stops any running animation and sound, while 5
            // switches to the animation.
            if (countDown > 5) {
                switchDisplay(false)
                findViewById<TextView?>(R.id.tv_countdown)?.text = countDown.toString()
                if (findViewById<LottieAnimationView>(R.id.lottie_countdown)?.isAnimating == true) {
                    findViewById<LottieAnimationView>(R.id.lottie_countdown)?.cancelAnimation()
                }
                SoundPlayer.stopSound(R.raw.countdown_ticker, tag)
            } else {
                switchDisplay(true)
                // Calls at 4, 3, 2 and 1 land here while the animation started at 5 is still
                // running, so returning keeps the animation and the sound from restarting each
                // second.
                if (findViewById<LottieAnimationView>(R.id.lottie_countdown)?.isAnimating == true) {
                    return
                }
                findViewById<LottieAnimationView>(R.id.lottie_countdown)?.playAnimation()
                if (showSound) {
                    SoundPlayer.loadAndPlay(context, R.raw.countdown_ticker, tag)
                }
            }
            visibility = View.VISIBLE
        } else {
            hideCountDown(tag)
        }
    }

    fun hideCountDown(tag: String) {
        findViewById<LottieAnimationView>(R.id.lottie_countdown)?.cancelAnimation()
        visibility = View.GONE
        SoundPlayer.stopSound(R.raw.countdown_ticker, tag)
    }

    private fun switchDisplay(isLottie: Boolean) {
        if (isLottie) {
            findViewById<LottieAnimationView>(R.id.lottie_countdown)?.visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_countdown)?.visibility = View.GONE
        } else {
            findViewById<LottieAnimationView>(R.id.lottie_countdown)?.visibility = View.GONE
            findViewById<TextView>(R.id.tv_countdown)?.visibility = View.VISIBLE
        }
    }
}
