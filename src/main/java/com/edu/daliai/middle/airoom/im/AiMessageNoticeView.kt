/*
 * A text notice that slides in from the right, closes itself after 4s, and can be swiped right to
 * close. show sets maxTranslation and animates translationX from it to 0. dismiss animates out to
 * maxTranslation, and springBack returns to 0. The overridden setTranslationX ties alpha to the
 * offset. The animating and hiding flags block touch handling while either is set. show must run
 * before touches or dismiss, since maxTranslation starts at 0.
 */
package com.edu.daliai.middle.airoom.im

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import androidx.appcompat.widget.AppCompatTextView
import com.edu.daliai.middle.airoom.core.LessonTracker
import com.edu.daliai.middle.airoom.core.anim.ElasticEaseOutInterpolator
import kotlin.math.abs

class AiMessageNoticeView : AppCompatTextView {

    /**
     * lastTouchX is the previous raw x used for step-by-step moves; downX is the raw x at press.
     */
    private var lastTouchX = 0F
    private var downX = 0F
    private var velocityTracker: VelocityTracker? = null
    private var animating = false
    private var hiding = false
    private var isShown = false
    /**
     * Set from show's width: the offset where the notice is fully slid out and alpha reaches 0.
     */
    private var maxTranslation = 0F
    private var hideAnimFinishListener:HideAnimFinishListener? = null


    interface HideAnimFinishListener{
        fun onHideFinished()
    }


    constructor(context: Context): super(context)
    constructor(context: Context, attr: AttributeSet?): super(context, attr)
    constructor(context: Context, attr: AttributeSet?, defStyle: Int): super(context, attr, defStyle)

    fun isNoticeShown(): Boolean {
        // Returns true until dismiss's animation ends, and again after the next show.
        return !isShown
    }

    /** Set once a hide animation has run to its end. */
    fun isHideAnimFinished(): Boolean = isShown

    fun setHideAnimFinishListener(finishListener: HideAnimFinishListener?){
        this.hideAnimFinishListener = finishListener
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val handled = super.dispatchTouchEvent(ev)

        // While any animation runs or a dismiss is under way, returns super's result and skips
        // drag tracking.
        if (animating || hiding) return handled

        obtainVelocityTracker()

        when (ev.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                velocityTracker!!.clear()
                // Stops the parent from intercepting, so the horizontal drag stays with this view.
                parent.requestDisallowInterceptTouchEvent(true)
                lastTouchX = ev.rawX
                downX = lastTouchX
                velocityTracker!!.addMovement(ev)
            }
            MotionEvent.ACTION_MOVE -> {
                val x = ev.rawX
                val diffX = x - lastTouchX
                val newTx = translationX + diffX
                // Offsets below 0 are rejected, so the notice only moves right of its rest
                // position. Example: at 10 a move of -15 gives -5, so it stays at 10, but
                // lastTouchX still advances.
                if (newTx >= 0) {
                    this.translationX = newTx
                }
                lastTouchX = x
                velocityTracker!!.addMovement(ev)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Units of 1000 give xVelocity in pixels per second.
                velocityTracker!!.computeCurrentVelocity(1000)
                val xVeloctiy = velocityTracker!!.xVelocity
                // Since && binds tighter than ||, this closes the notice on a rightward release
                // faster than 300 px/s, or on any drag past half the width. Example: width 400 and
                // translationX 250 > 200 dismisses at any speed.
                if (ev.rawX > downX && abs(xVeloctiy) > 300
                    || abs(translationX) > width / 2F) {
                    LessonTracker.onEvent("ai_clsrm_ta_chat_toast_close")
                    ChatToastController.logAction("chat notice dismiss by user")
                    dismiss()
                } else {
                    springBack()
                }
                recycleVelocityTracker()
            }
        }

        // Always consumes the event, so the rest of the gesture keeps coming here.
        return true
    }

    private fun obtainVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain()
        }
    }

    // fades the notice out as it slides towards maxTranslation
    override fun setTranslationX(translationX: Float) {
        super.setTranslationX(translationX)
        // Example: maxTranslation 400 and offset 100 give alpha 0.75; at 400 alpha is 0.
        alpha = 1 - translationX / maxTranslation
    }

    private fun recycleVelocityTracker() {
        velocityTracker?.apply {
            recycle();
            velocityTracker = null
        }
    }

    /**
     * Added to every animateTranslation run; it is the only place animating becomes false.
     */
    private val hideListener: AnimatorListenerAdapter = object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            animating = false
        }
    }

    /**
     * Posted when show's slide-in ends; dismiss removes it so a manual close does not trigger a
     * second dismiss.
     */
    private val autoDismissRunnable = Runnable {
        ChatToastController.logAction("chat notice dismiss auto")
        dismiss()
    }

    fun dismiss() {
        hiding = true
        removeCallbacks(autoDismissRunnable)
        val animatorListenerAdapter = object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                isShown = true
                // The !! throws if no finish listener was set.
                hideAnimFinishListener!!.onHideFinished()
            }
        }
        // Duration shrinks with the distance already dragged. Example: offset 100 of 400 gives
        // |1-0.25|*407 = 305ms.
        val hideDuration = (abs(1 - abs(translationX / maxTranslation)) * 407).toLong()
        animateTranslation(translationX, maxTranslation, hideDuration, animatorListenerAdapter)
    }

    private fun springBack() {
        hiding = false
        // Duration grows with the distance from rest. Example: offset 100 of 400 gives 0.25*528 =
        // 132ms.
        animateTranslation(translationX, 0f, (abs(translationX / maxTranslation) * 528).toLong(), null);
    }

    fun show(text: CharSequence, width: Float) {
        hiding = false
        isShown = false
        maxTranslation = width
        setText(text)
        val animatorListenerAdapter = object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // The 4s timer starts only once the slide-in has ended.
                postDelayed(autoDismissRunnable, 4000)   // auto dissmiss after 4s
            }
        }
        // The slide starts on a later message-loop pass, after setText has run.
        post(Runnable {
            animateTranslation(width, 0f, 528, animatorListenerAdapter)
        })

    }

    private fun animateTranslation(from: Float, to: Float, duration: Long, adapter: AnimatorListenerAdapter?) {
        animating = true
        val animator = ValueAnimator.ofFloat(from, to)
        animator.addUpdateListener { animation ->
            val value = animation.animatedValue as Float
            // Goes through the overridden setTranslationX, so alpha follows every frame.
            translationX = value
        }
        // hideListener is always added, and before any extra adapter.
        animator.addListener(hideListener)
        adapter?.apply {
            animator.addListener(adapter)
        }
        animator.duration = duration
        animator.interpolator = ElasticEaseOutInterpolator(4f)
        animator.start()
    }

    companion object

}
