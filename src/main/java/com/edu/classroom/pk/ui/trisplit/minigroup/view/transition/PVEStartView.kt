/*
 * Shows a mini group's name, points and up to three member profiles, then plays a timed entrance
 * sequence before a PVE round. bindMiniGroup fills these views and loads one of two title Lottie
 * compositions in the background, chosen by cooperation mode. createTransition returns a
 * Completable whose subscription plays the header Lottie. When that Lottie starts, it launches the
 * card slide, the fades, the title animation and a sound. The Completable completes when the final
 * fade-out ends, 3480 ms after the animator set starts.
 */
package com.edu.classroom.pk.ui.trisplit.minigroup.view.transition

import android.animation.Animator
import android.animation.AnimatorSet
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieListener
import com.bytedance.common.utility.UIUtils
import com.edu.classroom.base.player.SoundPlayer
import com.edu.classroom.base.ui.UiConfig
import com.edu.classroom.pk.ui.trisplit.minigroup.entity.MiniGroup
import com.edu.classroom.pk.ui.utils.PkAnimatorListener
import com.edu.classroom.pk.ui.utils.alphaAnimator
import com.edu.classroom.pk.ui.utils.floatValueAnimator
import com.edu.daliai.middle.R
import edu.drariza.common.CooperationMode
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe

