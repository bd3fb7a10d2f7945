/*
 * Models one collapsible card header in the schedule list and binds it to a
 * StudyScheduleCardTitleRichVH. The header shows a subject-iconed title and, only when collapsed,
 * orange hint tags for pending explanation groups and challenges. Tapping the top part flips type
 * between OPEN and COLLAPSED and reports the old and new state through toggle. It also sets
 * skipNextCompare, so the next isSameItem call reports a change, and sends two tracking events.
 * bindViewHolder runs bindTitle before bindTags, and subject-specific backgrounds are chosen so
 * header and footer drawables match.
 */
package com.edu.ai.middle.study.schedule.item

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat

import com.edu.ai.middle.study.schedule.viewmodel.CardTitleChangeListener
import com.edu.ai.middle.study.util.ClickThrottle
import com.edu.ai.middle.study.util.Module
import com.edu.ai.middle.study.util.StudyEventLogger
import com.edu.daliai.middle.common.HomeworkStatus
import com.edu.daliai.middle.common.KeshiGroupStatus
import com.edu.daliai.middle.common.KeshiGroupType
import com.edu.daliai.middle.common.Subject
import com.edu.daliai.middle.common.student.KeciInfo
import com.edu.daliai.middle.common.student.PreviewInfo
import com.edu.daliai.middle.common.tools.external.dpToPx
import com.edu.daliai.middle.common.tools.tracking.EventTracker
import com.edu.daliai.middle.study.R
import com.facebook.widget.text.span.BetterImageSpan

import org.json.JSONObject

