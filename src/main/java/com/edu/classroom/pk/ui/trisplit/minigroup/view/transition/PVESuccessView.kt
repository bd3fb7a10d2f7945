/*
 * Shows a mini group's PVE success result and plays its timed entry sequence as an RxJava
 * Completable. showGroup fills the points badge and the group result view, and playEnterAnimation
 * then animates them. Nothing moves until the success Lottie reports that it has started. That
 * start triggers the animator set, a delayed firework sound and the points increment. The
 * Completable completes when the final fade-out ends, and right after that the Lottie views are
 * cancelled and the group members are reset.
 */
package com.edu.classroom.pk.ui.trisplit.minigroup.view.transition

import android.animation.Animator
import android.animation.AnimatorSet
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.animation.DecelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.bytedance.common.utility.UIUtils
import com.edu.classroom.base.player.SoundPlayer
import com.edu.classroom.pk.ui.trisplit.minigroup.entity.MiniGroup
import com.edu.classroom.pk.ui.utils.PkAnimatorListener
import com.edu.classroom.pk.ui.utils.alphaAnimator
import com.edu.classroom.pk.ui.utils.floatValueAnimator
import com.edu.daliai.middle.R
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe
import io.reactivex.functions.Action
import java.util.concurrent.TimeUnit

class PVESuccessView : ConstraintLayout {

    /**
     * Looked up once in the constructor. If the inflated layout lacks that id it stays null, and
     * every call on it is skipped.
     */
    private var pointsView: PointsView? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        inflate(context, R.layout.trisplit_minigroup_pve_success, this)
        pointsView = findViewById(R.id.pve_success_points)
    }

    fun showGroup(group: MiniGroup) {
        // Sets the starting count, the red badge background and the text shadow. The count later
        // animates through increment when the entry sequence starts.
        pointsView?.setCount(group.groupPoints)
        pointsView?.setBackgroundRes(R.drawable.red_points_container)
        pointsView?.setTextShadowColor(Color.parseColor("#F85A32"))
        findViewById<PVEResultGroupView>(R.id.group_result)?.bindGroup(group, true)
    }

    /**
     * Each subscription builds a fresh animator set and listener, so subscribing twice runs the
     * whole sequence twice on the same view.
     */
    fun playEnterAnimation(): Completable {
        return Completable.create(EnterAnimationSubscriber(this))
    }

    private class EnterAnimationSubscriber(private val successView: PVESuccessView) :
        CompletableOnSubscribe {
        override fun subscribe(emitter: CompletableEmitter) {
            // Starts fully transparent, so nothing shows before the success Lottie starts and the
            // 120 ms fade-in runs.
            successView.alpha = 0f

            val animatorSet = AnimatorSet()
            // Slides the group result from 30dp below its place up to 0 over 400 ms, easing out
            // with factor 2.5.
            val translateAnimator =
                floatValueAnimator(
                    UIUtils.getDp(successView.context, 30f),
                    UIUtils.getDp(successView.context, 0f),
                    400,
                    DecelerateInterpolator(2.5f)
                ) {
                    val groupResult: PVEResultGroupView? =
                        successView.findViewById(R.id.group_result)
                    groupResult?.translationY = it
                }
            val fadeInAnimator = alphaAnimator(successView, 0f, 1f, 120)
            val groupAnimator =
                alphaAnimator(successView.findViewById<PVEResultGroupView>(R.id.group_result), 0f, 1f, 200)
            // The title Lottie plays once the 200 ms group fade-in ends, which is about 200 ms
            // after the set starts, since every animator starts together.
            groupAnimator.addListener(object : PkAnimatorListener {
                override fun onAnimationEnd(animation: Animator?) {
                    successView.findViewById<LottieAnimationView>(R.id.pve_success_title)?.let {
                        it.playAnimation()
                    }
                }
            })
            // Fades the whole view out again after the result has been shown
            val fadeOutAnimator = alphaAnimator(successView, 1f, 0f, 120, startDelay = 3385)

            // With a 3385 ms delay and a 120 ms duration, this fires about 3505 ms after the set
            // starts. Completion is signalled first, and only then are both Lottie views cancelled
            // and the members reset.
            fadeOutAnimator.addListener(object : PkAnimatorListener {
                override fun onAnimationEnd(animation: Animator?) {
                    emitter.onComplete()
                    successView.findViewById<LottieAnimationView>(R.id.pve_lottie_view_success)?.let {
                        it.cancelAnimation()
                    }
                    successView.findViewById<LottieAnimationView>(R.id.pve_success_title)?.let {
                        it.cancelAnimation()
                    }
                    successView.findViewById<PVEResultGroupView>(R.id.group_result)?.apply {
                        this.resetMembers()
                    }
                }
            })

            // All four animators start at the same moment, and the fade-out's own delay keeps it
            // last. The view therefore stays fully visible for about 3.3 s after the fade-in.
            animatorSet.playTogether(
                translateAnimator,
                fadeInAnimator,
                groupAnimator,
                fadeOutAnimator
            )

            // The animator set and the firework sound start together with the success lottie
            successView.findViewById<LottieAnimationView>(R.id.pve_lottie_view_success)?.let {
                it.addAnimatorListener(object : PkAnimatorListener {
                    override fun onAnimationStart(animation: Animator?) {
                        // Removed on the first start, so a replay of this Lottie does not restart
                        // the set, the sound or the increment.
                        it.removeAnimatorListener(this)
                        animatorSet.start()
                        // The firework sound plays 900 ms after the set starts. The returned
                        // subscription is not kept, so it cannot be disposed from here.
                        successView.createFireworkTimer().subscribe()
                        successView.pointsView?.increment(true)
                    }
                })
                // If the success Lottie is not in the layout, this whole block is skipped and the
                // Completable never completes.
                it.playAnimation()
            }
        }
    }

    private fun createFireworkTimer(): Completable {
        return Completable.timer(900, TimeUnit.MILLISECONDS)
            .doOnComplete(FireworkSoundTask)
    }

    /**
     * A stateless Action that every timer shares. It plays the firework sound through the
     * SoundPlayer singleton.
     */
    private object FireworkSoundTask : Action {
        override fun run() {
            SoundPlayer.getInstance()
                .play(R.raw.pk_success_firework)
        }
    }

}
