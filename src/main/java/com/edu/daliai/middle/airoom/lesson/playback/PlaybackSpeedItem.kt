/*
 * Represents one speed row for DefaultAdapter. bind shows the speed as text such as "1.25x" and
 * colors it with the primary color when selected, or white otherwise. Selection changes only
 * through setSelected and appears on the next bind.
 */
package com.edu.daliai.middle.airoom.lesson.playback

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.edu.daliai.middle.airoom.lesson.R
import com.edu.daliai.middle.common.bsframework.baseadapter.AdapterItem
import com.edu.daliai.middle.common.bsframework.baseadapter.DefaultViewHolder

class PlaybackSpeedItem(
    val speed: Float,
    private var selected: Boolean,
    val clickListener: View.OnClickListener
) : AdapterItem {

    fun setSelected(selected: Boolean) {
        this.selected = selected
    }

    override fun getLayoutId(): Int {
        return R.layout.lesson_item_playback_speed
    }

    override fun bind(holder: DefaultViewHolder, position: Int) {
        val textView = holder.findView<TextView>(R.id.speed_recycler_item)
        textView.text = "${speed}x"
        val textColor = if (selected) R.color.primary_color_c0 else R.color.white
        textView.setTextColor(ContextCompat.getColor(textView.context, textColor))
        // The Float tag is what the shared click listener casts back to a speed, so the tag and
        // the listener must stay in agreement.
        textView.tag = speed
        textView.setOnClickListener { clickListener.onClick(it) }
    }

    override fun getViewClass(): Class<out View>? {
        return null
    }
}
