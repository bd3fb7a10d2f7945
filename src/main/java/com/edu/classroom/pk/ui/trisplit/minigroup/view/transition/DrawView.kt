/*
 * Shows a draw result for two mini groups and plays its transition. showResult fills both group
 * panels and point counters and positions the guidelines. playTransition returns a Completable.
 * Once subscribed, it plays the draw Lottie animation. When that animation starts, it fades this
 * view in and out, calls increment on both point counters and schedules two sounds. When the fade
 * set ends, the Completable completes, and the Lottie animation and both panels' members are reset
 * for the next call.
 */
package com.edu.classroom.pk.ui.trisplit.minigroup.view.transition

import android.animation.Animator
import android.animation.AnimatorSet
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import com.airbnb.lottie.LottieAnimationView
import com.bytedance.common.utility.UIUtils
import com.edu.classroom.base.player.SoundPlayer
import com.edu.classroom.pk.ui.trisplit.minigroup.entity.MiniGroup
import com.edu.classroom.pk.ui.utils.PkAnimatorListener
import com.edu.classroom.pk.ui.utils.alphaAnimator
import com.edu.daliai.middle.R
import io.reactivex.Completable
import io.reactivex.functions.Action
import java.util.concurrent.TimeUnit

class DrawView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0): ConstraintLayout(context, attributeSet, defStyleAttr) {
    private val screenWidth = UIUtils.getScreenWidth(context)
    private val screenHeight = UIUtils.getScreenHeight(context)
    // Screens narrower than 16:9 place the side guidelines by aspect ratio
    private val guidePercent = if (9 * screenWidth < 16 * screenHeight) {
        0.5f - (screenHeight.toFloat() / screenWidth) * 0.498f
    } else {
        0.22f
    }

    /**
     * Looked up once in initViews after inflation and null if the layout lacks the id, so every
     * use goes through ?.
     */
    private var leftPointsView: PointsView? = null
    private var rightPointsView: PointsView? = null

    init {
        inflate(context, R.layout.trisplit_minigroup_pk_draw, this)

        initViews()
    }

    private fun initViews() {
        leftPointsView = findViewById(R.id.left_points_view)
        rightPointsView = findViewById(R.id.right_points_view)
    }

    /**
     * Can be called again for a new result, since each call rewrites names, counts and guidelines.
     * The left side gets the blue background and the right side gets the red one plus a text
     * shadow.
     */
    fun showResult(leftGroup: MiniGroup, rightGroup: MiniGroup) {
        findViewById<PKResultGroupView>(R.id.group_draw_left)?.updateGroup(leftGroup, true)
        findViewById<PKResultGroupView>(R.id.group_draw_right)?.updateGroup(rightGroup, false)

        leftPointsView?.setBackgroundRes(R.drawable.blue_points_container)
        leftPointsView?.setCount(leftGroup.groupPoints)

        rightPointsView?.setBackgroundRes(R.drawable.red_points_container)
        rightPointsView?.setTextShadowColor(Color.parseColor("#F85A32"))
        rightPointsView?.setCount(rightGroup.groupPoints)

        findViewById<Guideline>(R.id.group_vertical_guideline)?.setGuidelinePercent(0.650f)
        // The side guidelines mirror each other, e.g. 0.1265 on the left and 0.8735 on the right.
        findViewById<Guideline>(R.id.left_guide_line)?.setGuidelinePercent(guidePercent)
        findViewById<Guideline>(R.id.right_guide_line)?.setGuidelinePercent(1 - guidePercent)
    }

    fun playTransition(): Completable {
        // Set when playTransition is called, not on subscribe, so the view stays hidden until the
        // fade-in runs.
        alpha = 0f
        // The body runs on each subscription, so nothing plays until the caller subscribes.
        return Completable.create {
            val set = AnimatorSet()
            // Both animators start with the set: a fade-in over 120 ms, then a fade-out from 3850
            // ms lasting 120 ms. The set therefore ends about 3970 ms after the Lottie animation
            // starts.
            set.playTogether(
                alphaAnimator(this, 0f, 1f, 120L),
                alphaAnimator(this, 1f, 0f, 120L, startDelay = 3850L)
            )
            set.addListener(object : PkAnimatorListener {
                override fun onAnimationEnd(animator: Animator?) {
                    // Signals completion first, then stops the Lottie animation and calls
                    // resetMembers on both panels.
                    it.onComplete()

                    findViewById<LottieAnimationView>(R.id.pk_lottie_view_draw)?.cancelAnimation()

                    findViewById<PKResultGroupView>(R.id.group_draw_left)?.resetMembers()
                    findViewById<PKResultGroupView>(R.id.group_draw_right)?.resetMembers()
                }
            })

            val lottieView = findViewById<LottieAnimationView>(R.id.pk_lottie_view_draw)
            if (lottieView != null) {
                lottieView.addAnimatorListener(object : PkAnimatorListener {
                    override fun onAnimationStart(animator: Animator?) {
                        // Removes itself so a later playAnimation on the same view does not start
                        // this set a second time.
                        lottieView.removeAnimatorListener(this)
                        set.start()
                        leftPointsView?.increment()
                        rightPointsView?.increment(true)

                        // Both delays count from the Lottie start: the light sound plays after 250
                        // ms and the firework sound after 900 ms. Completable.timer runs on
                        // RxJava's computation scheduler by default.
                        createLightCompletable().subscribe()
                        createFireworkCompletable().subscribe()
                    }
                })
                lottieView.playAnimation()
            }
        }
    }

    private fun createLightCompletable(): Completable {
        return Completable.timer(
            250L,
            TimeUnit.MILLISECONDS
        ).doOnComplete(LightTask)
    }

    private fun createFireworkCompletable(): Completable {
        return Completable.timer(
            900L,
            TimeUnit.MILLISECONDS
        ).doOnComplete(SuccessFireworkTask)
    }

    /**
     * Stateless Action singletons, reused by every timer; each one plays a single raw sound
     * through the shared SoundPlayer.
     */
    private object SuccessFireworkTask: Action {
        override fun run() {
            SoundPlayer.getInstance().play(R.raw.pk_success_firework)
        }
    }
     private object LightTask: Action {
        override fun run() {
            SoundPlayer.getInstance().play(R.raw.pk_light)
        }
    }
}
