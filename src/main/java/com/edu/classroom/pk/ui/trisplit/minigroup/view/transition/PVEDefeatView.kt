/*
 * Shows a mini-group's PVE defeat screen and runs its timed entrance and exit. showGroup fills the
 * points badge and the result card. playDefeatAnimation returns a Completable: subscribing starts
 * the background Lottie clip, and that clip's start launches an AnimatorSet. The set slides and
 * fades the card in, plays the title clip, and after a delay fades the whole view out and
 * completes. Every child lookup goes through findCachedView.
 */
package com.edu.classroom.pk.ui.trisplit.minigroup.view.transition

import android.animation.Animator
import android.animation.AnimatorSet
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import com.airbnb.lottie.LottieAnimationView
import com.bytedance.common.utility.UIUtils
import com.edu.classroom.base.player.SoundPlayer
import com.edu.classroom.pk.ui.trisplit.minigroup.entity.MiniGroup
import com.edu.classroom.pk.ui.utils.PkAnimatorListener
import com.edu.classroom.pk.ui.utils.alphaAnimator
import com.edu.classroom.pk.ui.utils.floatValueAnimator
import com.edu.daliai.middle.R
import io.reactivex.Completable
import androidx.constraintlayout.widget.ConstraintLayout
import java.util.HashMap

class PVEDefeatView : ConstraintLayout {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        View.inflate(context, R.layout.trisplit_minigroup_pve_defeat, this)
        pointsView = findViewById(R.id.pve_defeat_points)
    }

    private var viewCache: HashMap<Int, View?>? = null

    private var pointsView: PointsView? = null
    /**
     * Binds the card with isDefeat = false, which gives the group name its blue shadow and turns
     * on animateFastest for the members.
     */
    fun showGroup(group: MiniGroup) {
        pointsView?.let {
            it.setCount(group.groupPoints)
            it.setBackgroundRes(R.drawable.blue_points_container)
        }
        (findCachedView(R.id.group_result) as PVEResultGroupView?)?.let { groupView ->
            groupView.bindGroup(group, isDefeat = false)
        }
    }

    /**
     * Nothing runs until subscription. The view is made transparent first, so it stays hidden
     * until the background clip starts. The Completable finishes only when the last fade-out ends,
     * 3385 + 120 = 3505 ms after the set starts.
     */
    fun playDefeatAnimation(): Completable {
        return Completable.create { emitter ->
            alpha = 0f
            // All four animators start together, so their order comes only from their durations
            // and delays: the card slides 30dp to 0 over 400 ms, the view fades in over 120 ms,
            // the card fades in over 200 ms, and the view fades out after 3385 ms.
            val animatorSet = AnimatorSet().apply {
                playTogether(
                        floatValueAnimator(
                                UIUtils.dip2Px(context, 30f),
                                UIUtils.dip2Px(context, 0f),
                                400,
                                DecelerateInterpolator(2.5f)
                        ) {
                            (findCachedView(R.id.group_result) as PVEResultGroupView?)?.translationY = it
                        },
                        alphaAnimator(
                                this@PVEDefeatView,
                                0f,
                                1f,
                                120
                        ),
                        alphaAnimator(
                                (findCachedView(R.id.group_result) as PVEResultGroupView),
                                0f,
                                1f,
                                200
                        ).apply {
                            // The title clip starts only once the card is fully opaque, 200 ms in.
                            addListener(object : PkAnimatorListener {
                                override fun onAnimationEnd(animation: Animator?) {
                                    (findCachedView(R.id.pve_defeat_title) as LottieAnimationView?)?.playAnimation()
                                }
                            })
                        },
                        alphaAnimator(
                                this@PVEDefeatView,
                                1f,
                                0f,
                                120,
                                startDelay = 3385L
                        ).apply {
                            addListener(object : PkAnimatorListener {
                                override fun onAnimationEnd(animation: Animator?) {
                                    // Subscribers are notified before the clips are cancelled and
                                    // the members reset.
                                    emitter.onComplete()
                                    (findCachedView(R.id.pve_defeat_title) as LottieAnimationView?)?.cancelAnimation()
                                    (findCachedView(R.id.pve_lottie_view_defeat) as LottieAnimationView?)?.cancelAnimation()
                                    (findCachedView(R.id.group_result) as PVEResultGroupView?)?.resetMembers()
                                }
                            })
                        }
                )
            }
            (findCachedView(R.id.pve_lottie_view_defeat) as LottieAnimationView?)?.run {
                // Tying the set and the sound to the clip's actual start keeps them in step with
                // it.
                addAnimatorListener(object : PkAnimatorListener {
                    override fun onAnimationStart(animation: Animator?) {
                        // The listener removes itself on first start, so a later replay of the
                        // clip cannot start the set or the sound again.
                        removeAnimatorListener(this)
                        animatorSet.start()
                        SoundPlayer.getInstance().play(R.raw.pk_defeat_sound)
                    }
                })
                playAnimation()
            }
        }
    }

    /**
     * The first call only creates the map. An id stored as null is looked up again, so a view
     * missing at one call can still be found later.
     */
    private fun findCachedView(viewId: Int): View? {
        return if (viewCache == null) {
            viewCache = HashMap()
            findViewById<View>(viewId).apply {
                viewCache!![viewId] = this
            }
        } else {
            var view = viewCache!![viewId]
            if (view == null) {
                view = findViewById(viewId)
                viewCache!![viewId] = view
            }
            view
        }
    }
}
