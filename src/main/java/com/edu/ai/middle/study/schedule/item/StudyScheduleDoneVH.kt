/*
 * Holds the one text view of the done row, found once when built.
 */
package com.edu.ai.middle.study.schedule.item

import android.view.View
import android.widget.TextView
import com.edu.daliai.middle.study.R

class StudyScheduleDoneVH(itemView: View) : StudyScheduleViewHolder(itemView) {
    val doneTips: TextView = itemView.findViewById(R.id.done_tips)
}