class StudyScheduleItemCardTitleRich(
    private val subject: Subject,
    val keciInfo: KeciInfo?,
    private val previewInfo: PreviewInfo?,
    var type: Type,
    val attachList: List<StudyScheduleItem<out StudyScheduleViewHolder>>,
    val toggle: CardTitleChangeListener,
    val tabName: Int,
    context: Context
) : StudyScheduleItem<StudyScheduleCardTitleRichVH>(context) {
    /**
     * One-shot flag set by a header click; the next isSameItem call consumes it, resets it to
     * false and returns false.
     */
    var skipNextCompare: Boolean = false

    /**
     * attachList, toggle and tabName are not part of the comparison, so items that differ only in
     * those count as the same.
     */
    override fun isSameItem(theOther: StudyScheduleItem<out StudyScheduleViewHolder>): Boolean {
        // Forcing a mismatch once after a toggle makes the list rebind this row even though the
        // new item may compare equal.
        if (skipNextCompare) {
            skipNextCompare = false
            return false
        }

        if (theOther is StudyScheduleItemCardTitleRich) {
            return subject == theOther.subject && keciInfo == theOther.keciInfo && previewInfo == theOther.previewInfo && type == theOther.type
        }

        return false
    }

    override val viewType: Int
        get() = 4

    /**
     * The layout is inflated with attachToRoot false because the list attaches the returned
     * holder's view itself.
     */
    override val createViewHolderCreator: (ViewGroup) -> StudyScheduleCardTitleRichVH
        get() = {
            val view = LayoutInflater.from(context).inflate(R.layout.study_item_schedule_card_title_rich, it, false)
            StudyScheduleCardTitleRichVH(view)
        }

    override fun bindViewHolder(holder: StudyScheduleCardTitleRichVH) {
        bindTitle(holder)
        bindTags(holder)

        // The listener closes over this item, so a rebound holder acts on whichever item bound it
        // last.
        holder.topPart.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (!ClickThrottle.allowClick()) {
                    return
                }

                // Set before the state changes so the rebind triggered by the toggle listener sees
                // a difference.
                skipNextCompare = true
                if (type == Type.OPEN) {
                    type = Type.COLLAPSED
                    toggle.onCardTitleChanged(this@StudyScheduleItemCardTitleRich, Type.OPEN, Type.COLLAPSED)
                } else if (type == Type.COLLAPSED) {
                    type = Type.OPEN
                    toggle.onCardTitleChanged(this@StudyScheduleItemCardTitleRich, Type.COLLAPSED, Type.OPEN)
                }
                EventTracker.sendEvent(
                    "full_schedule_page_fold_click",
                    JSONObject().apply {
                        put("tab_name", tabName)
                        // Read after the flip, so it names the new state: going from OPEN to
                        // COLLAPSED logs "fold".
                        put("action_type", if (type == Type.COLLAPSED) "fold" else "unfold")
                        put("banji_id", keciInfo?.banji_id)
                        put("keci_id", keciInfo?.keci_id)
                        put("text", keciInfo?.keci_name)
                    }
                )
                StudyEventLogger.forModule(Module.STUDY_PLAN).sendEvent(
                    "toggle_card",
                    JSONObject().apply {
                        put("action", if (type == Type.COLLAPSED) "fold" else "unfold")
                    }
                )
            }
        })
    }

    /**
     * Tags are computed on every bind, but they are only shown in the COLLAPSED branch.
     */
    private fun bindTags(vh: StudyScheduleCardTitleRichVH) {
        val tags = mutableListOf<String>()
        if (keciInfo != null) {
            if (keciInfo.keshi_groups != null) {
                // Adds one tag per matching group with no merging, so three in-progress or ended
                // explanation groups give three identical tags.
                for (keshi in keciInfo.keshi_groups) {
                    if (keshi.keshi_group_type == KeshiGroupType.KeshiGroupTypeExplanation &&
                        (keshi.keshi_group_status == KeshiGroupStatus.KeshiGroupStatusInProgress ||
                                keshi.keshi_group_status == KeshiGroupStatus.KeshiGroupStatusEnded ||
                                keshi.keshi_group_status == KeshiGroupStatus.KeshiGroupStatusInSelfTaught)
                    ) {
                        tags.add("课程讲解 ×1")
                    }
                }
            }
        }

        if (keciInfo?.challenges != null) {
            // Same rule for challenges: each not-done or not-finished challenge adds its own tag,
            // so two unfinished ones give two tags.
            for (challenge in keciInfo.challenges) {
                if (challenge.challenge_status == HomeworkStatus.HomeworkStatusNotDone ||
                    challenge.challenge_status == HomeworkStatus.HomeworkStatusNotFinished
                ) {
                    tags.add("小挑战 ×1")
                }
            }
        }

        when (type) {
            // Open cards hide the footer entirely; the tag list is built but not displayed.
            Type.OPEN -> {
                vh.collapseIndicator.setImageResource(R.drawable.study_card_icon_open)
                vh.topPart.background = ResourcesCompat.getDrawable(context.resources, getHeaderBg(subject), null)
                vh.bottomPart.visibility = View.GONE
            }

            Type.COLLAPSED -> {
                vh.collapseIndicator.setImageResource(R.drawable.study_card_icon_collapsed)
                // With no tags there is no footer, so the header uses the "full" background that
                // stands alone.
                if (tags.isEmpty()) {
                    vh.topPart.background = ResourcesCompat.getDrawable(context.resources, getHeaderFullBg(subject), null)
                    vh.bottomPart.visibility = View.GONE
                } else {
                    vh.topPart.background = ResourcesCompat.getDrawable(context.resources, getHeaderBg(subject), null)
                    vh.bottomPart.visibility = View.VISIBLE
                    vh.bottomPart.background = ResourcesCompat.getDrawable(context.resources, getFooterBg(subject), null)

                    (0 until vh.flexBox.childCount).map { vh.flexBox.getChildAt(it) }.forEach {
                        it.visibility = View.GONE
                    }

                    // Reuses children by position and creates new ones only past the current child
                    // count. Example: with 2 children and 3 tags, indices 0 and 1 are reused and
                    // one TextView is added. Added children stay in flexBox and are reused on
                    // later binds.
                    for ((index, tag) in tags.withIndex()) {
                        if (index < vh.flexBox.childCount) {
                            ((0 until vh.flexBox.childCount).map { vh.flexBox.getChildAt(it) }[index] as? TextView)?.apply {
                                visibility = View.VISIBLE
                                text = tag
                            }
                        } else {
                            vh.flexBox.apply {
                                showDividerHorizontal

                                val child = TextView(this@StudyScheduleItemCardTitleRich.context).apply {
                                    visibility = View.VISIBLE
                                    background = ResourcesCompat.getDrawable(
                                        context.resources,
                                        R.drawable.study_card_task_hint,
                                        null
                                    )
                                    textSize = 12f
                                    text = tag
                                    gravity = Gravity.CENTER
                                    setPadding(
                                        4f.dpToPx().toInt(),
                                        1f.dpToPx().toInt(),
                                        4f.dpToPx().toInt(),
                                        1f.dpToPx().toInt()
                                    )
                                    setTextColor(Color.parseColor("#F88507"))
                                }

                                addView(child)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The title comes from keciInfo when present, otherwise from previewInfo, otherwise it is
     * empty.
     */
    private fun bindTitle(vh: StudyScheduleCardTitleRichVH) {
        val title = when {
            keciInfo != null -> keciInfo.keci_name
            previewInfo != null -> previewInfo.banji_name
            else -> ""
        }
        if (vh.title.text.toString() == title) {
            return
        }

        // Subjects other than Chinese, math and English fall back to the unknown icon.
        val subjectIconRawId = when (subject) {
            Subject.SubjectChinese -> R.drawable.study_card_subject_icon_chinese
            Subject.SubjectMath -> R.drawable.study_card_subject_icon_math
            Subject.SubjectEnglish -> R.drawable.study_card_subject_icon_english
            else -> R.drawable.study_card_subject_icon_unknown
        }

        // Two leading spaces: the first is replaced by the icon span over range 0 to 1, and the
        // second leaves a gap before the title text.
        val spanStr = "  $title"
        val ssb = SpannableStringBuilder(spanStr)
        val drawable = ResourcesCompat.getDrawable(context.resources, subjectIconRawId, null)
        // The image span sizes the icon from these bounds; this sets them to the drawable's
        // intrinsic size.
        drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        val span = BetterImageSpan(drawable, 2)
        ssb.setSpan(span, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        vh.title.text = ssb
    }

    /**
     * Used only for a collapsed card with no tags, where the header has no footer below it.
     */
    private fun getHeaderFullBg(subject: Subject): Int {
        return when (subject) {
            Subject.SubjectMath -> R.drawable.study_card_bg_header_math_full
            Subject.SubjectChinese -> R.drawable.study_card_bg_header_chinese_full
            Subject.SubjectEnglish -> R.drawable.study_card_bg_header_english_full
            else -> R.drawable.study_card_bg_header_default_full
        }
    }

    /**
     * Used for open cards and for collapsed cards whose footer is shown, so it pairs with
     * getFooterBg.
     */
    private fun getHeaderBg(subject: Subject): Int {
        return when (subject) {
            Subject.SubjectMath -> R.drawable.study_card_bg_header_math
            Subject.SubjectChinese -> R.drawable.study_card_bg_header_chinese
            Subject.SubjectEnglish -> R.drawable.study_card_bg_header_english
            else -> R.drawable.study_card_bg_header_default
        }
    }

    private fun getFooterBg(subject: Subject): Int {
        return when (subject) {
            Subject.SubjectMath -> R.drawable.study_card_bg_footer_math_no_shadow
            Subject.SubjectChinese -> R.drawable.study_card_bg_footer_chinese_no_shadow
            Subject.SubjectEnglish -> R.drawable.study_card_bg_footer_english_no_shadow
            else -> R.drawable.study_card_bg_footer_default_no_shadow
        }
    }

    /**
     * The click handler only switches between these two values and reports each switch to toggle
     * with the old value first.
     */
    enum class Type {
        OPEN,
        COLLAPSED
    }
}
