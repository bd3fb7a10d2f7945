/*
 * Builds the schedule card for a lesson's challenge homework. It fills the shared card layout with
 * the challenge icon, title and description, then picks the action button's label, style and click
 * behavior from the challenge status. Statuses that allow work open the lesson homework screen,
 * while locked and unlisted statuses only record the click. Every click sends two tracking events
 * through trackClick.
 */
package com.edu.ai.middle.study.schedule.item

import android.content.Context
import android.view.View
import com.edu.ai.middle.study.util.Module
import com.edu.ai.middle.study.util.StudyEventLogger
import com.edu.ai.middle.study.util.StudyRouter
import com.edu.daliai.middle.common.HomeworkStatus
import com.edu.daliai.middle.common.student.HomeworkInfo
import com.edu.daliai.middle.common.student.KeciInfo
import com.edu.daliai.middle.common.tools.tracking.EventTracker
import com.edu.daliai.middle.study.R
import org.json.JSONObject

class ChallengeCardItem(private val challenge: HomeworkInfo,
                        private val keci: KeciInfo,
                        backgroundRes: Int,
                        context: Context,
                        private val teaName: String,
                        private val teaExtra: JSONObject
) : ScheduleCardItem(backgroundRes, context) {
    override fun bindViewHolder(holder: StudyScheduleCardItemVH) {
        // The base class sets the card background from backgroundRes first; the rest only fills
        // content and the action button.
        super.bindViewHolder(holder)
        with(holder) {
            icon.setImageResource(R.drawable.study_card_icon_challenge)
            mainText.text = "小挑战"
            subText.visibility = View.VISIBLE
            subText.text = challenge.description

            // Locked and every status not listed below get the disabled style and no navigation.
            // The three remaining statuses make the same route call and differ only in label and
            // button style.
            when (challenge.challenge_status) {
                HomeworkStatus.HomeworkStatusLocked -> {
                    bindActionButton("未解锁", this, ActionButtonStyle.DISABLE)
                    this.action.setOnClickListener {
                        trackClick()
                    }
                }
                HomeworkStatus.HomeworkStatusNotDone -> {
                    bindActionButton("去试试", this, ActionButtonStyle.ACTIVE)
                    this.action.setOnClickListener {
                        // Opens the homework using the lesson id, this challenge's homework id and
                        // the lesson index, and tracks the click after the route call.
                        StudyRouter.openLessonHomework(context, keci.keci_id, challenge.homework_id, keci.keci_idx)
                        trackClick()
                    }
                }
                HomeworkStatus.HomeworkStatusNotFinished -> {
                    bindActionButton("继续做", this, ActionButtonStyle.ACTIVE)
                    this.action.setOnClickListener {
                        StudyRouter.openLessonHomework(context, keci.keci_id, challenge.homework_id, keci.keci_idx)
                        trackClick()
                    }
                }
                HomeworkStatus.HomeworkStatusFinished -> {
                    bindActionButton("去回顾", this, ActionButtonStyle.DEFAULT)
                    this.action.setOnClickListener {
                        StudyRouter.openLessonHomework(context, keci.keci_id, challenge.homework_id, keci.keci_idx)
                        trackClick()
                    }
                }
                else -> {
                    bindActionButton("已过期", this, ActionButtonStyle.DISABLE)
                    this.action.setOnClickListener {
                        trackClick()
                    }
                }
            }
        }

    }

    /**
     * Any other item type never matches. Two challenge cards match only when lesson, class and
     * homework ids, status and description are all equal, so a status change alone makes them
     * differ.
     */
    override fun isSameItem(theOther: StudyScheduleItem<out StudyScheduleViewHolder>): Boolean {
        if (theOther !is ChallengeCardItem) return false
        return keci.keci_id == theOther.keci.keci_id &&
                keci.banji_id == theOther.keci.banji_id &&
                challenge.homework_id == theOther.challenge.homework_id &&
                challenge.challenge_status == theOther.challenge.challenge_status &&
                challenge.description == theOther.challenge.description
    }

    private fun trackClick() {
        // apply writes into the teaExtra object given to the constructor itself, so each click
        // overwrites the same keys on that one object.
        EventTracker.sendEvent(teaName, teaExtra.apply {
            put("banji_id", keci.banji_id)
            put("keci_id", keci.keci_id)
            put("homework_id", challenge.homework_id)
            put("task_name", "小挑战")
            put("task_status", challenge.challenge_status.value)
        })
        // The second event, under the study plan module, carries the whole lesson and challenge
        // objects rather than their ids.
        StudyEventLogger.forModule(Module.STUDY_PLAN).sendEvent("click_item_action", JSONObject().apply {
            put("type", "challenge")
            put("keci", keci)
            put("challenge", challenge)
        })
    }
}
