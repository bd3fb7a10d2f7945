/*
 * Shows a progress value from 0 to 100 as a pill-shaped bar. An inner Guideline's position and a
 * percentage label follow the progress, and a one-time celebration plays when it reaches 100.
 * Progress is clamped, turned into a fraction by toFraction and scaled by computeOffset. It is
 * then either applied at once through updateProgress or animated through playProgressAnimation.
 * The guidelinePercent and completed fields carry state between calls: the next animation starts
 * from the last guideline position, and the Lottie celebration plays only when completed flips
 * from false to true.
 */
package com.edu.classroom.pk.ui.trisplit.minigroup.view.progressbar

import androidx.constraintlayout.widget.Guideline
import com.airbnb.lottie.LottieAnimationView
import android.widget.TextView
import android.animation.Animator
import android.animation.AnimatorSet
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator

import androidx.constraintlayout.widget.ConstraintLayout

import com.bytedance.common.utility.n
import com.edu.classroom.pk.ui.utils.PkAnimatorListener
import com.edu.classroom.pk.ui.utils.ProgressUtils
import com.edu.classroom.pk.ui.utils.floatValueAnimator
import com.edu.classroom.pk.ui.utils.scaleAnimator
import com.edu.classroom.pk.ui.utils.translateAnimator
import com.edu.daliai.middle.R

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.android.schedulers.AndroidSchedulers


import java.util.concurrent.TimeUnit

/**
 * Children come from layout_pve_progressbar and are looked up by id on every access, so each is
 * null when that id is absent from the layout.
 */
class PVEProgressBar: ConstraintLayout {
    
    companion object {
        @JvmStatic
        fun applyGuidelinePercent(view: PVEProgressBar, percent: Float) {
            view.setGuidelinePercent(percent)
        }

        @JvmStatic
        fun getPercentAnimator(pveProgressBar: PVEProgressBar, percent: Float): Animator {
            return pveProgressBar.createPercentAnimator(percent)
        }

        @JvmStatic
        fun getTextPulseAnimator(pveProgressBar: PVEProgressBar, progress: Int): Animator {
            return pveProgressBar.createTextPulseAnimator(progress)
        }

        @JvmStatic
        fun updateSuccessHint(pveProgressBar: PVEProgressBar, progress: Int) {
            pveProgressBar.showSuccessHint(progress)
        }

        @JvmStatic
        fun getSuccessAnimator(pveProgressBar: PVEProgressBar): Animator {
            return pveProgressBar.createSuccessAnimator()
        }
        private fun setPercent(view: PVEProgressBar, percent: Float){
            view.guidelinePercent = percent
        }
    }

    /**
     * Width reserved by computeOffset: its share of the bar width is subtracted, so at progress 0
     * the Guideline stops short of 1.
     */
    private val minWidth by lazy { n.a(context, 34f) }
    
    /**
     * Outline paint for onDraw; its stroke width matches the padding set in initViews and twice
     * the inset used in onSizeChanged.
     */
    private val borderPaint by lazy { 
        Paint().apply {
            isAntiAlias = true
            color = Color.parseColor("#ffffff")
            strokeWidth = n.a(context, 2f)
            style = Paint.Style.STROKE
            setShadowLayer(8f,0f,3f, Color.parseColor("#4C000000"))
        }
    }
    
    /**
     * Null until the first onSizeChanged, so onDraw draws nothing before layout.
     */
    private var borderRect: RectF? = null
    private var currentProgress = 0
    /**
     * Set once progress reaches 100; playProgressAnimation reads it to play the celebration only
     * on the transition to 100.
     */
    private var completed = false
    /**
     * Last Guideline percent applied or animated to; createPercentAnimator starts from it, so it
     * must stay in step with the Guideline view.
     */
    private var guidelinePercent = 0.5f

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private val tv_progress: TextView? get() = findViewById(R.id.tv_progress)
    private val success_hint: TextView? get() = findViewById(R.id.success_hint)
    private val lottie_progress: LottieAnimationView? get() = findViewById(R.id.lottie_progress)
    private val percent: Guideline? get() = findViewById(R.id.percent)

