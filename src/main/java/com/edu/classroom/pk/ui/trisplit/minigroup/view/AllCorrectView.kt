/*
 * Shows a celebration overlay for a mini group in which every member answered correctly.
 * updateMembers fills up to three fixed member slots with names and avatars. playAnimation returns
 * a Completable that, once subscribed, plays a title Lottie animation; its start in turn launches
 * a background Lottie, a scale-and-fade sequence and two sounds, and the Completable finishes when
 * that sequence ends. Both methods find child views through a shared id-to-view cache that is
 * built lazily.
 */
package com.edu.classroom.pk.ui.trisplit.minigroup.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.edu.classroom.base.player.SoundPlayer
import com.edu.classroom.base.ui.interpolator.ElasticOutInterpolator
import com.edu.classroom.pk.ui.trisplit.minigroup.entity.MiniGroup
import com.edu.classroom.pk.ui.utils.PkAnimatorListener
import com.edu.classroom.pk.ui.utils.floatValueAnimator
import com.edu.classroom.pk.ui.utils.scaleAnimator
import com.edu.daliai.middle.R
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import io.reactivex.Completable

class AllCorrectView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        inflate(context, R.layout.trisplit_minigroup_pk_all_correct, this)
    }

    fun updateMembers(miniGroup: MiniGroup) {
        // All three slots are hidden first, so a smaller group or an empty list leaves no slot
        // showing data from an earlier call; for example, two members show slots 1 and 2 and keep
        // slot 3 hidden.
        findViewCached<RelativeLayout>(R.id.group_member_1)?.visibility = View.GONE
        findViewCached<RelativeLayout>(R.id.group_member_2)?.visibility = View.GONE
        findViewCached<RelativeLayout>(R.id.group_member_3)?.visibility = View.GONE
        // Only indexes 0 to 2 are read, so members after the third are never shown.
        miniGroup.groupMembers.getOrNull(0)?.let { member ->
            findViewCached<RelativeLayout>(R.id.group_member_1)?.let {
                it.visibility = View.VISIBLE
                val memberName = it.findViewById<TextView>(R.id.member_name1)
                memberName.text = member.userName
                val avatar = it.findViewById<SimpleDraweeView>(R.id.avatar1)
                avatar.controller = Fresco.newDraweeControllerBuilder().setUri(Uri.parse(member.avatarUrl)).build()
            }
        }
        miniGroup.groupMembers.getOrNull(1)?.let { member ->
            findViewCached<RelativeLayout>(R.id.group_member_2)?.let {
                it.visibility = View.VISIBLE
                val memberName = it.findViewById<TextView>(R.id.member_name2)
                memberName.text = member.userName
                val avatar = it.findViewById<SimpleDraweeView>(R.id.avatar2)
                avatar.controller = Fresco.newDraweeControllerBuilder().setUri(Uri.parse(member.avatarUrl)).build()
            }
        }
        miniGroup.groupMembers.getOrNull(2)?.let { member ->
            findViewCached<RelativeLayout>(R.id.group_member_3)?.let {
                it.visibility = View.VISIBLE
                val memberName = it.findViewById<TextView>(R.id.member_name3)
                memberName.text = member.userName
                val avatar = it.findViewById<SimpleDraweeView>(R.id.avatar3)
                avatar.controller = Fresco.newDraweeControllerBuilder().setUri(Uri.parse(member.avatarUrl)).build()
            }
        }
    }

    fun playAnimation(): Completable {
        // The body runs on each subscription, not when this method is called, and the emitter is
        // completed from the set's end listener.
        return Completable.create {
            findViewCached<RelativeLayout>(R.id.all_correct_group)?.alpha = 0f
            findViewCached<View>(R.id.fullscreen_container)?.alpha = 0f
            val allCorrectScaleAnimator = scaleAnimator(findViewCached<RelativeLayout>(R.id.all_correct_group)!!, 0f, 1f,
                    509, ElasticOutInterpolator(1.758f))
            // The fullscreen container always gets half the group's alpha, so when the fade-in
            // reaches 1 the group is opaque and the container is at 0.5.
            val fadeAnimator = floatValueAnimator(0f, 1f, 180, onUpdate = { value ->
                findViewCached<RelativeLayout>(R.id.all_correct_group)?.alpha = value
                findViewCached<View>(R.id.fullscreen_container)?.alpha = value / 2
            })
            // playTogether starts all three animators at once, so with the 3000 ms delay the
            // fade-out runs from 3000 to 3120 ms, after the 509 ms scale and 180 ms fade-in have
            // finished, and the set ends at about 3120 ms.
            val fadeOutAnimator = floatValueAnimator(1f, 0f, 120, startDelay = 3000, onUpdate = { value ->
                findViewCached<RelativeLayout>(R.id.all_correct_group)?.alpha = value
                findViewCached<View>(R.id.fullscreen_container)?.alpha = value / 2
            })
            val set = AnimatorSet()
            set.playTogether(allCorrectScaleAnimator, fadeAnimator, fadeOutAnimator)
            set.addListener(object : PkAnimatorListener {
                override fun onAnimationEnd(animation: Animator?) {
                    it.onComplete()
                    // Both Lottie views are cancelled when the set ends, so they stop then
                    // whatever their own length.
                    findViewCached<LottieAnimationView>(R.id.flower_light_background)?.cancelAnimation()
                    findViewCached<LottieAnimationView>(R.id.all_correct_title)?.cancelAnimation()
                }
            })
            findViewCached<LottieAnimationView>(R.id.all_correct_title)!!.addAnimatorListener(object : PkAnimatorListener {
                // 动画开始时播放整体动画，包括放大、渐隐
                override fun onAnimationStart(animation: Animator?) {
                    // The listener removes itself on the first start, so a later replay of the
                    // title does not restart the set or the sounds.
                    findViewCached<LottieAnimationView>(R.id.all_correct_title)?.removeAnimatorListener(this)
                    findViewCached<LottieAnimationView>(R.id.flower_light_background)?.playAnimation()
                    set.start()
                    val soundPlayer = SoundPlayer.getInstance()
                    soundPlayer.play(R.raw.all_correct_sound)
                    soundPlayer.play(R.raw.all_correct_celeberate)
                }
            })
            // The title is played only after its listener is attached, so the start event that
            // drives everything else is not missed.
            findViewCached<LottieAnimationView>(R.id.all_correct_title)?.playAnimation()
        }
    }

    private var viewCache: HashMap<Int, View>? = null
    /**
     * An id with no matching view yields null and is looked up again on the next call, because
     * getOrPut recomputes when the stored value is null.
     */
    private fun <T : View> findViewCached(id: Int): T? {
        if (viewCache == null) viewCache = HashMap()
        return viewCache!!.getOrPut(id, { findViewById<T>(id) }) as? T
    }

}
