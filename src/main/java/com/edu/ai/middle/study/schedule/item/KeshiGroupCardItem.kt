/*
 * Renders one schedule card for a keshi group inside a keci, turning the group's type and status
 * into the card's icon, title, optional description line and action button. bindViewHolder runs
 * the base binding first, then fills the holder in three passes. Every button branch installs a
 * click listener that either routes through StudyRouter and then calls reportTaskClick, only
 * reports, or does nothing. reportTaskClick sends two tracking events and writes into the teaExtra
 * object given at construction, so that object is shared across clicks. isSameItem decides
 * equality from identifiers, type, status and description.
 */
package com.edu.ai.middle.study.schedule.item

import android.content.Context
import android.view.View
import com.edu.ai.middle.study.util.Module
import com.edu.ai.middle.study.util.StudyEventLogger
import com.edu.ai.middle.study.util.StudyRouter
import com.edu.daliai.middle.common.KeshiGroupStatus
import com.edu.daliai.middle.common.KeshiGroupType
import com.edu.daliai.middle.common.student.KeciInfo
import com.edu.daliai.middle.common.student.KeshiGroup
import com.edu.daliai.middle.common.tools.tracking.EventTracker
import com.edu.daliai.middle.study.R2
import org.json.JSONObject

/**
 * keshi supplies type, status, description and the live-room and ai-ware ids, and keci supplies
 * the room, keci and banji ids. teaName and teaExtra are the event name and payload base that
 * reportTaskClick passes to EventTracker.
 */