    init {
        inflate(context, R.layout.layout_pve_progressbar, this)
        initViews()
        // A ViewGroup skips onDraw unless setWillNotDraw(false) is called, so without it the
        // outline would never appear; turning off clipping lets the scale pulses draw past the
        // bar's bounds.
        setWillNotDraw(false)
        clipToPadding = false
        clipChildren = false
    }

    private fun initViews() {
        val offset2px = n.a(context, 2f).toInt()
        // Padding equals the outline stroke width, so children sit inside the border.
        setPadding(offset2px, offset2px, offset2px, offset2px)
        tv_progress?.text = "0%"
        if (lottie_progress != null) {
            clipToPadding = false
            clipChildren = false
        }
    }
    
    /**
     * Jumps straight to a progress with no animation or celebration; it also sets completed, so
     * setProgress(100) after setInitialProgress(100) plays no Lottie.
     */
    fun setInitialProgress(progress: Int) {
        val adjustedProgress = ProgressUtils.clamp(progress, 0, 100)
        updateProgress(adjustedProgress, computeOffset(toFraction(adjustedProgress)))
    }
    
    /**
     * The returned Completable does nothing until subscribed, and completes after the guideline
     * and text animation and, on a first reach of 100, the celebration have all ended.
     */
    fun setProgress(progress: Int): Completable {
        val adjustedProgress = ProgressUtils.clamp(progress, 0, 100)
        // Example: progress 150 clamps to 100, toFraction gives 0, so the guideline target is 0
        // and completed is passed as true.
        return playProgressAnimation(adjustedProgress, computeOffset(toFraction(adjustedProgress)), adjustedProgress == 100)
    }
    
    private fun updateProgress(progress: Int, percent: Float) {
        completed = progress == 100
        currentProgress = progress
        // completed and currentProgress change at once, but the views are updated in a posted
        // runnable that runs after the current message on the UI thread.
        post {
            tv_progress?.text = "${progress}%"
            applyGuidelinePercent(this, percent)
            updateSuccessHint(this, progress)
        }
    }
    
    private fun playProgressAnimation(progress: Int, percent: Float, completed: Boolean): Completable {
        // The completed parameter shadows the field; the field is read before being overwritten to
        // detect the false-to-true transition.
        val shouldShowLottie = !this.completed && completed
        this.completed = completed
        currentProgress = progress
        val lottieCompletable = if (shouldShowLottie) {
            createLottieCompletable()
        } else {
            Completable.complete()
        }
        
        val progressCompletable = Completable.create { emitter ->
            if (!completed) updateSuccessHint(this, progress)
            val animators = listOf(
                getPercentAnimator(this, percent),
                getTextPulseAnimator(this, progress)
            )
            
            // The emitter completes only when both the guideline slide and the text pulse have
            // ended.
            AnimatorSet().apply {
                playTogether(animators)
                addListener(object : PkAnimatorListener {
                    override fun onAnimationEnd(animation: Animator?) {
                        emitter.onComplete()
                    }
                })
                start()
            }
        }
        
        // mergeArray subscribes to both at once, so the celebration's 250 ms timer runs alongside
        // the progress animation, and the result completes when both have.
        return Completable.mergeArray(lottieCompletable, progressCompletable)
    }
    
