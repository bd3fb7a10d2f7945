/*
 * Shows one schedule-list row with a completion message supplied by the caller. It inflates its
 * own layout and copies that text into the holder when bound.
 */
package com.edu.ai.middle.study.schedule.item

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.edu.daliai.middle.study.R2

class DoneItem(

    private val doneTips: String,
    context: Context

) : StudyScheduleItem<StudyScheduleDoneVH>(context) {

    override val createViewHolderCreator: (ViewGroup) -> StudyScheduleDoneVH = {
        val v = LayoutInflater.from(context).inflate(R2.LayoutIds.study_item_schedule_done, it, false)
        StudyScheduleDoneVH(v)
    }

    override fun bindViewHolder(holder: StudyScheduleDoneVH) {
        // The text is set as given, with no formatting or fallback, so an empty string leaves the
        // row blank.
        holder.doneTips.text = doneTips
    }

    override val viewType: Int = 7

    /**
     * Returns false for every other item, even another DoneItem with the same text.
     */
    override fun isSameItem(theOther: StudyScheduleItem<out StudyScheduleViewHolder>): Boolean = false
}
