/*
 * Binds one note card in a list: a position counter, the title, an image loaded through Fresco,
 * and an optional row that jumps to the video. Clicks on the image and on the video row are passed
 * to NoteItemListener with the note id. total comes from the constructor, not from the adapter.
 */
package com.edu.ai.middle.study.adapter

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.edu.daliai.middle.common.bsframework.baseadapter.DefaultViewHolder
import com.edu.daliai.middle.study.R
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView

class NoteCardItem2(private val noteId: String,
                    private val total: Int,
                    private val title: String,
                    private val url: String,
                    private val duration: Long,
                    private val showVideoJump: Boolean,
                    private val listener: NoteItemListener) : BaseNodeItem() {

    override fun getLayoutId(): Int {
        return R.layout.study_item_node_card
    }

    override fun bind(holder: DefaultViewHolder, position: Int) {
        (holder.findView<View>(R.id.tv_num) as TextView).text = "${position + 1}/$total"
        // Both branches set the text, so a recycled holder never keeps another card's title.
        if (!TextUtils.isEmpty(title)) {
            (holder.findView<View>(R.id.tv_title) as TextView).text = title
        } else {
            (holder.findView<View>(R.id.tv_title) as TextView).text = ""
        }
        val simpleDraweeView = holder.findView<View>(R.id.iv_img) as SimpleDraweeView
        // A new controller is built on every bind, and animated images start playing on their own.
        simpleDraweeView.controller = Fresco.newDraweeControllerBuilder().setUri(url).setAutoPlayAnimations(true).build()
        simpleDraweeView.setOnClickListener {
            // Passes the position given at bind time.
            listener.onItemClick(noteId, position)
        }

        // When this is false the row is hidden, but a click listener from an earlier bind may
        // still be attached to the recycled view.
        if (showVideoJump) {
            holder.findView<View>(R.id.lay_jump_video).visibility = View.VISIBLE
            (holder.findView<View>(R.id.tv_time) as TextView).text = DurationFormatter.formatDuration(duration)
            holder.findView<View>(R.id.lay_jump_video).setOnClickListener {
                listener.onVideoClick(noteId, duration)
            }
        } else {
            holder.findView<View>(R.id.lay_jump_video).visibility = View.GONE
        }
    }

    /**
     * Gets image taps with the card position, and video row taps with the duration to jump to.
     */
    interface NoteItemListener {
        fun onItemClick(noteId: String, position: Int)
        fun onVideoClick(noteId: String, time: Long)
    }
}
