/*
 * Holds the views of a title row with a collapse indicator: the title, top and bottom sections and
 * a flex box, all looked up once at construction.
 */
package com.edu.ai.middle.study.schedule.item

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.edu.daliai.middle.study.R
import com.google.android.flexbox.FlexboxLayout

class StudyScheduleCardTitleRichVH(itemView: View) : StudyScheduleViewHolder(itemView) {
    val title: TextView = itemView.findViewById(R.id.title)
    val topPart: View = itemView.findViewById(R.id.top_part)
    val bottomPart: View = itemView.findViewById(R.id.bottom_part)
    val collapseIndicator: ImageView = itemView.findViewById(R.id.collapse_indicator)
    val flexBox: FlexboxLayout = itemView.findViewById(R.id.flex_box)
}
