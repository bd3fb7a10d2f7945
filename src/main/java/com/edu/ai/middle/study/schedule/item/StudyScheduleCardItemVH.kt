/*
 * Holds the views of one schedule card row, looked up once when the holder is built, so binding
 * code can set the icon, live marker, action text and both text lines directly.
 */
package com.edu.ai.middle.study.schedule.item

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.edu.daliai.middle.study.R

class StudyScheduleCardItemVH(itemView: View) : StudyScheduleViewHolder(itemView) {
    val icon: ImageView = itemView.findViewById(R.id.icon)
    val liveIcon: ImageView = itemView.findViewById(R.id.live_icon)
    val action: TextView = itemView.findViewById(R.id.action)
    val mainText: TextView = itemView.findViewById(R.id.main_text)
    val subText: TextView = itemView.findViewById(R.id.sub_text)
    private val animateRoot: View = itemView.findViewById(R.id.animate_root)
}
