/*
 * Fills a gap in the schedule list with a blank row. The row has a fixed height and an optional
 * background drawable. Binding writes the height into the view's existing layout params and either
 * sets the drawable or makes the row transparent. isSameItem treats two placeholders as equal when
 * both values match.
 */
package com.edu.ai.middle.study.schedule.item

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import com.edu.daliai.middle.study.R2

/**
 * 占位 Item
 */
class PlaceholderItem(

    private val height: Int,
    var backgroundRes: Int,
    context: Context

) : StudyScheduleItem<StudySchedulePlaceholderVH>(context) {

    override val viewType: Int = 2

    override val createViewHolderCreator: (ViewGroup) -> StudySchedulePlaceholderVH = {
        val view = LayoutInflater.from(context).inflate(
            R2.LayoutIds.study_item_schedule_card_placeholder,
            it, false
        )
        StudySchedulePlaceholderVH(view)
    }

    override fun bindViewHolder(holder: StudySchedulePlaceholderVH) {
        holder.itemView.layoutParams.apply {
            // The value goes straight into LayoutParams.height, so it is read as pixels or as one
            // of the LayoutParams size constants.
            this.height = this@PlaceholderItem.height
        }
        // A resource id of 0 means no background.
        if (backgroundRes != 0) {
            with(holder.itemView) {
                background = ResourcesCompat.getDrawable(this@PlaceholderItem.context.resources, backgroundRes, null)
            }
        } else {
            with(holder.itemView) {
                // This runs when backgroundRes is 0. The view may still hold a drawable from an
                // earlier bind, so setting colour 0 clears it to transparent.
                setBackgroundColor(0x0)
            }
        }
    }

    /**
     * backgroundRes is a var, so the result depends on its value at the moment of comparison.
     */
    override fun isSameItem(theOther: StudyScheduleItem<out StudyScheduleViewHolder>): Boolean {
        return (theOther as? PlaceholderItem)?.let {
            return@let it.height == height && it.backgroundRes == backgroundRes
        } ?: return false
    }
}