class KeshiGroupCardItem(
        val keshi: KeshiGroup,
        val keci: KeciInfo,
        viewType: Int,
        context: Context,
        private val teaName: String,
        private val teaExtra: JSONObject
) : ScheduleCardItem(viewType, context) {

    /**
     * The base binding runs first, so the icon, texts and button set below are applied on top of
     * whatever it sets.
     */
    override fun bindViewHolder(holder: StudyScheduleCardItemVH) {
        super.bindViewHolder(holder)

        // bind icon & text
        when (keshi.keshi_group_type) {
            // Each title here matches the task_name that reportTaskClick sends for the same type.
            // The opening and closing ceremonies share one icon.
            KeshiGroupType.KeshiGroupTypeOpeningCeremony -> {
                holder.icon.setImageResource(R2.StudyCardBackgrounds.study_card_icon_opening_ceremony)
                holder.mainText.text = "开学典礼"
            }
            KeshiGroupType.KeshiGroupTypeClosingCeremony -> {
                holder.icon.setImageResource(R2.StudyCardBackgrounds.study_card_icon_opening_ceremony)
                holder.mainText.text = "结课典礼"
            }
            KeshiGroupType.KeshiGroupTypePreCompanion -> {
                holder.icon.setImageResource(R2.StudyCardBackgrounds.study_card_icon_pre_comp)
                holder.mainText.text = "课前伴学"
            }
            KeshiGroupType.KeshiGroupTypeAfterCompanion -> {
                holder.icon.setImageResource(R2.StudyCardBackgrounds.study_card_icon_post_comp)
                holder.mainText.text = "课后伴学"
            }
            KeshiGroupType.KeshiGroupTypeExplanation -> {
                holder.icon.setImageResource(R2.StudyCardBackgrounds.study_card_icon_explanation)
                holder.mainText.text = "课程讲解"
            }
            KeshiGroupType.KeshiGroupTypeParentsLesson -> {
                holder.icon.setImageResource(R2.StudyCardBackgrounds.study_card_icon_parents_meeting)
                holder.mainText.text = "家长课堂"
            }
            else -> {
                // Any unlisted type gets resource id 0 and the title 未知类型, while reportTaskClick
                // reports such a type as 未知.
                holder.icon.setImageResource(0)
                holder.mainText.text = "未知类型"
            }
        }

        // bind sub text
        holder.subText.apply {
            // Both branches set visibility, so a holder bound earlier to a card with a description
            // hides the line again when this card has none. Null and empty descriptions are
            // treated alike.
            if (keshi.description.isNullOrEmpty()) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
                text = keshi.description
            }
        }

        // bind button
        when (keshi.keshi_group_type) {
            // These five types share one status-to-button mapping. Only NotStart, InProgress,
            // Ended and HaveReply are handled, so InSelfTaught falls to the blank disabled button.
            KeshiGroupType.KeshiGroupTypeOpeningCeremony,
            KeshiGroupType.KeshiGroupTypeClosingCeremony,
            KeshiGroupType.KeshiGroupTypePreCompanion,
            KeshiGroupType.KeshiGroupTypeAfterCompanion,
            KeshiGroupType.KeshiGroupTypeParentsLesson -> {
                when (keshi.keshi_group_status) {
                    // Disabled-style statuses still get a listener, so a tap on 未开始 or 已结束 sends
                    // the tracking events without navigating anywhere.
                    KeshiGroupStatus.KeshiGroupStatusNotStart -> {
                        bindActionButton("未开始", holder, ActionButtonStyle.DISABLE)
                        holder.action.setOnClickListener {
                            reportTaskClick("未开始")
                        }
                    }
                    // Navigation happens before reporting. For example, an InProgress opening
                    // ceremony opens the lesson for keci.room_id, keci_id and keci_idx, then
                    // reports task_name 开学典礼.
                    KeshiGroupStatus.KeshiGroupStatusInProgress -> {
                        bindActionButton("进行中", holder, ActionButtonStyle.LIVE)
                        holder.action.setOnClickListener {
                            StudyRouter.openLessonScheme(context, keci.room_id, keci.keci_id, keci.keci_idx)
                            reportTaskClick("进行中")
                        }
                    }
                    KeshiGroupStatus.KeshiGroupStatusEnded -> {
                        bindActionButton("已结束", holder, ActionButtonStyle.DISABLE)
                        holder.action.setOnClickListener {
                            reportTaskClick("已结束")
                        }
                    }
                    // Playback for these types is keyed by the keshi's live_room_id, not by the
                    // keci room and ai-ware ids that the explanation branch uses.
                    KeshiGroupStatus.KeshiGroupStatusHaveReply -> {
                        bindActionButton("看回放", holder, ActionButtonStyle.DEFAULT)
                        holder.action.setOnClickListener {
                            StudyRouter.openTriSplitPlayback(context, keshi.live_room_id)
                            reportTaskClick("看回放")
                        }
                    }
                    else -> {
                        // Every branch installs a listener, so a holder never keeps the handler of
                        // an item it showed before; here that listener is a no-op object.
                        bindActionButton("", holder, ActionButtonStyle.DISABLE)
                        holder.action.setOnClickListener(LessonNoOpClickListener)
                    }
                }
            }
            // Explanation differs from the types above in three statuses. Ended offers 去补课 in
            // ACTIVE style instead of a disabled 已结束, HaveReply opens openPlaybackScheme instead
            // of the tri-split playback, and InSelfTaught is handled.
            KeshiGroupType.KeshiGroupTypeExplanation -> {
                when (keshi.keshi_group_status) {
                    KeshiGroupStatus.KeshiGroupStatusNotStart -> {
                        bindActionButton("未开始", holder, ActionButtonStyle.DISABLE)
                        holder.action.setOnClickListener {
                            reportTaskClick("未开始")
                        }
                    }
                    KeshiGroupStatus.KeshiGroupStatusInProgress -> {
                        bindActionButton("进行中", holder, ActionButtonStyle.LIVE)
                        holder.action.setOnClickListener {
                            StudyRouter.openLessonScheme(context, keci.room_id, keci.keci_id, keci.keci_idx)
                            reportTaskClick("进行中")
                        }
                    }
                    // Ended and InSelfTaught both open self-study with the same room, ai-ware,
                    // keci id and index arguments; only the label differs, 去补课 versus 继续补课.
                    KeshiGroupStatus.KeshiGroupStatusEnded -> {
                        bindActionButton("去补课", holder, ActionButtonStyle.ACTIVE)
                        holder.action.setOnClickListener {
                            StudyRouter.openSelfStudyScheme(context,
                                    keci.room_id, keshi.ai_ware_id, keci.keci_id, keci.keci_idx)
                            reportTaskClick("去补课")
                        }
                    }
                    KeshiGroupStatus.KeshiGroupStatusHaveReply -> {
                        bindActionButton("看回放", holder, ActionButtonStyle.DEFAULT)
                        holder.action.setOnClickListener {
                            StudyRouter.openPlaybackScheme(context,
                                    keci.room_id, keshi.ai_ware_id, null, keci.keci_id, keci.keci_idx)
                            reportTaskClick("看回放")
                        }
                    }
                    KeshiGroupStatus.KeshiGroupStatusInSelfTaught -> {
                        bindActionButton("继续补课", holder, ActionButtonStyle.ACTIVE)
                        holder.action.setOnClickListener {
                            StudyRouter.openSelfStudyScheme(context, keci.room_id, keshi.ai_ware_id, keci.keci_id, keci.keci_idx)
                            reportTaskClick("继续补课")
                        }
                    }
                    else -> {
                        // An unrecognised status leaves the button blank and disabled with a no-op
                        // listener, as the other fallbacks do.
                        bindActionButton("", holder, ActionButtonStyle.DISABLE)
                        holder.action.setOnClickListener(ExplanationNoOpClickListener)
                    }
                }
            }
            else -> {
                // Types outside both groups, including unknown ones, get the same blank disabled
                // button.
                bindActionButton("", holder, ActionButtonStyle.DISABLE)
                holder.action.setOnClickListener(FallbackNoOpClickListener)
            }
        }
    }

    /**
     * Two items match only when both are KeshiGroupCardItem and their keci, room, banji, live-room
     * and ai-ware ids, group index, type, status and description are all equal. A status change
     * alone therefore makes the items differ.
     */
    override fun isSameItem(theOther: StudyScheduleItem<out StudyScheduleViewHolder>): Boolean {
        return theOther is KeshiGroupCardItem
                && keci.keci_id == theOther.keci.keci_id
                && keci.room_id == theOther.keci.room_id
                && keci.banji_id == theOther.keci.banji_id
                && keshi.live_room_id == theOther.keshi.live_room_id
                && keshi.ai_ware_id == theOther.keshi.ai_ware_id
                && keshi.keshi_group_idx == theOther.keshi.keshi_group_idx
                && keshi.keshi_group_type== theOther.keshi.keshi_group_type
                && keshi.keshi_group_idx == theOther.keshi.keshi_group_idx
                && keshi.keshi_group_status == theOther.keshi.keshi_group_status
                && keshi.description == theOther.keshi.description
    }

    /**
     * Sends the tea event first, then a STUDY_PLAN module event. task_name is derived from the
     * group type, and task_status is taken from keshi_group_status.value.
     */
    private fun reportTaskClick(taskStatus: String) {
        val taskName = when (keshi.keshi_group_type) {
            KeshiGroupType.KeshiGroupTypeOpeningCeremony -> "开学典礼"
            KeshiGroupType.KeshiGroupTypeClosingCeremony -> "结课典礼"
            KeshiGroupType.KeshiGroupTypePreCompanion -> "课前伴学"
            KeshiGroupType.KeshiGroupTypeAfterCompanion -> "课后伴学"
            KeshiGroupType.KeshiGroupTypeParentsLesson -> "家长课堂"
            KeshiGroupType.KeshiGroupTypeExplanation -> "课程讲解"
            else -> "未知"
        }
        val teaEventName = teaName
        // The puts write into the teaExtra instance supplied at construction. Its keys banji_id,
        // keci_id, keshi_id, task_name and task_status are overwritten on each click and remain in
        // that object afterwards.
        val teaEventExtra = teaExtra ?: JSONObject()
        teaEventExtra.put("banji_id", keci.banji_id)
        teaEventExtra.put("keci_id", keci.keci_id)
        teaEventExtra.put("keshi_id", keshi.keshi_group_idx)
        teaEventExtra.put("task_name", taskName)
        teaEventExtra.put("task_status", keshi.keshi_group_status.value)
        EventTracker.sendEvent(teaEventName, teaEventExtra)

        // The second event is built in a fresh JSONObject each time, with type set to keshi and
        // the whole keci and keshi carried as their toString text.
        StudyEventLogger.forModule(Module.STUDY_PLAN).sendEvent("click_item_action", JSONObject().apply {
            put("type", "keshi")
            put("keci", keci.toString())
            put("keshi", keshi.toString())
        })
    }
}
