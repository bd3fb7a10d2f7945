/*
 * Base class for schedule cards that share one layout and view type. Subclasses call this
 * bindViewHolder first to set the background from the resource given at construction. They then
 * fill the content and call bindActionButton, which sets the button's color, background and live
 * icon together, and its label and size last.
 */
package com.edu.ai.middle.study.schedule.item

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Animatable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import com.edu.daliai.middle.study.R

abstract class ScheduleCardItem(private val backgroundRes: Int, context: Context) : StudyScheduleItem<StudyScheduleCardItemVH>(context) {
    override val viewType: Int get() {
        return 5
    }

    /**
     * Each read returns a new lambda that inflates the card layout with this item's context,
     * without attaching it to the parent.
     */
    override val createViewHolderCreator: (ViewGroup) -> StudyScheduleCardItemVH get() {
        return { parent ->
            StudyScheduleCardItemVH(
                LayoutInflater.from(context).inflate(R.layout.study_item_schedule_card_item, parent, false)
            )
        }
    }

    override fun bindViewHolder(holder: StudyScheduleCardItemVH) {
        with(holder) {
            itemView.background = ResourcesCompat.getDrawable(context.resources, backgroundRes, null)
        }
    }

    /**
     * Every style sets both text color and background, so a reused holder never keeps an earlier
     * style. DEFAULT and DISABLE share one background and differ only in text color.
     */
    fun bindActionButton(actionText: String,
                         holder: StudyScheduleCardItemVH,
                         style: ActionButtonStyle) {
        // 设置 action button
        when (style) {
            ActionButtonStyle.ACTIVE -> {
                holder.action.setTextColor(Color.WHITE)
                holder.action.background = ResourcesCompat.getDrawable(context.resources, R.drawable.study_card_action_bg_active, null)
            }
            ActionButtonStyle.DEFAULT -> {
                holder.action.setTextColor(Color.parseColor("#131418"))
                holder.action.background = ResourcesCompat.getDrawable(context.resources, R.drawable.study_card_action_bg_default, null)
            }
            ActionButtonStyle.DISABLE -> {
                holder.action.setTextColor(Color.parseColor("#CBD1DF"))
                holder.action.background = ResourcesCompat.getDrawable(context.resources, R.drawable.study_card_action_bg_default, null)
            }
            ActionButtonStyle.LIVE -> {
                holder.action.setTextColor(Color.WHITE)
                holder.action.background = ResourcesCompat.getDrawable(context.resources, R.drawable.study_card_action_bg_live, null)
            }
        }

        // 直播状态显示并播放直播图标动画
        if (style == ActionButtonStyle.LIVE) {
            // The animation starts only if the icon's background is Animatable. Other styles hide
            // the icon with GONE so it takes no space.
            holder.liveIcon.visibility = View.VISIBLE
            val drawable = holder.liveIcon.background
            (drawable as? Animatable)?.start()
        }
        else {
            holder.liveIcon.visibility = View.GONE
        }

        holder.action.textSize = 13f
        holder.action.text = actionText
    }

}
