/*
 * Shows a combo counter overlay, capped at 999 and drawn as up to three digit images. show()
 * slides the view in from the left while fading it in. Each setComboCount() call sizes the digit
 * slots, re-animates only the digits that differ from the previous call, and restarts a delayed
 * fade-out. When that fade finishes at zero alpha, the view is made invisible and reset() forgets
 * the remembered digits, so the next count animates every digit again. The lastFirst, lastSecond
 * and lastThird fields are the state shared by setComboCount and reset, and both methods are
 * synchronized on this view.
 */
package com.edu.classroom.pk.ui.view.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.view.animation.PathInterpolator
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.edu.classroom.pk.ui.utils.ComboCountResolver
import com.edu.daliai.middle.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.jetbrains.anko.dip

/**
 * Only the constructor taking an AttributeSet exists, so the view is meant to be inflated from
 * layout XML or given attributes explicitly.
 */
class ComboCountView constructor(context: Context, attributeSet: AttributeSet) : ConstraintLayout(context, attributeSet) {

    companion object {
        @JvmField
        var redirectPatch : ChangeQuickRedirect? = null
    }

    /**
     * These hold the digits shown after the last setComboCount call, with -1 meaning the slot is
     * empty. They are compared with the new digits so unchanged digits are not re-animated.
     */
    private var lastFirst = -1
    private var lastSecond = -1
    private var lastThird = -1

    private var firstDigitAnimator: ValueAnimator? = null
    private var secondDigitAnimator: ValueAnimator? = null
    private var thirdDigitAnimator: ValueAnimator? = null

    private lateinit var slideInAnimator: ValueAnimator
    private lateinit var fadeOutAnimator: ObjectAnimator
    private var count = 0

