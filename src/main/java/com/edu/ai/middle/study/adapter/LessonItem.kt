/*
 * A lesson row in the study list. bind fills in the title, a start time built from lessonTime in
 * seconds, and a note-count label that depends on finished and noteCount. A tap opens the lesson
 * through the listener only when the lesson is finished and has notes; otherwise it shows a toast.
 * Every tap also sends one tracking event with the class and lesson ids.
 */
package com.edu.ai.middle.study.adapter

import android.text.TextUtils
import android.widget.TextView
import com.edu.daliai.middle.common.bsframework.baseadapter.DefaultViewHolder
import com.edu.daliai.middle.common.commonapi.login.AccountService
import com.edu.daliai.middle.common.tools.external.ToastUtils
import com.edu.daliai.middle.common.tools.tracking.EventTracker
import com.edu.daliai.middle.study.R
import java.text.SimpleDateFormat
import java.util.Date

class LessonItem(
    private val banJiId: String,
    private val keCiId: String,
    private val title: String,
    private val lessonTime: Long,
    private val noteCount: Long,
    private val finished: Boolean,
    private val position: Int,
    private val listener: LessonClickListener?
) : BaseNodeItem() {

    override fun getLayoutId(): Int {
        return R.layout.study_item_node_detail
    }

    override fun bind(holder: DefaultViewHolder, position: Int) {
        holder.findView<TextView>(R.id.tv_lesson_title).let {
            if (!TextUtils.isEmpty(title)) {
                it.text = title
            }
        }
        // lessonTime is multiplied by 1000 because Date takes milliseconds; a lessonTime of 0
        // shows "0" instead of a date.
        holder.findView<TextView>(R.id.tv_time).text =
            formatTime(lessonTime.times(1000), "MM月dd日 HH:mm")
        holder.findView<TextView>(R.id.tv_node_cnt).apply {
            text = if (finished) {
                if (noteCount > 0) {
                    "${noteCount}个笔记"
                } else {
                    "暂无笔记"
                }
            } else {
                "暂未生成"
            }
        }
        holder.itemView.setOnClickListener {
            if (finished) {
                if (noteCount > 0) {
                    // Uses the constructor's position, not the bind parameter of the same name, so
                    // the listener gets the index fixed when this item was built.
                    listener?.onLessonClick(this.position)
                } else {
                    ToastUtils.showToast(holder.itemView.context, "本讲暂无笔记")
                }
            } else {
                ToastUtils.showToast(holder.itemView.context, "完成本讲课程才能生成笔记哦")
            }
            //上报
            EventTracker.track(
                "ai_study_info_lesson_card_click",
                hashMapOf<String, Any?>(
                    "user_id" to com.bytedance.news.common.service.manager.d.a(AccountService::class.java).uid(),
                    "banji_id" to banJiId,
                    "keci_id" to keCiId,
                    "btn_type" to "note",
                )
            )
        }
    }

    private fun formatTime(seconds: Long, fmt: String): String {
        // The value arriving here is already in milliseconds. The pattern is applied with the
        // device's default locale and time zone.
        if (seconds == 0L) {
            return "0";
        }

        return SimpleDateFormat(fmt).format(Date(seconds));
    }

    interface LessonClickListener {
        fun onLessonClick(position: Int)
    }
}
