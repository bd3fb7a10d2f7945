/*
 * View holder for a class info row with a title, a description, and a teacher and tutor, each with
 * an avatar and a name. The two role text views are looked up but kept private, so binding code
 * outside this class cannot set them.
 */
package com.edu.ai.middle.study.schedule.item

import android.view.View
import android.widget.TextView

import com.edu.daliai.middle.study.R
import com.facebook.drawee.view.SimpleDraweeView

class StudyScheduleXiaobanInfoVH constructor(itemView: View) : StudyScheduleViewHolder(itemView) {
    val title: TextView = itemView.findViewById(R.id.xiaoban_title)
    val desc: TextView = itemView.findViewById(R.id.xiaoban_desc)
    val teacherAvatar: SimpleDraweeView = itemView.findViewById(R.id.teacher_avatar)
    val teacherName: TextView = itemView.findViewById(R.id.teacher_name)
    private val teacherRole: TextView = itemView.findViewById(R.id.teacher_role)
    val tutorAvatar: SimpleDraweeView = itemView.findViewById(R.id.tutor_avatar)
    val tutorName: TextView = itemView.findViewById(R.id.tutor_name)
    private val tutorRole: TextView = itemView.findViewById(R.id.tutor_role)
}