    init {
        // PathInterpolator needs API 21, so older devices fall back to the animator's default
        // interpolator. Both paths run for 250 ms.
        slideInAnimator = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ValueAnimator.ofFloat(0.0f, 1.0f).apply {
                interpolator = PathInterpolator(0.66f, 0f,0.34f, 1f)
            }
        } else {
            ValueAnimator.ofFloat(0.0f, 1.0f)
        }).apply {
            duration = 250

        }
        slideInAnimator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animator: ValueAnimator) {
                val updateResult = PatchProxy.proxy(arrayOf<Any>(animator), this, redirectPatch, false, 14426);
                if (updateResult.isSupported) {
                    return;
                }
                (animator.animatedValue as Float).apply {
                    alpha = this
                    // At an animated value of 0 the view is transparent and 150 dp left of its
                    // place. At 0.5 it is half opaque and 75 dp left, and at 1 it is fully opaque
                    // and in place.
                    translationX = -context.dip(150) * (1 - this)
                }
            }
        })

        // The fade waits 650 ms after each start and then lasts 200 ms, so each update keeps the
        // count fully visible for about 650 ms.
        fadeOutAnimator = ObjectAnimator.ofFloat(this, "alpha", 1.0f, 0.0f)
            .apply {
                duration = 200
                startDelay = 650
                addListener(
                    object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            val redirectResult = PatchProxy.proxy(arrayOf<Any>(animation), this, redirectPatch, false, 14425);
                            if (redirectResult.isSupported) {
                                return;
                            }
                            // Cancelling also fires onAnimationEnd. Checking for zero alpha keeps
                            // a fade cancelled by setComboCount from hiding the view or clearing
                            // its digits.
                            if (alpha == 0f) {
                                visibility = View.INVISIBLE
                                reset()
                            }
                        }
                    }
                )
            }

        // The layout is attached to this view, so the digit ImageViews and Groups found by id
        // below are its children.
        LayoutInflater.from(context).inflate(R.layout.view_combo_count, this, true)
    }

    fun show() {
        val redirectResult = PatchProxy.proxy(arrayOf<Any>(), this, redirectPatch, false, 14419);
        if (redirectResult.isSupported) {
            return;
        }
        // Cancelling first makes a repeated show() restart the slide-in from the transparent,
        // offset start.
        slideInAnimator?.cancel()
        visibility = View.VISIBLE
        slideInAnimator?.start()
    }

    @Synchronized
    fun setComboCount(comboCount: Int) {
        val redirectResult = PatchProxy.proxy(arrayOf<Any>(comboCount), this, redirectPatch, false, 14420);
        if (redirectResult.isSupported) {
            return;
        }

        // For example, 1234 is shown as 999.
        val count = comboCount.coerceAtMost(999)

        // Split the capped count into digits; the last shown digit gets a fixed width
        val first: Int
        var second = -1
        var third = -1

        // For 123 the digits are first 1, second 2 and third 3, and only the third slot gets the
        // fixed 50 dp width. For 45 the digits are 4 and 5, and third stays -1. Zero or a negative
        // count sets first to -1, which hides all three slots below.
        when (count) {
            in 100..999 -> {
                first = count / 100
                second = count % 100 / 10
                third = count % 10
                findViewById<ImageView>(R.id.comboCountFirst).let {
                    it.layoutParams = it.layoutParams.apply { width = ViewGroup.LayoutParams.WRAP_CONTENT }
                }
                findViewById<ImageView>(R.id.comboCountSecond).let {
                    it.layoutParams = it.layoutParams.apply { width = ViewGroup.LayoutParams.WRAP_CONTENT }
                }
                findViewById<ImageView>(R.id.comboCountThird).let {
                    it.layoutParams = it.layoutParams.apply { width = context.dip(50) }
                }
            }
            in 10..99 -> {
                first = count / 10
                second = count % 10
                findViewById<ImageView>(R.id.comboCountFirst).let {
                    it.layoutParams = it.layoutParams.apply { width = ViewGroup.LayoutParams.WRAP_CONTENT }
                }
                findViewById<ImageView>(R.id.comboCountSecond).let {
                    it.layoutParams = it.layoutParams.apply { width = context.dip(50) }
                }
            }
            in 1..9 -> {
                first = count
                findViewById<ImageView>(R.id.comboCountFirst).let {
                    it.layoutParams = it.layoutParams.apply { width = context.dip(50) }
                }
            }
            else -> {
                first = -1
            }
        }

        // The leading digit is tested with > 0 because it is never 0 in these ranges, while the
        // later slots use >= 0 since 105 has a middle digit of 0.
        if (first > 0) {
            // Going from 12 to 13 re-animates only the second slot. Going from 9 to 10 animates
            // the first slot (9 to 1) and reveals the second slot showing 0.
            if (first != lastFirst) {
                findViewById<Group>(R.id.firstNum).visibility = View.VISIBLE

                findViewById<ImageView>(R.id.comboCountFirst).let {
                    animateDigit(it, first, firstDigitAnimator)
                }
            }
        } else if (findViewById<Group>(R.id.firstNum).visibility != View.GONE) {
            findViewById<ImageView>(R.id.comboCountFirst)?.animate()?.cancel()
            findViewById<Group>(R.id.firstNum).visibility = View.GONE
        }

        if (second >= 0) {
            if (second != lastSecond) {
                findViewById<Group>(R.id.secondNum).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.comboCountSecond).let {
                    animateDigit(it, second, secondDigitAnimator)
                }
            }
        } else if (findViewById<Group>(R.id.secondNum).visibility != View.GONE) {
            findViewById<ImageView>(R.id.comboCountSecond)?.animate()?.cancel()
            findViewById<Group>(R.id.secondNum).visibility = View.GONE
        }

        if (third >= 0) {
            if (third != lastThird) {
                findViewById<Group>(R.id.thirdNum).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.comboCountThird).let {
                    animateDigit(it, third, thirdDigitAnimator)
                }
            }
        } else if (findViewById<Group>(R.id.thirdNum).visibility != View.GONE) {
            findViewById<ImageView>(R.id.comboCountThird)?.animate()?.cancel()
            findViewById<Group>(R.id.thirdNum).visibility = View.GONE
        }

        // The digits are remembered here so the next call can tell which slots changed.
        this.count = comboCount.coerceAtMost(999)
        lastFirst = first
        lastSecond = second
        lastThird = third
        // Restarting the fade on every update holds the counter on screen while combos keep
        // arriving. Setting alpha back to 1 undoes any fade that was already partly done.
        fadeOutAnimator.cancel()
        alpha = 1.0f
        fadeOutAnimator.start()
    }

    private fun animateDigit(
        imageView: ImageView,
        digit: Int,
        animator: ValueAnimator?
    ) {
        val redirectResult = PatchProxy.proxy(arrayOf<Any?>(imageView, digit, animator), this, redirectPatch, false, 14421);
        if (redirectResult.isSupported) {
            return;
        }
        imageView?.animate()?.cancel()
        // The digit drawable comes from ComboCountResolver. The image then pops from 1.3x scale
        // down to 1x over 80 ms at a linear rate.
        imageView.setImageResource(ComboCountResolver.getComboCountResId(digit))
        val animScaleX = ObjectAnimator.ofFloat(imageView, View.SCALE_X, 1.3f, 1.0f)
        val animScaleY = ObjectAnimator.ofFloat(imageView, View.SCALE_Y, 1.3f, 1.0f)
        AnimatorSet().apply {
            playTogether(animScaleX, animScaleY)
            duration = 80
            interpolator = LinearInterpolator()
            setTarget(imageView)
            start()
        }
    }

    /**
     * Runs when the fade-out completes. It clears the remembered digits and count so the next
     * setComboCount treats every digit as changed. It does not change visibility or the images
     * already shown.
     */
    @Synchronized
    fun reset() {
        val redirectResult = PatchProxy.proxy(arrayOf<Any>(), this, redirectPatch, false, 14422);
        if (redirectResult.isSupported) {
            return;
        }
        findViewById<ImageView>(R.id.comboCountFirst)?.animate()?.cancel()
        findViewById<ImageView>(R.id.comboCountSecond)?.animate()?.cancel()
        findViewById<ImageView>(R.id.comboCountThird)?.animate()?.cancel()
        lastFirst = -1
        lastSecond = -1
        lastThird = -1
        count = 0
    }
}
