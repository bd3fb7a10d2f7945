/*
 * Shows the defeat transition for two mini groups. showGroups fills both result group views, their
 * point badges and the layout guidelines. playDefeatAnimation then fades the whole view in and out
 * while shifting the left guideline. The Lottie animation's start drives the rest: it starts the
 * animator set, both sounds and the left point increment. The set's end completes the returned
 * Completable and resets the views.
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
import com.edu.classroom.base.player.SoundPlayer
import com.edu.classroom.pk.ui.trisplit.minigroup.entity.MiniGroup
import com.edu.classroom.pk.ui.utils.PkAnimatorListener
import com.edu.classroom.pk.ui.utils.alphaAnimator
import com.edu.classroom.pk.ui.utils.floatValueAnimator
import com.edu.daliai.middle.R
import io.reactivex.Completable
import java.util.concurrent.TimeUnit

class DefeatView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    /**
     * Created on the first findViewCached call and filled lazily by it.
     */
    private var viewCache: HashMap<Int, View?>? = null

    private var leftPointsView: PointsView? = null
    private var rightPointsView: PointsView? = null

    /**
     * Built before the screen fields below. This works because its update lambda reads
     * leftGuidePercent only while the animator runs. The same instance goes to the left group view
     * and into the animator set.
     */
    private val scaleAnimator: ValueAnimator = createScaleAnimator()

    private val screenWidth = UIUtils.getScreenWidth(context).toFloat()
    /**
     * Both values are read once, at construction. For example, 1600x1200 gives 0.5 - 0.498 * 0.75
     * = 0.1265 for the left guideline, while 16:9 or wider gives 0.22.
     */
    private val screenHeight = UIUtils.getScreenHeight(context).toFloat()

    // Screens narrower than 16:9 place the guideline by their height-to-width ratio
    private val leftGuidePercent = if (9 * screenWidth < 16 * screenHeight) 0.5f - 0.498f * (screenHeight / screenWidth) else 0.22f

    init {
        inflate(context, R.layout.trisplit_minigroup_pk_defeat, this)
        // Must follow the inflate call, since the points views exist only once the layout has been
        // added.
        bindViews()
    }

    private fun bindViews() {
        leftPointsView = findViewById(R.id.left_points_view)
        rightPointsView = findViewById(R.id.right_points_view)
    }

    /**
     * Only the left group gets the shared scaleAnimator and two true flags. The outer guidelines
     * mirror each other, so a left value of 0.22 puts the right one at 0.78.
     */
    fun showGroups(leftGroup: MiniGroup, rightGroup: MiniGroup) {
        (findViewCached(R.id.group_defeat_left) as PKResultGroupView?)?.updateGroup(leftGroup, true, true, scaleAnimator)
        (findViewCached(R.id.group_defeat_right) as PKResultGroupView?)?.updateGroup(rightGroup, false)

        leftPointsView?.setBackgroundRes(R.drawable.blue_points_container)
        leftPointsView?.setCount(leftGroup.groupPoints)
        rightPointsView?.setBackgroundRes(R.drawable.red_points_container)
        rightPointsView?.setTextShadowColor(Color.parseColor("#F85A32"))
        rightPointsView?.setCount(rightGroup.groupPoints)

        (findViewCached(R.id.group_vertical_guideline) as Guideline?)?.setGuidelinePercent(0.65f)
        (findViewCached(R.id.left_guide_line) as Guideline?)?.setGuidelinePercent(leftGuidePercent)
        (findViewCached(R.id.right_guide_line) as Guideline?)?.setGuidelinePercent(1 - leftGuidePercent)
    }

    fun playDefeatAnimation(): Completable {
        // Nothing runs until subscription, and each subscription adds a fresh Lottie listener and
        // plays again.
        return Completable.create { emitter ->
            this@DefeatView.alpha = 0.0f
            // The view has just been hidden, so this fade-in starts from fully transparent.
            val alphaOnlyInAnimator = alphaAnimator(
                this@DefeatView,
                0f,
                1f,
                120
            )
            val alphaOnlyOutAnimator = alphaAnimator(
                this@DefeatView,
                1f,
                0f,
                120,
                startDelay = 3850
            )
            val set = AnimatorSet()
            // An AnimatorSet ends only after every child ends, so completion waits for the delayed
            // fade-out.
            set.playTogether(alphaOnlyInAnimator, alphaOnlyOutAnimator, scaleAnimator)
            set.addListener(object : PkAnimatorListener {
                override fun onAnimationEnd(animation: Animator?) {
                    // Subscribers are notified before the Lottie animation is cancelled and the
                    // members are reset.
                    emitter.onComplete()
                    (findViewCached(R.id.pk_lottie_view_defeat) as LottieAnimationView?)?.cancelAnimation()
                    (findViewCached(R.id.group_defeat_left) as PKResultGroupView?)?.resetMembers()
                    (findViewCached(R.id.group_defeat_right) as PKResultGroupView?)?.resetMembers()
                }
            })

            (findViewCached(R.id.pk_lottie_view_defeat) as LottieAnimationView?)?.addAnimatorListener(object : PkAnimatorListener {
                override fun onAnimationStart(animation: Animator?) {
                    (findViewCached(R.id.pk_lottie_view_defeat) as LottieAnimationView?)?.removeAnimatorListener(this)
                    set.start()
                    leftPointsView?.increment()
                    SoundPlayer.getInstance().play(R.raw.pk_defeat_sound)
                    // Completable.timer waits 250 ms on RxJava's computation scheduler, then the
                    // light sound plays.
                    createLightSoundCompletable().subscribe()
                }
            })
            (findViewCached(R.id.pk_lottie_view_defeat) as LottieAnimationView?)?.playAnimation()
        }
    }

    private fun createLightSoundCompletable(): Completable {
        return Completable.timer(250L, TimeUnit.MILLISECONDS).doOnComplete(PlayLightSound)
    }

    private fun createScaleAnimator(): ValueAnimator {
        // As the value goes from 0 to 1, the left guideline moves right by up to 0.06 of the
        // width, for example from 0.22 to 0.28.
        return floatValueAnimator(
            0f,
            1f,
            500,
            DecelerateInterpolator(2.5f),
            500
        ) { value: Float ->
            (findViewCached(R.id.left_guide_line) as Guideline?)?.setGuidelinePercent(leftGuidePercent + value * 0.06f)
        }
    }

    fun findViewCached(id: Int): View? {
        if (viewCache == null) viewCache = HashMap()
        var result = viewCache!![id]
        // A null result is stored too but still fails this check, so a missing id is looked up
        // again on each call.
        if (result == null) {
            result = findViewById(id)
            viewCache!![id] = result
        }
        return result
    }
}
