/*
 * Builds the header row for a subject group in the schedule. Binding picks the subject's icon and
 * header background as a pair. It applies the background to the row and shows the title with the
 * subject icon drawn inline before it. Equality depends only on subject and title.
 */
package com.edu.ai.middle.study.schedule.item

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import com.edu.daliai.middle.common.Subject
import com.edu.daliai.middle.study.R2
import com.facebook.widget.text.span.BetterImageSpan

class SubjectTitleItem(

    private val subject: Subject,
    private val title: String,
    context: Context

) : StudyScheduleItem<StudyScheduleCardTitleVH>(context) {

    /**
     * Rows for the same subject but with different titles are treated as different items.
     */
    override fun isSameItem(theOther: StudyScheduleItem<out StudyScheduleViewHolder>): Boolean {
        return (theOther as? SubjectTitleItem)?.let {
            it.subject == subject && it.title == title
        } ?: false
    }

    override val viewType: Int = 3

    override val createViewHolderCreator: (ViewGroup) -> StudyScheduleCardTitleVH = {
        val view = LayoutInflater.from(context).inflate(
            R2.LayoutIds.study_item_schedule_card_title, it, false
        )
        StudyScheduleCardTitleVH(view)
    }

    override fun bindViewHolder(holder: StudyScheduleCardTitleVH) {

        // Only Chinese, Math and English have their own resources. Any other Subject value gets
        // the unknown icon and the default header.
        val (subjectIconRes, headerBgRes) = when (subject) {
            Subject.SubjectChinese -> Pair(
                R2.StudyCardBackgrounds.study_card_subject_icon_chinese,
                R2.StudyCardBackgrounds.study_card_bg_header_chinese
            )
            Subject.SubjectMath -> Pair(
                R2.StudyCardBackgrounds.study_card_subject_icon_math,
                R2.StudyCardBackgrounds.study_card_bg_header_math
            )
            Subject.SubjectEnglish -> Pair(
                R2.StudyCardBackgrounds.study_card_subject_icon_english,
                R2.StudyCardBackgrounds.study_card_bg_header_english
            )
            else -> Pair(
                R2.StudyCardBackgrounds.study_card_subject_icon_unknown,
                R2.StudyCardBackgrounds.study_card_bg_header_default
            )
        }
        holder.itemView.background = ResourcesCompat.getDrawable(context.resources, headerBgRes, null)
        // The first of the two leading spaces is replaced by the icon span, and the second leaves
        // a gap between the icon and the title.
        val text = SpannableStringBuilder("  $title")
        val iconDrawable = ResourcesCompat.getDrawable(context.resources, subjectIconRes, null)
        iconDrawable?.run {
            // The span lays the icon out from the drawable's bounds, so the intrinsic size is set
            // first. A null drawable is skipped here.
            setBounds(0, 0, intrinsicWidth, intrinsicHeight)
        }
        // The span covers only character 0, and INCLUSIVE_EXCLUSIVE governs how the span's start
        // and end react to text inserted at those edges.
        text.setSpan(BetterImageSpan(iconDrawable, BetterImageSpan.ALIGN_CENTER), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        holder.title.text = text
    }
}
