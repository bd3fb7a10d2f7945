/*
 * A note card in a numbered series. bind shows "index/total" and loads the image with Fresco. It
 * then either offers a jump to the video position or, when there is no video, logs a
 * playback_enter event. Only the last card shows the previous/next lesson panel, whose entries
 * come from listener.getPrevInfo and getNextInfo. Tapping an entry calls switchLesson when that
 * lesson is finished and has notes. Otherwise it shows a toast explaining why not and logs
 * keci_switch with the finished flag. In every case notifyPositionChanged then gets the same -1 or
 * 1 offset.
 */
package com.edu.ai.middle.study.adapter

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.edu.ai.middle.study.model.NoteCoreInfo
import com.edu.ai.middle.study.util.Module
import com.edu.ai.middle.study.util.StudyEventLogger
import com.edu.daliai.middle.common.bsframework.baseadapter.DefaultViewHolder
import com.edu.daliai.middle.common.tools.external.ToastUtils
import com.edu.daliai.middle.study.R
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import org.json.JSONObject

class NoteCardItem(
    private val roomId: String,
    private val aiWareId: String,
    private val noteId: String,
    private val totalCount: Int,
    private val title: String,
    private val url: String,
    private val duration: Long,
    private val hasVideo: Boolean,
    private val listener: NoteCardListener,
) : BaseNodeItem() {

    /**
     * Each card builds its own logger for the STUDY_NOTE module.
     */
    private val reporter = StudyEventLogger.forModule(Module.STUDY_NOTE)

    override fun getLayoutId(): Int {
        return R.layout.study_item_node_card
    }

    override fun bind(holder: DefaultViewHolder, position: Int) {
        // Position is zero-based, so the third of five cards reads "3/5".
        holder.findView<TextView>(R.id.tv_num).text = "${position + 1}/$totalCount"
        if (!TextUtils.isEmpty(title)) {
            holder.findView<TextView>(R.id.tv_title).text = title
        } else {
            holder.findView<TextView>(R.id.tv_title).text = ""
        }
        holder.findView<SimpleDraweeView>(R.id.iv_img).let {
            // setAutoPlayAnimations makes animated images start playing as soon as they load.
            it.controller = Fresco.newDraweeControllerBuilder().setUri(url).setAutoPlayAnimations(true).build()
            it.setOnClickListener {
                listener.onNoteSelected(position, noteId)
            }
        }
        if (hasVideo) {
            holder.findView<View>(R.id.lay_jump_video).setVisibility(View.VISIBLE)
            holder.findView<TextView>(R.id.tv_time).text = DurationFormatter.formatDuration(duration)
            holder.findView<View>(R.id.lay_jump_video).setOnClickListener {
                // duration is passed on unchanged; the label shows the same value formatted by
                // DurationFormatter.
                listener.onJumpVideo(duration, noteId)
            }
        } else {
            holder.findView<View>(R.id.lay_jump_video).setVisibility(View.GONE)
            // This deferred event is sent on every bind of a card without video, so binding the
            // same card again sends it again.
            val report = JSONObject().apply {
                put("room_id", roomId)
                put("ai_ware_id", aiWareId)
                put("note_id", noteId)
            }
            reporter.sendEventDeferred("playback_enter", report)
        }
        // Only the last card, where position equals totalCount - 1, carries the lesson jump panel;
        // every other card hides it.
        if (position == totalCount - 1) {
            holder.findView<View>(R.id.lay_jump).setVisibility(View.VISIBLE)
            val pre = listener.getPrevInfo()
            pre?.let {
                holder.findView<View>(R.id.lay_pre).setVisibility(View.VISIBLE)
                holder.findView<TextView>(R.id.tv_pre_title).text = it.title
                holder.findView<View>(R.id.lay_pre).setOnClickListener {
                    // pre is captured when bind runs, so a tap uses the finished and cnt values
                    // read at that moment, not fresh ones.
                    if (pre.finished) {
                        if (pre.cnt > 0) {
                            listener.switchLesson(-1)
                            reporter.sendEventImmediate("keci_switch", JSONObject())
                        } else {
                            ToastUtils.showToast(
                                holder.itemView.context,
                                "本讲暂无笔记"
                            )
                            reportFinished(true)
                        }
                    } else {
                        reportFinished(false)
                        ToastUtils.showToast(holder.itemView.context, "完成本讲课程才能生成笔记哦")
                    }
                    // Runs after every outcome, including the toast cases, so the listener
                    // receives -1 even when no switch happened.
                    listener.notifyPositionChanged(-1)
                }
            } ?: run {
                holder.findView<View>(R.id.lay_pre).setVisibility(View.GONE)
                holder.findView<TextView>(R.id.tv_pre_title).text = ""
            }

            val next = listener.getNextInfo()
            next?.let {
                holder.findView<View>(R.id.lay_next).setVisibility(View.VISIBLE)
                holder.findView<TextView>(R.id.tv_next_title).text = it.title
                holder.findView<View>(R.id.lay_next).setOnClickListener {
                    // Same rule as the previous-lesson entry but with offset 1; only the toast and
                    // the report run in the opposite order.
                    if (next.finished) {
                        if (next.cnt > 0) {
                            listener.switchLesson(1)
                            reporter.sendEventImmediate("keci_switch", JSONObject())
                        } else {
                            ToastUtils.showToast(
                                holder.itemView.context,
                                "本讲暂无笔记"
                            )
                            reportFinished(true)
                        }
                    } else {
                        ToastUtils.showToast(holder.itemView.context, "完成本讲课程才能生成笔记哦")
                        reportFinished(false)
                    }
                    listener.notifyPositionChanged(1)
                }
            } ?: run {
                holder.findView<View>(R.id.lay_next).setVisibility(View.GONE)
                holder.findView<TextView>(R.id.tv_next_title).text = ""
            }
        } else {
            holder.findView<View>(R.id.lay_jump).setVisibility(View.GONE)
        }
    }

    /**
     * Deferred keci_switch event for taps that could not switch lessons. true means the lesson is
     * finished but has no notes; false means it is not finished.
     */
    private fun reportFinished(finished: Boolean) {
        val report = JSONObject().apply {
            put("room_id", roomId)
            put("ai_ware_id", aiWareId)
            put("note_id", noteId)
            put("finished", finished)
        }
        reporter.sendEventDeferred("keci_switch", report)
    }

    interface NoteCardListener {
        fun onNoteSelected(position: Int, noteId: String)
        fun onJumpVideo(duration: Long, noteId: String)
        fun notifyPositionChanged(offset: Int)
        fun getPrevInfo(): NoteCoreInfo?
        fun getNextInfo(): NoteCoreInfo?
        fun switchLesson(offset: Int)
    }
}
