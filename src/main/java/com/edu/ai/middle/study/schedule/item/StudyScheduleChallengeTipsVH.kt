/*
 * Holds the tips text and the action text of a challenge tips row, both looked up once at
 * construction.
 */
package com.edu.ai.middle.study.schedule.item

import android.view.View
import android.widget.TextView
import com.edu.daliai.middle.study.R

class StudyScheduleChallengeTipsVH(itemView: View) : StudyScheduleViewHolder(itemView) {
    val tips: TextView = itemView.findViewById(R.id.tips)
    val action: TextView = itemView.findViewById(R.id.action)
}
