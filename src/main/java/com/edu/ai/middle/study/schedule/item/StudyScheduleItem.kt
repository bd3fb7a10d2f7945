/*
 * Defines the base for schedule list rows: each row supplies its own view-holder factory, view
 * type, binding step and identity check for list diffing.
 */
package com.edu.ai.middle.study.schedule.item

import android.content.Context
import android.view.ViewGroup

abstract class StudyScheduleItem<T : StudyScheduleViewHolder>(protected val context: Context) {
    abstract val createViewHolderCreator: (ViewGroup) -> StudyScheduleViewHolder
    abstract fun bindViewHolder(viewHolder: T)
    abstract fun isSameItem(theOther: StudyScheduleItem<out StudyScheduleViewHolder>): Boolean
    abstract val viewType: Int
}