    private fun createLottieCompletable(): Completable {
        // The timer is scheduled on the main thread, so the Lottie playback and view animations
        // that follow start there; completion waits for the scale pulse to 1.2 and back plus the
        // hint slide.
        return Completable.timer(250L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .andThen(CompletableSource { observer ->
                lottie_progress?.playAnimation()
                
                AnimatorSet().apply {
                    playTogether(
                        scaleAnimator(lottie_progress!!, 1f, 1.2f, 150L, DecelerateInterpolator(2f)),
                        scaleAnimator(lottie_progress!!, 1.2f, 1f, 330L, DecelerateInterpolator(2f), 150L),
                        getSuccessAnimator(this@PVEProgressBar)
                    )
                    
                    addListener(object : PkAnimatorListener {
                        override fun onAnimationEnd(animation: Animator?) {
                            observer.onComplete()
                        }
                    })
                    start()
                }
            })
    }
    
    /**
     * Sets the field and the Guideline together, so later animations start from this position.
     */
    private fun setGuidelinePercent(percent: Float) {
        guidelinePercent = percent
        this.percent?.setGuidelinePercent(percent)
    }
    
    /**
     * Each frame is written both to the Guideline and to the guidelinePercent field, so a later
     * animation continues from the last drawn position.
     */
    private fun createPercentAnimator(nextPercent: Float): Animator {
        return floatValueAnimator(guidelinePercent, nextPercent, 280L, DecelerateInterpolator(2f)).apply {
            // Falls back to the middle position 0.5 if a frame value is not a Float.
            addUpdateListener { value ->
                val animatedValue = (value.animatedValue as? Float) ?: 0.5f
                percent?.setGuidelinePercent(animatedValue)
                setPercent(this@PVEProgressBar, animatedValue)
            }
        }
    }
    
    /**
     * Scales the label up to 1.6 and back in sequence; the new text is set when the pulse starts,
     * not when the animator is built.
     */
    private fun createTextPulseAnimator(progress: Int): Animator {
        val textScaleAnimator = AnimatorSet().apply {
            playSequentially(
                scaleAnimator(tv_progress!!, 1f, 1.6f, 250L, DecelerateInterpolator(2f)),
                scaleAnimator(tv_progress!!, 1.6f, 1f, 250L, DecelerateInterpolator(2f))
            )
            addListener(object : PkAnimatorListener {
                override fun onAnimationStart(animation: Animator?) {
                    tv_progress?.text = "${progress}%"
                }
            })
        }
        return textScaleAnimator
    }
    
    /**
     * Shows the hint only at 100 and otherwise clears and hides it; translationX is reset in both
     * cases, so a partly played slide leaves no offset.
     */
    private fun showSuccessHint(progress: Int) {
        success_hint?.apply {
            text = if (progress == 100) "胜利了！" else ""
            visibility = if (progress == 100) View.VISIBLE else View.GONE
            translationX = 0f
        }
    }
    
    /**
     * Side effects happen when the animator is built, not when it starts: the hint becomes visible
     * and shifted left by the offset before translateAnimator takes over.
     */
    private fun createSuccessAnimator(): Animator {
        val offset25px = n.a(context, 25f)
        success_hint?.apply {
            text = "胜利了！"
            visibility = View.VISIBLE
            translationX = -offset25px
        }
        return translateAnimator(success_hint!!, offset25px, 0f, 450L, DecelerateInterpolator(2f))
    }
    
    /**
     * Example: with minWidth 68 and width 680, progress 40 gives fraction 0.6 and offset 0.6 * (1
     * - 0.1) = 0.54; progress 100 always gives 0.
     */
    private fun computeOffset(fraction: Float): Float {
        // Falls back to 250dp while the view has not been measured yet
        val usePX = if (width != 0) width else n.a(context, 250f).toInt()
        return fraction * (1f - minWidth / usePX)
    }

    public override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // The rect is inset by half the stroke width, because a stroke is centred on the path;
        // this keeps the whole outline inside the view.
        val border = n.a(context, 2f).toInt().toFloat() / 2
        borderRect = RectF(border, border, width - border, height - border)
    }

    /**
     * A corner radius of half the height turns the rect into a pill with round ends.
     */
    public override fun onDraw(canvas: Canvas?) {
        borderRect?.let { rect ->
            canvas?.drawRoundRect(rect, height / 2f, height / 2f, borderPaint)
        }
    }
    
    /**
     * Higher progress gives a lower fraction: 0 maps to 1, 25 to 0.75 and 100 to 0.
     */
    private fun toFraction(progress: Int): Float {
        return 1f - progress / 100f
    }
}
