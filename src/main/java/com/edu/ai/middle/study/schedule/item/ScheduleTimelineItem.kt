/*
 * Builds one schedule list row that shows a start time, given in epoch seconds, as an optional day
 * label, a month-day date and an HH:mm time followed by a suffix. createViewHolderCreator inflates
 * the timeline layout, and bindViewHolder hands all filling to bindDayLabels. isSameItem treats
 * two timeline rows as the same only when both the start time and the suffix match.
 */
package com.edu.ai.middle.study.schedule.item

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.edu.daliai.middle.study.R2
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class ScheduleTimelineItem(val startTime: Long, private val postStr: String, context: Context) : StudyScheduleItem<StudyScheduleTimelineVH>(context) {
    override fun isSameItem(theOther: StudyScheduleItem<out StudyScheduleViewHolder>): Boolean {
        return if (theOther !is ScheduleTimelineItem){
            false
        } else {
            theOther.startTime == startTime && theOther.postStr == postStr
        }
    }

    override val viewType = 1

    override fun bindViewHolder(holder: StudyScheduleTimelineVH) {
        bindDayLabels(holder)
    }

    override val createViewHolderCreator: (ViewGroup) -> StudyScheduleTimelineVH get() {
        return {
            StudyScheduleTimelineVH(LayoutInflater.from(context).inflate(R2.LayoutIds.study_item_schedule_timeline, it, false))
        }
    }

    // startTime is in seconds; labels the entry as today or tomorrow relative to local midnight
    private fun bindDayLabels(vh: StudyScheduleTimelineVH) {
        val current = Calendar.getInstance()
        // Converts seconds to milliseconds for Calendar, so 1700000000 becomes 1700000000000.
        current.timeInMillis = startTime * 1000

        // Starts from now and clears the time fields, giving local midnight at the start of the
        // current day in the default time zone.
        val today = Calendar.getInstance()
        today.set(Calendar.HOUR_OF_DAY, 0)
        today.set(Calendar.MINUTE, 0)
        today.set(Calendar.SECOND, 0)
        today.set(Calendar.MILLISECOND, 0)

        when  {
            // 86400000 ms is 24 h, so this window is today from local midnight on.
            today.timeInMillis <= current.timeInMillis && current.timeInMillis < today.timeInMillis + 86400000 -> {
                vh.leading.visibility = View.VISIBLE
                vh.leading.text = "今天"
            }
            // This range also contains today, so branch order matters. Only times that fail the
            // first branch reach it, which leaves 24 h up to just under 48 h after midnight;
            // 172800000 ms is 48 h.
            today.timeInMillis < current.timeInMillis && current.timeInMillis < today.timeInMillis + 172800000 -> {
                vh.leading.visibility = View.VISIBLE
                vh.leading.text = "明天"
            }
            else -> {
                // Times before today, or two or more days ahead, get no label, and GONE frees the
                // space the label would take.
                vh.leading.visibility = View.GONE
            }
        }

        vh.date.text = SimpleDateFormat("M月d日", Locale.getDefault()).format(current.timeInMillis).trim()
        // postStr is placed inside the format pattern right after the minutes, so the formatter
        // processes it along with HH:mm.
        vh.time.text = SimpleDateFormat("HH:mm${postStr}", Locale.getDefault()).format(current.timeInMillis).trim()
    }
}
