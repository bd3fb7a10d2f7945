/*
 * Swaps a play/pause icon inside a frame layout that holds two image views: a real button, and a
 * fake one shown only during a transition. The animated path cancels any running transition,
 * builds one handle that fades and rotates both views, and when it ends sets the real icon and
 * calls resetButtons through the companion to restore rotation, alpha and visibility. The
 * non-animated path sets the icon directly and hides the fake view. Each method except
 * getInterpolator, and each builder lambda, first asks PatchProxy with the shared
 * changeQuickRedirect field and its own number, and returns at once when the result is supported.
 */
package com.edu.classroom.base.ui.widget

import android.animation.TimeInterpolator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import com.edu.classroom.base.ui.utils.AnimatorFactory
import com.edu.classroom.base.ui.utils.ValueAnimatorBuilder
import com.edu.daliai.middle.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * Expects child views with ids iv_real_btn and iv_fake_btn. Every method looks them up with
 * findViewById on each call instead of caching them.
 */
class PlayPauseView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * All eight animations read this through getInterpolator, so this one value sets the easing of
     * both transitions.
     */
    private var interpolator: TimeInterpolator? = null
    /**
     * Keeps the last started transition so the next animated call can cancel it. It stays
     * unchanged when either view lookup fails.
     */
    private var currentAnimation: ValueAnimatorBuilder.AnimatorHandle? = null

    // Flips the fake button in while the real button turns away, then swaps the real button's icon.
    private fun setPlayStatusWithAnim(isPlaying: Boolean) {
        // The Boolean is passed to PatchProxy as a byte, 1 for playing and 0 for paused. A
        // supported result skips the whole method.
        if (PatchProxy.proxy(
                arrayOf(if (isPlaying) (1).toByte() else (0).toByte()),
                this,
                changeQuickRedirect,
                false,
                4764
            ).isSupported
        ) {
            return
        }
        // Cancelling the old handle first keeps two transitions from driving the same views at
        // once.
        val currentAnimation2 = currentAnimation
        currentAnimation2?.cancel()
        // Both views must be found. If either is missing, nothing animates and neither icon
        // changes.
        findViewById<AppCompatImageView>(R.id.iv_fake_btn)?.let { fakeBtn ->
            findViewById<AppCompatImageView>(R.id.iv_real_btn)?.let { realBtn ->
                val createHandle: ValueAnimatorBuilder.AnimatorHandle? =
                    if (isPlaying) {
                        // Switching to playing: the fake view gets the pause icon and turns from
                        // 90 to 0 degrees, while the real view turns from 0 to -90. Both move
                        // counterclockwise, so the change reads as a single turn.
                        AnimatorFactory.createHandle {
                            if (PatchProxy.proxy(arrayOf<Any?>(this), this, changeQuickRedirect, false, 4771).isSupported) {
                                return@createHandle
                            }
                            setOnStart {
                                if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 4772).isSupported) {
                                    return@setOnStart
                                }
                                // The fake view is GONE after resetButtons, so it must be made
                                // visible here or its animations would not be seen.
                                fakeBtn.visibility = View.VISIBLE
                                fakeBtn.setImageResource(R.drawable.icon_pause)
                            }
                            addGroup {
                                if (PatchProxy.proxy(arrayOf<Any?>(this), this, changeQuickRedirect, false, 4773).isSupported) {
                                    return@addGroup
                                }
                                // Each view gets a 60 ms alpha animation and a 180 ms rotation, so
                                // the fade finishes in a third of the turn's time.
                                addAnimation {
                                    if (PatchProxy.proxy(arrayOf<Any?>(this), this, changeQuickRedirect, false, 4774).isSupported) {
                                        return@addAnimation
                                    }
                                    setTargets(listOf<View>(fakeBtn))
                                    animateAlpha()
                                    setInterpolator(getInterpolator(this@PlayPauseView))
                                    setDuration(60L)
                                }
                                addAnimation {
                                    if (PatchProxy.proxy(arrayOf<Any?>(this), this, changeQuickRedirect, false, 4775)
                                            .isSupported
                                    ) {
                                        return@addAnimation
                                    }
                                    setTargets(listOf<View>(fakeBtn))
                                    animateRotation(floatArrayOf(90.0f, 0.0f))
                                    setInterpolator(getInterpolator(this@PlayPauseView))
                                    setDuration(180L)
                                }
                                addAnimation {
                                    if (PatchProxy.proxy(arrayOf<Any?>(this), this, changeQuickRedirect, false, 4776)
                                            .isSupported
                                    ) {
                                        return@addAnimation
                                    }
                                    // The real view keeps its old icon while it turns away; only
                                    // the fake view shows the new one.
                                    setTargets(listOf<View>(realBtn))
                                    animateAlpha()
                                    setInterpolator(getInterpolator(this@PlayPauseView))
                                    setDuration(60L)
                                }
                                addAnimation {
                                    if (PatchProxy.proxy(arrayOf<Any?>(this), this, changeQuickRedirect, false, 4777)
                                            .isSupported
                                    ) {
                                        return@addAnimation
                                    }
                                    setTargets(listOf<View>(realBtn))
                                    animateRotation(floatArrayOf(0.0f, -90.0f))
                                    setInterpolator(getInterpolator(this@PlayPauseView))
                                    setDuration(180L)
                                }
                            }
                            // Only here does the real view receive the new icon. resetButtons then
                            // sets it back to 0 degrees and full alpha and hides the fake view, so
                            // the view left on screen shows the icon the fake view carried.
                            setOnEnd {
                                if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 4778)
                                        .isSupported
                                ) {
                                    return@setOnEnd
                                }
                                realBtn.setImageResource(R.drawable.icon_pause)
                                // Reached through the companion, which runs its own PatchProxy
                                // check before resetting.
                                Companion.onAnimationEnd(this@PlayPauseView)
                            }
                        }
                    } else {
                        // Switching to paused mirrors the playing branch with the angles reversed:
                        // the fake view turns from -90 to 0 while the real view turns from 0 to
                        // 90, both clockwise.
                        AnimatorFactory.createHandle {
                            if (PatchProxy.proxy(arrayOf<Any?>(this), this, changeQuickRedirect, false, 4779)
                                    .isSupported
                            ) {
                                return@createHandle
                            }
                            setOnStart {
                                if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 4780)
                                        .isSupported
                                ) {
                                    return@setOnStart
                                }
                                fakeBtn.visibility = View.VISIBLE
                                // The fake view shows the play icon, the state being switched to.
                                fakeBtn.setImageResource(R.drawable.icon_play)
                            }
                            addGroup {
                                if (PatchProxy.proxy(arrayOf<Any?>(this), this, changeQuickRedirect, false, 4781).isSupported) {
                                    return@addGroup
                                }
                                addAnimation {
                                    if (PatchProxy.proxy(arrayOf<Any?>(this), this, changeQuickRedirect, false, 4782)
                                            .isSupported
                                    ) {
                                        return@addAnimation
                                    }
                                    setTargets(listOf(fakeBtn))
                                    animateAlpha()
                                    setInterpolator(getInterpolator(this@PlayPauseView))
                                    setDuration(60L)
                                }
                                addAnimation {
                                    if (PatchProxy.proxy(arrayOf<Any?>(this), this, changeQuickRedirect, false, 4783)
                                            .isSupported
                                    ) {
                                        return@addAnimation
                                    }
                                    setTargets(listOf(fakeBtn))
                                    // Starting at -90 instead of 90 keeps the fake view entering
                                    // from the side the real view is not leaving toward.
                                    animateRotation(floatArrayOf(-90.0f, 0.0f))
                                    setInterpolator(getInterpolator(this@PlayPauseView))
                                    setDuration(180L)
                                }
                                addAnimation {
                                    if (PatchProxy.proxy(arrayOf<Any?>(this), this, changeQuickRedirect, false, 4784)
                                            .isSupported
                                    ) {
                                        return@addAnimation
                                    }
                                    setTargets(listOf(realBtn))
                                    animateAlpha()
                                    setInterpolator(getInterpolator(this@PlayPauseView))
                                    setDuration(60L)
                                }
                                addAnimation {
                                    if (PatchProxy.proxy(arrayOf<Any?>(this), this, changeQuickRedirect, false, 4785)
                                            .isSupported
                                    ) {
                                        return@addAnimation
                                    }
                                    setTargets(listOf(realBtn))
                                    animateRotation(floatArrayOf(0.0f, 90.0f))
                                    setInterpolator(getInterpolator(this@PlayPauseView))
                                    setDuration(180L)
                                }
                            }
                            setOnEnd {
                                if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 4786)
                                        .isSupported
                                ) {
                                    return@setOnEnd
                                }
                                // The same end step as the playing branch, with the play icon.
                                realBtn.setImageResource(R.drawable.icon_play)
                                Companion.onAnimationEnd(this@PlayPauseView)
                            }
                        }
                    }
                // The handle is stored before it starts, so a call made while it runs can find and
                // cancel it.
                this.currentAnimation = createHandle
                createHandle?.start()
            }
        }
    }

    /**
     * Sets the final state at once: the real view gets the pause icon when playing and the play
     * icon otherwise, and the fake view is hidden. Rotation and alpha are left untouched, so a
     * view left turned by a cancelled transition keeps that rotation.
     */
    private fun setPlayStatusWithoutAnim(isPlaying: Boolean) {
        if (PatchProxy.proxy(
                arrayOf(if (isPlaying) (1).toByte() else (0).toByte()),
                this,
                changeQuickRedirect,
                false,
                4765
            ).isSupported
        ) {
            return
        }
        // Each lookup uses ?., so a missing real view makes these steps do nothing instead of
        // throwing.
        findViewById<AppCompatImageView>(R.id.iv_real_btn)?.setImageResource(
            if (isPlaying) R.drawable.icon_pause else R.drawable.icon_play
        )
        findViewById<AppCompatImageView>(R.id.iv_real_btn)?.visibility = View.VISIBLE
        findViewById<AppCompatImageView>(R.id.iv_fake_btn)?.visibility = View.GONE
    }

    /**
     * Puts both views back to a resting pose: 0 degrees, full alpha, fake view GONE and real view
     * VISIBLE. The next animated call relies on this pose as its starting point.
     */
    private fun resetButtons() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 4766).isSupported) {
            return
        }
        findViewById<AppCompatImageView>(R.id.iv_real_btn)?.rotation = 0.0f
        findViewById<AppCompatImageView>(R.id.iv_fake_btn)?.rotation = 0.0f
        findViewById<AppCompatImageView>(R.id.iv_real_btn)?.alpha = 1.0f
        findViewById<AppCompatImageView>(R.id.iv_fake_btn)?.alpha = 1.0f
        // These two lookups use !!, so they require both views to exist. The ?. lookups above
        // tolerate a missing view.
        findViewById<AppCompatImageView>(R.id.iv_fake_btn)!!.visibility = View.GONE
        findViewById<AppCompatImageView>(R.id.iv_real_btn)!!.visibility = View.VISIBLE
    }

    companion object {

        /**
         * Lets the builder lambdas read the private interpolator field through the outer view.
         */
        private fun getInterpolator(playPauseView: PlayPauseView): TimeInterpolator? =
            playPauseView.interpolator

        /**
         * Reached from each setOnEnd callback. It passes a null receiver and true to PatchProxy,
         * because this method belongs to the companion rather than to a view instance.
         */
        private fun onAnimationEnd(playPauseView: PlayPauseView) {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(playPauseView),
                    null,
                    changeQuickRedirect,
                    true,
                    4767
                ).isSupported
            ) {
                return
            }
            playPauseView.resetButtons()
        }

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
