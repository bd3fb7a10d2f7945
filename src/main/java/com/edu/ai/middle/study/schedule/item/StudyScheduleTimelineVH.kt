/*
 * View holder for a timeline row that exposes three text views filled in by whoever binds it.
 */
package com.edu.ai.middle.study.schedule.item

import android.view.View
import android.widget.TextView

import com.edu.daliai.middle.study.R

class StudyScheduleTimelineVH(itemView: View) : StudyScheduleViewHolder(itemView) {
    val leading: TextView = itemView.findViewById(R.id.timeline_leading)
    val date: TextView = itemView.findViewById(R.id.timeline_date)
    val time: TextView = itemView.findViewById(R.id.timeline_time)
}
