/*
 * Shows one group's result: its name, completion percentage, time used and up to three member
 * profiles. updateGroup rewrites all of these on every call. It hides the three member slots first
 * and then shows one per member. On request, it hooks each shown member's margins and width to an
 * animator that the caller supplies and starts. resetMembers calls stopFastestAnimation on all
 * three slots, and DrawView calls it once its transition ends.
 */
package com.edu.classroom.pk.ui.trisplit.minigroup.view.transition

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bytedance.common.utility.UIUtils
import com.edu.classroom.pk.ui.trisplit.minigroup.entity.MiniGroup
import com.edu.daliai.middle.R
import kotlin.math.roundToInt

class PKResultGroupView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attributeSet, defStyleAttr) {

    init {
        // The name label gets its bold typeface only here; updateGroup changes just its text and
        // shadow.
        inflate(context, R.layout.trisplit_minigroup_pk_result_group, this)
        val view = findViewById<TextView>(R.id.group_name_result)
        if (view != null) {
            view.typeface =
                com.edu.classroom.base.ui.UiConfig.getInstance().fontSupport
                    .getBoldTypeface()
        }
    }

    /**
     * left chooses the shadow color and the member highlight. The spacing animation is attached
     * only when applyWidth is true and payAnimation is non-null.
     */
    fun updateGroup(group: MiniGroup, left: Boolean, applyWidth: Boolean = false, payAnimation: ValueAnimator? = null) {
        findViewById<TextView>(R.id.group_name_result)?.text = " ${group.groupName} "
        findViewById<TextView>(R.id.completion_degree)?.text = "完成度 ${group.completionDegree}% "
        // consumedTime is in milliseconds and divided with integer arithmetic. For example, 125000
        // gives 125 s, shown as 2 minutes 5 seconds. 45000 gives 0 minutes, so only 45 seconds is
        // shown, and 999 shows 0 seconds.
        val totalSecond = group.consumedTime / 1000
        val minute = totalSecond / 60
        val second = totalSecond % 60
        if (minute != 0L) {
            findViewById<TextView>(R.id.consumed_time)?.text = "队伍用时 ${minute}分${second}秒"
        } else {
            findViewById<TextView>(R.id.consumed_time)?.text = "队伍用时 ${second}秒"
        }
        // Both sides use shadow radius 4 and offset (1, 2); only the color follows the side.
        if (left) {
            // left
            findViewById<TextView>(R.id.group_name_result)?.setShadowLayer(4.0f, 1.0f, 2.0f, Color.parseColor("#297DEE"))
        } else {
            // right
            findViewById<TextView>(R.id.group_name_result)?.setShadowLayer(4.0f, 1.0f, 2.0f, Color.parseColor("#FE562B"))
        }

        // Hiding every slot first means a group with fewer members than the previous one leaves no
        // stale profile. An empty member list shows none, and members past the third are never
        // shown.
        findViewById<ProfileView>(R.id.group_member_1)?.visibility = View.GONE
        findViewById<ProfileView>(R.id.group_member_2)?.visibility = View.GONE
        findViewById<ProfileView>(R.id.group_member_3)?.visibility = View.GONE

        group.groupMembers.getOrNull(0)?.let { member ->
            findViewById<ProfileView>(R.id.group_member_1)?.let { profileView ->
                profileView.visibility = View.VISIBLE
                profileView.bindMember(member, highlight = left)
                if (applyWidth && payAnimation != null) {
                    // View.findViewById checks the view's own id first, so this returns
                    // profileView itself.
                    animateMemberSpacing(profileView.findViewById<View>(R.id.group_member_1), payAnimation)
                }
            }
        }
        group.groupMembers.getOrNull(1)?.let { member ->
            findViewById<ProfileView>(R.id.group_member_2)?.let { profileView ->
                profileView.visibility = View.VISIBLE
                profileView.bindMember(member, highlight = left)
                if (applyWidth && payAnimation != null) {
                    animateMemberSpacing(profileView.findViewById<View>(R.id.group_member_2), payAnimation)
                }
            }
        }
        group.groupMembers.getOrNull(2)?.let { member ->
            findViewById<ProfileView>(R.id.group_member_3)?.let { profileView ->
                profileView.visibility = View.VISIBLE
                profileView.bindMember(member, highlight = left)
                if (applyWidth && payAnimation != null) {
                    animateMemberSpacing(profileView.findViewById<View>(R.id.group_member_3), payAnimation)
                }
            }
        }
    }

    /**
     * The base width and margins are read once inside post. Every update scales from those
     * originals, so repeated updates do not compound. The listener is added to the caller's
     * animator and does nothing until the caller starts it.
     */
    private fun animateMemberSpacing(memberView: View?, animator: ValueAnimator?) {
        memberView?.post {
            val originalWidth = memberView.layoutParams?.width
            // The 8.5 dp fallback applies only when the params are not LinearLayout params. In
            // that case the listener below finds no LinearLayout params and only requests a
            // layout.
            val originalLeftMargin = (memberView.layoutParams as? LinearLayout.LayoutParams)?.marginStart
                    ?: UIUtils.dip2Px(context, 8.5f).toInt()
            val originalRightMargin = (memberView.layoutParams as? LinearLayout.LayoutParams)?.marginEnd
                    ?: UIUtils.dip2Px(context, 8.5f).toInt()
            animator?.addUpdateListener {
                // The cast requires a float animator. At value 1, margins grow by 60% and width by
                // 30%, so a 20 px margin becomes 32 px and a 100 px width becomes 130 px. At value
                // 0 both return to their originals.
                val animatedValue = it.animatedValue as Float
                (memberView.layoutParams as? LinearLayout.LayoutParams)?.let { layoutParam ->
                    layoutParam.setMargins(((originalLeftMargin * (1 + 0.6f * animatedValue))).roundToInt(), 0, ((originalRightMargin * (1 + 0.6f * animatedValue))).roundToInt(), 0)
                    originalWidth?.let { w ->
                        layoutParam.width = (w * (1 + 0.3f * animatedValue)).roundToInt()
                    }
                }
                memberView.requestLayout()
            }
        }
    }

    /**
     * Called by DrawView after its fade set ends; any slot missing from the layout is skipped
     * through ?.
     */
    fun resetMembers() {
        findViewById<ProfileView>(R.id.group_member_1)?.stopFastestAnimation()
        findViewById<ProfileView>(R.id.group_member_2)?.stopFastestAnimation()
        findViewById<ProfileView>(R.id.group_member_3)?.stopFastestAnimation()
    }
}
