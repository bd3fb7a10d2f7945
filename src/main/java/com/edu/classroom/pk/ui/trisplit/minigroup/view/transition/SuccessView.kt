/*
 * Shows the success screen for two mini groups and times its effects. bindGroups fills both group
 * panels and points badges and places the guidelines. playSuccessAnimation waits for the Lottie
 * effect to start, then runs fades, the guideline animator and two sound timers, and increments
 * the right badge. Its Completable finishes when the animator set ends, after which the Lottie
 * view and both panels are reset.
 */
package com.edu.classroom.pk.ui.trisplit.minigroup.view.transition

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import com.airbnb.lottie.LottieAnimationView
import com.bytedance.common.utility.UIUtils
import com.edu.classroom.pk.ui.trisplit.minigroup.entity.MiniGroup
import com.edu.classroom.pk.ui.utils.PkAnimatorListener
import com.edu.classroom.pk.ui.utils.alphaAnimator
import com.edu.classroom.pk.ui.utils.floatValueAnimator
import com.edu.daliai.middle.R
import io.reactivex.Completable
import java.util.concurrent.TimeUnit

class SuccessView : ConstraintLayout {

    private val scaleAnimator = createScaleAnimator()
    private var leftPointsView: PointsView? = null
    private var rightPointsView: PointsView? = null

    private val screnWidth = UIUtils.getScreenWidth(context)
    private val screenHeight = UIUtils.getScreenHeight(context)
    /**
     * Side guideline fraction of the width: screens narrower than 16:9 use the formula, e.g.
     * 1600x1200 gives 0.5 - 0.75 * 0.498 ≈ 0.127, while 16:9 and wider use 0.22.
     */
    private val guideOffset = if (9 * screnWidth < 16 * screenHeight) 0.5f - screenHeight.toFloat() / screnWidth * 0.498f  else 0.22f

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attr: AttributeSet?) : this(context, attr, 0)

    constructor(context: Context, attr: AttributeSet?, defStyleAttr: Int) : super(context, attr, defStyleAttr) {
        // Inflation must come first, because initPointsViews finds the badges among the inflated
        // children.
        View.inflate(context, R.layout.trisplit_minigroup_pk_success, this)
        initPointsViews()
    }

    private fun initPointsViews() {
        leftPointsView = findViewById(R.id.left_points_view)
        rightPointsView = findViewById(R.id.right_points_view)
    }

    fun bindGroups(leftGroup: MiniGroup, rightGroup: MiniGroup) {
        findViewById<PKResultGroupView>(R.id.group_success_left)?.updateGroup(leftGroup, left = true)
        findViewById<PKResultGroupView>(R.id.group_success_right)?.updateGroup(rightGroup, left = false, applyWidth = true,
            payAnimation = scaleAnimator)

        leftPointsView?.run {
            setBackgroundRes(R.drawable.blue_points_container)
            setCount(leftGroup.groupPoints)
        }
        rightPointsView?.run {
            setBackgroundRes(R.drawable.red_points_container)
            setTextShadowColor(Color.parseColor("#F85A32"))
            setCount(rightGroup.groupPoints)
        }
        findViewById<Guideline>(R.id.group_vertical_guideline)?.setGuidelinePercent(0.65f)
        findViewById<Guideline>(R.id.left_guide_line)?.setGuidelinePercent(guideOffset)
        // The right guideline mirrors the left, so an offset of 0.22 puts the pair at 0.22 and
        // 0.78.
        findViewById<Guideline>(R.id.right_guide_line)?.setGuidelinePercent(1 - guideOffset)
    }

    /**
     * Nothing runs until subscription, and each subscription adds new listeners and replays the
     * Lottie view.
     */
    fun playSuccessAnimation(): Completable = Completable.create { emitter ->
        alpha = 0f
        val animatorSet = AnimatorSet()
        val showAnimator = alphaAnimator(view = this, from = 0f, to = 1f,
            duration = 120)
        val hideAnimator = alphaAnimator(view = this, from = 1f, to = 0f,
            duration = 120, startDelay = 3850)
        // The fade-out, starting at 3850 ms and lasting 120 ms, is the longest child, so the set
        // ends about 3970 ms after it starts.
        animatorSet.playTogether(showAnimator, hideAnimator, scaleAnimator)
        animatorSet.addListener(object : PkAnimatorListener {
            override fun onAnimationEnd(animator: Animator?) {
                emitter.onComplete()
                findViewById<LottieAnimationView>(R.id.pk_lottie_view_success)?.cancelAnimation()
                findViewById<PKResultGroupView>(R.id.group_success_left)?.resetMembers()
                findViewById<PKResultGroupView>(R.id.group_success_right)?.resetMembers()
            }
        })
        val lottieView: LottieAnimationView? = findViewById(R.id.pk_lottie_view_success)
        lottieView?.addAnimatorListener(object : PkAnimatorListener {
            override fun onAnimationStart(animator: Animator?) {
                // Removed on first start so a repeated Lottie run cannot restart the set and
                // sounds.
                lottieView?.removeAnimatorListener(this)
                animatorSet.start()
                // Completable.timer uses the computation scheduler by default, so the sounds play
                // 250 ms and 900 ms after the Lottie start, off the main thread.
                createLightTimer().subscribe()
                createFireworkTimer().subscribe()
                rightPointsView?.increment(playSound = true)
            }
        })
        lottieView?.playAnimation()
    }

    private fun createLightTimer(): Completable = Completable.timer(250, TimeUnit.MILLISECONDS)
            .doOnComplete(LightSoundTask)

    private fun createFireworkTimer(): Completable = Completable.timer(900, TimeUnit.MILLISECONDS)
            .doOnComplete(FireworkSoundTask)

    /**
     * Moves the right guideline inward as the animation progresses.
     */
    private fun createScaleAnimator(): ValueAnimator {
        return floatValueAnimator(start = 0f, end = 1f, duration = 500, interpolator = DecelerateInterpolator(2.5f), startDelay = 500) {
            // With an offset of 0.22 the right guideline travels from 0.78 to 0.72 between 500 ms
            // and 1000 ms.
            val percent = 1 - guideOffset - 0.06f * it
            findViewById<Guideline>(R.id.right_guide_line)?.setGuidelinePercent(percent)
        }
    }
}
