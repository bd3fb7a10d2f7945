/*
 * Builds the flat item list for the unfinished-challenges page from a StudentScheduleGetResponse
 * supplied at construction. Unlike ScheduleCardBuilder, it nests nothing under a title item. Each
 * entry in unfinished_homeworks adds a timeline marker, a subject title and its challenge items
 * directly to the returned list, with subject-tinted spacers around them. Background drawables
 * come from this class's own private subject mapping.
 */
package com.edu.ai.middle.study.schedule.card

import android.content.Context
import com.bytedance.android.standard.tools.ui.DimenUtils
import com.edu.ai.middle.study.schedule.item.ChallengeCardItem
import com.edu.ai.middle.study.schedule.item.PlaceholderItem
import com.edu.ai.middle.study.schedule.item.ScheduleTimelineItem
import com.edu.ai.middle.study.schedule.item.StudyScheduleItem
import com.edu.ai.middle.study.schedule.item.StudyScheduleViewHolder
import com.edu.ai.middle.study.schedule.item.SubjectTitleItem
import com.edu.daliai.middle.common.Subject
import com.edu.daliai.middle.study.R
import com.edu.daliai.middle.study.StudentScheduleGetResponse
import org.json.JSONObject

class UnfinishedCardBuilder(private val response: StudentScheduleGetResponse) {

    /**
     * Returns a new list on every call, with 32dp transparent spacers at the top and bottom.
     * Example: two homeworks with one challenge each give 1 + 2×7 + 1 = 16 items. Each homework
     * adds a timeline marker, 16dp spacer, title, 24dp spacer, challenge, 32dp spacer and a
     * trailing 32dp gap.
     */
    fun buildCards(context: Context): List<StudyScheduleItem<out StudyScheduleViewHolder>> {
        val items = mutableListOf<StudyScheduleItem<out StudyScheduleViewHolder>>()

        items.add(PlaceholderItem(DimenUtils.dpToPx(context, 32f).toInt(), 0, context))

        for (kg in response.unfinished_homeworks) {
            items.add(ScheduleTimelineItem(kg.start_time, "", context))
            items.add(PlaceholderItem(DimenUtils.dpToPx(context, 16f).toInt(), 0, context))
            items.add(SubjectTitleItem(kg.subject, kg.keci_name, context))
            items.add(
                PlaceholderItem(
                    DimenUtils.dpToPx(context, 24f).toInt(),
                    getMidBackground(kg.subject),
                    context
                )
            )
            for (o in kg.challenges) {
                // A click logs a page-specific event with empty parameters, whereas schedule cards
                // send a tab code.
                items.add(
                    ChallengeCardItem(
                        o,
                        kg,
                        getMidBackground(kg.subject),
                        context,
                        "unfinished_challenge_page_start_exercise_click",
                        JSONObject()
                    )
                )
                items.add(
                    PlaceholderItem(
                        DimenUtils.dpToPx(context, 32f).toInt(),
                        getMidBackground(kg.subject),
                        context
                    )
                )
            }
            (items.lastOrNull() as? PlaceholderItem)?.let {
                // Turns the spacer after the final challenge into the card footer. For a homework
                // with no challenges, its 24dp top spacer becomes the footer instead.
                it.backgroundRes = getFooterBackground(kg.subject)
            }

            items.add(PlaceholderItem(DimenUtils.dpToPx(context, 32f).toInt(), 0, context))
        }

        items.add(PlaceholderItem(DimenUtils.dpToPx(context, 32f).toInt(), 0, context))

        return items
    }

    /**
     * Chinese, math and English each get their own drawable, and every other subject falls back to
     * the default.
     */
    private fun getMidBackground(subject: Subject): Int {
        return when (subject) {
            Subject.SubjectChinese -> R.drawable.study_card_bg_mid_chinese
            Subject.SubjectMath -> R.drawable.study_card_bg_mid_math
            Subject.SubjectEnglish -> R.drawable.study_card_bg_mid_english
            else -> R.drawable.study_card_bg_mid_default
        }
    }

    /**
     * Uses the same subject split as getMidBackground, so each card's body and footer belong to
     * the same subject set.
     */
    private fun getFooterBackground(subject: Subject): Int {
        return when (subject) {
            Subject.SubjectChinese -> R.drawable.study_card_bg_footer_chinese
            Subject.SubjectMath -> R.drawable.study_card_bg_footer_math
            Subject.SubjectEnglish -> R.drawable.study_card_bg_footer_english
            else -> R.drawable.study_card_bg_footer_default
        }
    }

    companion object
}
