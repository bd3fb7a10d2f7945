/*
 * View holder for a spacer row that only looks up its placeholder view.
 */
package com.edu.ai.middle.study.schedule.item

import android.view.View

import com.edu.daliai.middle.study.R

class StudySchedulePlaceholderVH(itemView: View) : StudyScheduleViewHolder(itemView) {
    private val placeholder: View = itemView.findViewById(R.id.placeholder)
}