class PVEStartView : ConstraintLayout {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)
    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) :
            super(context, attributeSet, defStyleAttr) {
        inflate(context, R.layout.trisplit_minigroup_pve_start, this)
        // The bold typeface is applied once here, and bindMiniGroup only replaces the text.
        findViewById<TextView?>(R.id.group_name)?.typeface = UiConfig.getInstance().fontSupport.getBoldTypeface()
    }

    fun bindMiniGroup(
        miniGroup: MiniGroup,
        mode: CooperationMode
    ) {
        // A trailing space is appended after the points value.
        findViewById<TextView?>(R.id.group_points)?.text = "${miniGroup.groupPoints} "
        findViewById<TextView?>(R.id.group_name)?.text = miniGroup.groupName
        // All three slots are hidden first, so a rebind with fewer members leaves no stale profile
        // showing. For example, a two-member group shows slots 1 and 2 and keeps slot 3 gone, and
        // members past the third are ignored.
        findViewById<PVEProfileView?>(R.id.group_member_1)?.visibility = View.GONE
        findViewById<PVEProfileView?>(R.id.group_member_2)?.visibility = View.GONE
        findViewById<PVEProfileView?>(R.id.group_member_3)?.visibility = View.GONE
        miniGroup.groupMembers.getOrNull(0)?.let { member ->
            findViewById<PVEProfileView?>(R.id.group_member_1)?.let {
                it.visibility = View.VISIBLE
                it.bindMember(member)
            }
        }
        miniGroup.groupMembers.getOrNull(1)?.let { member ->
            findViewById<PVEProfileView?>(R.id.group_member_2)?.let {
                it.visibility = View.VISIBLE
                it.bindMember(member)
            }
        }
        miniGroup.groupMembers.getOrNull(2)?.let { member ->
            findViewById<PVEProfileView?>(R.id.group_member_3)?.let {
                it.visibility = View.VISIBLE
                it.bindMember(member)
            }
        }

        // Only relay mode gets the relay title, and every other mode gets the join title. Loading
        // is asynchronous, so the title view is updated later in the listener.
        if (mode == CooperationMode.CooperationModeRelay) {
            LottieCompositionFactory.fromRawRes(context, R.raw.pve_start_title_relay)
                .addListener(object : LottieListener<LottieComposition> {
                    override fun onResult(composition: LottieComposition) {
                        // The image assets folder is set before the composition, so its images are
                        // resolved from the folder matching the chosen animation.
                        this@PVEStartView.findViewById<LottieAnimationView?>(R.id.pve_title_lottie)
                            ?.imageAssetsFolder =
                            "pve_start_title_relay"
                        this@PVEStartView.findViewById<LottieAnimationView?>(R.id.pve_title_lottie)
                            ?.setComposition(composition)
                    }
                })

        } else {
            LottieCompositionFactory.fromRawRes(context, R.raw.pve_start_title_join)
                .addListener(object : LottieListener<LottieComposition> {
                    override fun onResult(composition: LottieComposition) {
                        this@PVEStartView.findViewById<LottieAnimationView?>(R.id.pve_title_lottie)
                            ?.imageAssetsFolder =
                            "pve_start_title_join"
                        this@PVEStartView.findViewById<LottieAnimationView?>(R.id.pve_title_lottie)
                            ?.setComposition(composition)
                    }
                })

        }
    }

    /**
     * Nothing animates until subscription, and each subscription builds a fresh animator set.
     */
    fun createTransition(): Completable {
        return Completable
            .create(StartTransition(this))
    }

    private class StartTransition(val startView: PVEStartView) : CompletableOnSubscribe {
        override fun subscribe(emitter: CompletableEmitter) {
            // The view starts fully transparent and stays invisible until the header Lottie starts
            // and the fade-in runs.
            startView.alpha = 0f
            val set = AnimatorSet()
            // All four animators begin together at set.start(). The card slides from 30dp to 0
            // over 400 ms with deceleration, the whole view fades in over 120 ms and the card
            // fades in over 200 ms. After a 3360 ms delay the view fades out over 120 ms,
            // finishing at 3480 ms.
            set.playTogether(
                floatValueAnimator(
                    UIUtils.dip2Px(startView.context, 30f),
                    UIUtils.dip2Px(startView.context, 0f),
                    400L,
                    DecelerateInterpolator(2.5f)
                ) {
                    // The card is looked up on every frame, and if it is absent that frame's
                    // translation is skipped.
                    startView.findViewById<ConstraintLayout?>(R.id.group_card_view)?.let { view ->
                        view.translationY = it
                    }
                },
                alphaAnimator(startView, 0f, 1f, 120L),
                alphaAnimator(
                    startView.findViewById<ConstraintLayout>(R.id.group_card_view),
                    0f,
                    1f,
                    200L
                ).apply {
                    // The title Lottie starts playing only once the card is fully opaque, 200 ms
                    // into the set.
                    addListener(object : PkAnimatorListener {
                        override fun onAnimationEnd(animation: Animator?) {
                            startView.findViewById<LottieAnimationView?>(R.id.pve_title_lottie)
                                ?.playAnimation()
                        }
                    })
                },
                alphaAnimator(
                    startView,
                    1f,
                    0f,
                    120L,
                    startDelay = 3360L
                ).also {
                    it.addListener(object : PkAnimatorListener {
                        override fun onAnimationEnd(animation: Animator?) {
                            // The emitter completes first, and then both Lotties are cancelled so
                            // they stop once the view is hidden.
                            emitter.onComplete()
                            startView.findViewById<LottieAnimationView?>(R.id.pve_title_lottie)
                                ?.cancelAnimation()
                            startView.findViewById<LottieAnimationView?>(R.id.pve_lottie_view_start)
                                ?.cancelAnimation()
                        }
                    })
                }
            )

            // The header Lottie is the trigger for the whole sequence. If it is absent, the set,
            // the sound and the completion never happen.
            val headerLottie =
                startView.findViewById<LottieAnimationView?>(R.id.pve_lottie_view_start)
            headerLottie?.let { lottie ->
                lottie.addAnimatorListener(object : PkAnimatorListener {
                    override fun onAnimationStart(animation: Animator?) {
                        // The listener removes itself on first start, so later replays of the
                        // header do not restart the set or the sound.
                        lottie.removeAnimatorListener(this)
                        set.start()
                        SoundPlayer.getInstance().play(R.raw.pve_start_sound)
                    }
                })
                lottie.playAnimation()
            }
        }


    }
}
