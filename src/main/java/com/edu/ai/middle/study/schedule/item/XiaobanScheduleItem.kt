/*
 * Builds a schedule card for one class from a XiaobanInfo, showing the class name, its date range,
 * and the teacher's and tutor's names and avatars. createViewHolderCreator inflates the card
 * layout and bindViewHolder fills it. isSameItem matches two cards by xiaoban_id alone, so a card
 * whose other fields changed still counts as the same item.
 */
package com.edu.ai.middle.study.schedule.item

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.edu.daliai.middle.common.student.XiaobanInfo
import com.edu.daliai.middle.study.R2
import java.text.SimpleDateFormat
import java.util.Locale

class XiaobanScheduleItem(private val xiaobanInfo: XiaobanInfo, context: Context) : StudyScheduleItem<StudyScheduleXiaobanInfoVH>(context) {
    override fun isSameItem(theOther: StudyScheduleItem<out StudyScheduleViewHolder>): Boolean {
        return if (theOther !is XiaobanScheduleItem){
            false
        } else {
            xiaobanInfo.xiaoban_id == theOther.xiaobanInfo.xiaoban_id
        }
    }

    override val viewType = 8

    override fun bindViewHolder(holder: StudyScheduleXiaobanInfoVH) {
        holder.title.text = xiaobanInfo.banji_name
        // start_time and end_time are in seconds and are multiplied by 1000 for the formatter.
        // Both dates use a month-day form with no year and are joined by a hyphen.
        val start = SimpleDateFormat("M月d日", Locale.getDefault()).format(xiaobanInfo.start_time * 1000)
        val end = SimpleDateFormat("M月d日", Locale.getDefault()).format(xiaobanInfo.end_time * 1000)
        holder.desc.text = "${start}-${end}"

        // A missing teacher or tutor shows the fixed placeholder text instead of a name.
        holder.teacherName.text = xiaobanInfo.teacher?.nick_name ?: "暂未分配"
        holder.tutorName.text = xiaobanInfo.tutor?.nick_name ?: "暂未分配"

        // With no person, an empty string is passed as the image URI.
        holder.teacherAvatar.setImageURI(xiaobanInfo.teacher?.avatar_url ?: "")
        holder.tutorAvatar.setImageURI(xiaobanInfo.tutor?.avatar_url ?: "")
    }

    override val createViewHolderCreator: (ViewGroup) -> StudyScheduleXiaobanInfoVH get() {
        return { parent ->
            val view = LayoutInflater.from(context).inflate(R2.LayoutIds.study_item_schedule_card_xiaoban_info, parent, false)
            val vh = StudyScheduleXiaobanInfoVH(view)
            vh
        }
    }
}
