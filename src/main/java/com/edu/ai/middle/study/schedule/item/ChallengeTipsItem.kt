/*
 * Shows one schedule-list row that tells the learner how many unlocked challenges are still
 * unfinished. It inflates its own layout through createViewHolderCreator and fills the tip text in
 * bindViewHolder. Its button opens the unfinished-challenges screen and then records the click
 * with two separate trackers.
 */
package com.edu.ai.middle.study.schedule.item

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.edu.ai.middle.study.util.Module
import com.edu.ai.middle.study.util.StudyEventLogger
import com.edu.ai.middle.study.util.StudyRouter
import com.edu.daliai.middle.common.tools.tracking.EventTracker
import com.edu.daliai.middle.study.R2
import org.json.JSONObject

class ChallengeTipsItem(

    private val challengeCount: Int,
    context: Context

) : StudyScheduleItem<StudyScheduleChallengeTipsVH>(context) {

    /**
     * View type 6 differs from the other item classes shown here (7, 2 and 3).
     */
    override val viewType: Int = 6

    override val createViewHolderCreator: (ViewGroup) -> StudyScheduleChallengeTipsVH = {
        val v = LayoutInflater.from(context).inflate(
            R2.LayoutIds.study_item_schedule_challenge_tips, it, false
        )
        StudyScheduleChallengeTipsVH(v)
    }

    override fun bindViewHolder(holder: StudyScheduleChallengeTipsVH) {

        // The count is put into the sentence as it is, so a count of 0 still shows the tip, with 0
        // in it.
        holder.tips.text = "你有 $challengeCount 个已解锁的小挑战未完成"
        // Navigation starts before either tracking call, so a tracking failure does not keep the
        // screen from opening.
        holder.action.setOnClickListener {
            StudyRouter.openUnfinishedChallenges(context)
            EventTracker.track("unfinished_challenge_go_finish_click")
            StudyEventLogger.forModule(Module.STUDY_PLAN).sendEvent("click_unfinished_challenge", JSONObject().apply {
            })
        }
    }

    /**
     * Returns false for every other item, including another instance of this class.
     */
    override fun isSameItem(theOther: StudyScheduleItem<out StudyScheduleViewHolder>): Boolean = false
}
