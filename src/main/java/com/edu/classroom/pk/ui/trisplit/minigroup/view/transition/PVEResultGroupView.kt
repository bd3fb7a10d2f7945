/*
 * Fills one mini-group's result card: name, completion percentage, time taken, and up to three
 * member slots. bindGroup writes the text and picks the name shadow from isDefeat. It shows a slot
 * for each member present, passing animateFastest as the opposite of isDefeat. resetMembers stops
 * that animation on all three slots; the defeat screen calls it when it finishes.
 */
package com.edu.classroom.pk.ui.trisplit.minigroup.view.transition

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.edu.classroom.base.ui.UiConfig
import com.edu.classroom.pk.ui.trisplit.minigroup.entity.MiniGroup
import com.edu.daliai.middle.R
import java.util.HashMap

class PVEResultGroupView : ConstraintLayout {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        View.inflate(context, R.layout.trisplit_minigroup_pve_result_group, this)
        // The bold typeface is set once here, because bindGroup changes only the name's text and
        // shadow.
        val tvGroupNameResult: TextView? = findCachedView(R.id.group_name_result) as TextView?
        tvGroupNameResult?.typeface = UiConfig.getInstance().fontSupport.getBoldTypeface()
    }

    private var viewCache: HashMap<Int, View?>? = null

    fun bindGroup(group: MiniGroup, isDefeat: Boolean) {
        (findCachedView(R.id.group_name_result) as TextView?)?.text = " ${group.groupName} "
        (findCachedView(R.id.completion_degree) as TextView?)?.text = "完成度 ${group.completionDegree}% "
        // consumedTime is treated as milliseconds. For example, 125000 gives 125 s, or 2 minutes 5
        // seconds. 45000 gives 0 minutes, so only the seconds form is shown.
        val totalSeconds = group.consumedTime / 1000
        val minutes = totalSeconds / 60
        val seconds = totalSeconds % 60
        if (minutes != 0L) {
            (findCachedView(R.id.consumed_time) as TextView?)?.text = "队伍用时 ${minutes}分${seconds}秒"
        } else {
            (findCachedView(R.id.consumed_time) as TextView?)?.text = "队伍用时 ${seconds}秒"
        }
        // The shadow colour is chosen by isDefeat; both cases use blur 4 and a 1,1 offset.
        if (isDefeat) {
            (findCachedView(R.id.group_name_result) as TextView?)?.setShadowLayer(4f, 1f, 1f, Color.parseColor("#66F63920"))
        } else {
            (findCachedView(R.id.group_name_result) as TextView?)?.setShadowLayer(4f, 1f, 1f, Color.parseColor("#66297DEE"))
        }
        (findCachedView(R.id.group_member_1) as ProfileView?)?.visibility = View.GONE
        (findCachedView(R.id.group_member_2) as ProfileView?)?.visibility = View.GONE
        (findCachedView(R.id.group_member_3) as ProfileView?)?.visibility = View.GONE
        // All three slots are hidden first, so a smaller group leaves no slot visible from an
        // earlier bind; members past the third are never shown.
        group.groupMembers.getOrNull(0)?.let { member ->
            (findCachedView(R.id.group_member_1) as ProfileView?)?.run {
                visibility = View.VISIBLE
                bindMember(member, animateFastest = !isDefeat)
            }
        }
        group.groupMembers.getOrNull(1)?.let { member ->
            (findCachedView(R.id.group_member_2) as ProfileView?)?.run {
                visibility = View.VISIBLE
                bindMember(member, animateFastest = !isDefeat)
            }
        }
        group.groupMembers.getOrNull(2)?.let { member ->
            (findCachedView(R.id.group_member_3) as ProfileView?)?.run {
                visibility = View.VISIBLE
                bindMember(member, animateFastest = !isDefeat)
            }
        }
    }

    /**
     * Calls stopFastestAnimation on all three slots, hidden ones included.
     */
    fun resetMembers() {
        (findCachedView(R.id.group_member_1) as ProfileView?)?.stopFastestAnimation()
        (findCachedView(R.id.group_member_2) as ProfileView?)?.stopFastestAnimation()
        (findCachedView(R.id.group_member_3) as ProfileView?)?.stopFastestAnimation()
    }

    /**
     * Null entries are retried on lookup rather than kept, as in the other views here.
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
