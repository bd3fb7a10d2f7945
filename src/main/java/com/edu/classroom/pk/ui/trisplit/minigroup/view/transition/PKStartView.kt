/*
 * Plays a timed PK start intro inside a ConstraintLayout. bindGroups fills the two group views and
 * picks the title image. playStartAnimation then runs a fade-in, a Lottie animation with a start
 * sound, the two groups sliding in from opposite sides and the title dropping in, and ends with a
 * fade-out. The returned Completable finishes when that fade-out ends, after which the group set,
 * the Lottie view and both group views are stopped. Every child lookup goes through
 * findViewCached, so bindGroups and the animator builders share one id-to-view map.
 */
package com.edu.classroom.pk.ui.trisplit.minigroup.view.transition

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.bytedance.common.utility.n
import com.edu.classroom.base.ui.interpolator.CubicBezierInterpolator
import com.edu.classroom.pk.ui.trisplit.minigroup.entity.MiniGroup
import com.edu.classroom.pk.ui.utils.PkAnimatorListener
import com.edu.classroom.pk.ui.utils.alphaAnimator
import com.edu.classroom.pk.ui.utils.floatValueAnimator
import com.edu.daliai.middle.R
import edu.drariza.common.CooperationMode
import io.reactivex.Completable

class PKStartView : ConstraintLayout {

    /**
     * Holds the group animation set so the final fade-out listener can cancel it; it is assigned
     * at the start of every playStartAnimation run, before that listener can fire.
     */
    private var animatorSet: AnimatorSet? = null
    /**
     * Created lazily on the first findViewCached call.
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Slide distance for the groups, set once in the constructor.
     */
    private var halfWidth = 0

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr) {
        // Inflates the layout into this view so that later lookups by id find its children.
        inflate(context, R.layout.trisplit_minigroup_pk_start, this)
        // Half of the screen width
        halfWidth = n.a(context) / 2
    }

    /**
     * The left group is bound with true and the right with false; relay mode shows the relay
     * title, and any other mode shows the join title.
     */
    fun bindGroups(leftGroup: MiniGroup, rightGroup: MiniGroup, mode: CooperationMode) {
        (findViewCached(R.id.group_start_left) as? PKStartGroupView)?.bindGroup(leftGroup, true)
        (findViewCached(R.id.group_start_right) as? PKStartGroupView)?.bindGroup(rightGroup, false)
        if (mode == CooperationMode.CooperationModeRelay) {
            (findViewCached(R.id.pk_title) as? ImageView)?.setImageResource(R.drawable.pk_title_relay)
        } else {
            (findViewCached(R.id.pk_title) as? ImageView)?.setImageResource(R.drawable.pk_title_join)
        }
    }

    /**
     * Work starts only on subscribe. Timeline: the view fades in from 0 to 120 ms, the title
     * starts at 630 ms, the groups at 650 ms, and the fade-out runs from 3360 to 3480 ms, then
     * completes the emitter. Subscribing again rebuilds the group set and replaces the stored one.
     */
    fun playStartAnimation(): Completable {
        return Completable.create { emitter ->
            animatorSet = buildGroupAnimator()
            val set = AnimatorSet().apply {
                // The Lottie view is started at once, outside the AnimatorSet, and gets a new
                // sound listener on every call.
                val lav = findViewCached(R.id.pk_lottie_view_start) as? LottieAnimationView
                lav?.apply {
                    addAnimatorListener(StartSoundAnimatorListener())
                    playAnimation()
                }
                playTogether(
                    alphaAnimator(this@PKStartView, from = 0f, to = 1f, duration = 120),
                    animatorSet,
                    buildTitleAnimator(),
                    alphaAnimator(
                        this@PKStartView,
                        from = 1f, to = 0f,
                        startDelay = 3360,
                        duration = 120
                    ).apply {
                        addListener(object : PkAnimatorListener {
                            override fun onAnimationEnd(animation: Animator?) {
                                emitter.onComplete()
                                // Cleanup runs after completion has been signalled and relies on
                                // animatorSet having been set earlier in this same run.
                                animatorSet!!.cancel()
                                (findViewCached(R.id.pk_lottie_view_start) as? LottieAnimationView)?.cancelAnimation()
                                (findViewCached(R.id.group_start_left) as? PKStartGroupView)?.stopAnimation()
                                (findViewCached(R.id.group_start_right) as? PKStartGroupView)?.stopAnimation()
                            }
                        })
                    }
                )
            }
            set.start()
        }
    }

    private fun buildTitleAnimator(): AnimatorSet {
        val set: AnimatorSet = AnimatorSet().apply {
            // 630 ms, so the title starts just before the groups at 650 ms.
            startDelay = 330 + 150 + 150
            // The title fades in over 330 ms while its translationY moves from n.a(context, -24f)
            // to 0.
            playTogether(
                alphaAnimator(findViewCached(R.id.pk_title) as ImageView, from = 0f, to = 1f, duration = 330),
                floatValueAnimator(
                    n.a(context, -24f), 0f,
                    duration = 330,
                    interpolator = CubicBezierInterpolator(0f, 0f, 0.58f, 1f)
                ) {
                    (findViewCached(R.id.pk_title) as ImageView).translationY = it
                },
            )
        }
        return set
    }

    private fun buildGroupAnimator(): AnimatorSet {
        // Either set is null if its view is missing or of another type; null sets are skipped
        // below.
        val leftSet = (findViewCached(R.id.group_start_left) as? PKStartGroupView)?.createAnimatorSet(true)
        val rightSet = (findViewCached(R.id.group_start_right) as? PKStartGroupView)?.createAnimatorSet(false)

        val all = mutableListOf<Animator>().apply {
            add(buildGroupAlphaAnimator())
            add(buildGroupTranslationAnimator())
            if (leftSet != null) {
                addAll(listOf(leftSet))
            }
            if (rightSet != null) {
                addAll(listOf(rightSet))
            }
        }

        val set: AnimatorSet = AnimatorSet().apply {
            // All group animations begin 650 ms after this set starts.
            startDelay = 650
            playTogether(all)
        }
        return set
    }

    private fun buildGroupAlphaAnimator(): ValueAnimator {
        // Both groups share one alpha, rising from 0 to 1 over 200 ms.
        return floatValueAnimator(start = 0f, end = 1f, duration = 200) {
            (findViewCached(R.id.group_start_left) as? PKStartGroupView)?.alpha = it
            (findViewCached(R.id.group_start_right) as? PKStartGroupView)?.alpha = it
        }
    }

    private fun buildGroupTranslationAnimator(): ValueAnimator {
        // A start value of halfWidth puts the left group at -halfWidth and the right at
        // +halfWidth, so both move in toward 0 from opposite sides, fast at first and slowing near
        // the end.
        return floatValueAnimator(
            start = halfWidth.toFloat(), end = 0f,
            duration = 330,
            interpolator = DecelerateInterpolator(2.5f),
        ) {
            (findViewCached(R.id.group_start_left) as? PKStartGroupView)?.translationX = -it
            (findViewCached(R.id.group_start_right) as? PKStartGroupView)?.translationX = it
        }
    }

    /**
     * A null result is stored too, but because null counts as a miss, an id that is not found is
     * looked up again on every call.
     */
    fun findViewCached(id: Int): View? {
        if (viewCache == null) {
            viewCache = hashMapOf()
        }
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById<View>(id)
            viewCache!![id] = view
        }
        return view
    }
}
