/*
 * Builds the start-of-PK card for one mini group. The constructor inflates the layout. bindGroup
 * fills in the group name, the points and up to three member avatars, and picks a blue left style
 * or a red right style with a looping Lottie arc light. createAnimatorSet returns a sway in which
 * the name and both arc containers slide 14dp out and back twice; the caller must start it.
 * stopAnimation only cancels the Lottie loop. Every child lookup goes through findChildView's
 * shared cache.
 */
package com.edu.classroom.pk.ui.trisplit.minigroup.view.transition

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieCompositionFactory
import com.bytedance.common.utility.UIUtils
import com.edu.classroom.base.ui.UiConfig
import com.edu.classroom.base.ui.interpolator.CubicBezierInterpolator
import com.edu.classroom.pk.ui.trisplit.minigroup.entity.MiniGroup
import com.edu.classroom.pk.ui.utils.floatValueAnimator
import com.edu.daliai.middle.R

class PKStartGroupView : ConstraintLayout {

    /**
     * A single Lottie view serves both sides: bindGroup places it in the chosen side's container,
     * and stopAnimation cancels it.
     */
    private val lottieView = LottieAnimationView(context)

    @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0) : super(context, attributeSet, defStyle) {
        inflate(context, R.layout.trisplit_minigroup_pk_start_group, this)

        findChildView<TextView>(R.id.group_name_start)?.setTypeface(Typeface.create(
                UiConfig.getInstance().fontSupport.getBoldTypeface(), Typeface.ITALIC))
    }

    fun bindGroup(group: MiniGroup, leftStart: Boolean) {
        findChildView<TextView>(R.id.group_name_start)?.text = " ${group.groupName} "
        findChildView<PointsView>(R.id.group_points)?.setCount(group.groupPoints)

        //右侧队伍
        if (!leftStart) {
            findChildView<TextView>(R.id.group_name_start)?.setShadowLayer(4f, 1f, 2f, Color.parseColor("#FE562B"))
            // The composition loads asynchronously. The listener runs only once loading succeeds,
            // then sets the image folder matching this raw resource and starts an endless loop.
            LottieCompositionFactory.fromRawRes(context, R.raw.arc_light_right).addListener { composition ->
                lottieView.let {
                    it.setImageAssetsFolder("arc_light_right")
                    it.setComposition(composition)
                    it.repeatCount = ValueAnimator.INFINITE
                    it.playAnimation()
                }
            }
            // The view is attached straight away, before the composition arrives, so it shows
            // nothing until the listener above has run.
            findChildView<FrameLayout>(R.id.arc_right_container)?.addView(lottieView)

            //设置积分栏颜色
            findChildView<PointsView>(R.id.group_points)?.let {
                it.setTextShadowColor(Color.parseColor("#F85A32"))
                it.setBackgroundRes(R.drawable.red_points_container)
            }
        } else {
            //左侧队伍
            findChildView<TextView>(R.id.group_name_start)?.setShadowLayer(4f, 1f, 2f, Color.parseColor("#297DEE"))
            LottieCompositionFactory.fromRawRes(context, R.raw.arc_light_left).addListener { composition ->
                lottieView.let {
                    it.setImageAssetsFolder("arc_light_left")
                    it.setComposition(composition)
                    it.repeatCount = ValueAnimator.INFINITE
                    it.playAnimation()
                }
            }
            findChildView<FrameLayout>(R.id.arc_left_container)?.addView(lottieView)

            // The left side changes only the background and keeps PointsView's own text shadow
            // colour, unlike the right side, which also sets a red shadow.
            findChildView<PointsView>(R.id.group_points)?.setBackgroundRes(R.drawable.blue_points_container)
        }

        // All three slots are hidden first so that slots without a member stay hidden. For
        // example, a two-member group shows member_1 and member_2 while member_3 stays GONE.
        // Members after the third are never shown.
        findChildView<ProfileView>(R.id.group_member_1)?.visibility = View.GONE
        findChildView<ProfileView>(R.id.group_member_2)?.visibility = View.GONE
        findChildView<ProfileView>(R.id.group_member_3)?.visibility = View.GONE

        group.groupMembers.getOrNull(0)?.let { member ->
            findChildView<ProfileView>(R.id.group_member_1)?.let {
                it.visibility = View.VISIBLE
                // highlight follows leftStart, so only left-side members are highlighted.
                it.bindMember(member, animateFastest = false, highlight = leftStart)
            }
        }

        group.groupMembers.getOrNull(1)?.let { member ->
            findChildView<ProfileView>(R.id.group_member_2)?.let {
                it.visibility = View.VISIBLE
                it.bindMember(member, animateFastest = false, highlight = leftStart)
            }
        }

        group.groupMembers.getOrNull(2)?.let { member ->
            findChildView<ProfileView>(R.id.group_member_3)?.let {
                it.visibility = View.VISIBLE
                it.bindMember(member, animateFastest = false, highlight = leftStart)
            }
        }
    }

    fun stopAnimation() {
        lottieView.cancelAnimation()
    }

    /**
     * The set plays forward, back, forward, back, each leg 1000 ms, so it runs 4000 ms in total
     * and ends at translation 0.
     */
    fun createAnimatorSet(leftSide: Boolean): AnimatorSet {
        return AnimatorSet().apply {
            playSequentially(createForwardAnimator(leftSide), createBackwardAnimator(leftSide),
                    createForwardAnimator(leftSide), createBackwardAnimator(leftSide))
        }
    }

    private fun createForwardAnimator(isLeft: Boolean): ValueAnimator {
        // The left side moves +14dp (rightward) and the right side −14dp (leftward). Both arc
        // containers move even though only one holds the Lottie view.
        val distance = if (isLeft) {
            UIUtils.dip2Px(context, 14f)
        } else {
            UIUtils.dip2Px(context, -14f)
        }
        return floatValueAnimator(start = 0f, end = distance, duration = 1000,
                interpolator = CubicBezierInterpolator(0.13f, 0.01f, 0.6f, 1f)) {
            findChildView<TextView>(R.id.group_name_start)?.translationX = it
            findChildView<FrameLayout>(R.id.arc_left_container)?.translationX = it
            findChildView<FrameLayout>(R.id.arc_right_container)?.translationX = it
        }
    }

    private fun createBackwardAnimator(isLeft: Boolean): ValueAnimator {
        val distance = if (isLeft) {
            UIUtils.dip2Px(context, 14f)
        } else {
            UIUtils.dip2Px(context, -14f)
        }
        // Mirrors the forward leg from the same distance back to 0, with a different easing curve.
        return floatValueAnimator(start = distance, end = 0f, duration = 1000,
                interpolator = CubicBezierInterpolator(0.76f, 0f, 0.68f, 1f)) {
            findChildView<TextView>(R.id.group_name_start)?.translationX = it
            findChildView<FrameLayout>(R.id.arc_left_container)?.translationX = it
            findChildView<FrameLayout>(R.id.arc_right_container)?.translationX = it
        }
    }

    /**
     * Created lazily on the first lookup and kept for the view's lifetime, so each id is normally
     * resolved by findViewById only once.
     */
    private var viewCache: HashMap<Int, View?>? = null

    // 缓存 findViewById 的查找结果
    private fun <T : View?> findChildView(id: Int): T? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // getOrPut treats a stored null as absent, so an id missing from the layout is looked up
        // again on every call and still yields null. The cast is unchecked.
        return viewCache!!.getOrPut(id) {
            this.findViewById(id)
        } as T
    }

}
