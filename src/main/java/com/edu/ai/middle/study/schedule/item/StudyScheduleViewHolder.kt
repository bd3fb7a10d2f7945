/*
 * Common base for every schedule row holder, used as the upper bound in StudyScheduleItem.
 */
package com.edu.ai.middle.study.schedule.item

import android.view.View

import androidx.recyclerview.widget.RecyclerView

abstract class StudyScheduleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
