/*
 * Holds the single title view of a title row, found once at construction.
 */
package com.edu.ai.middle.study.schedule.item

import android.view.View
import android.widget.TextView
import com.edu.daliai.middle.study.R

class StudyScheduleCardTitleVH(itemView: View) : StudyScheduleViewHolder(itemView) {
    val title: TextView = itemView.findViewById(R.id.title)
}
