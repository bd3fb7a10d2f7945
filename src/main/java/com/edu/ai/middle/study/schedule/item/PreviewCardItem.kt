/*
 * Builds the preview-handout card on top of ScheduleCardItem. Binding sets the icon, the title,
 * the handout description and an active button. Each click that ClickThrottle allows is recorded
 * first, then fetches the study node for the class's banji_id. The response is checked step by
 * step: error code, missing notes, then size. A failure shows a toast and logs a deferred
 * "fetch_preview" reason. A success opens the PDF preview and logs the notes immediately.
 */
package com.edu.ai.middle.study.schedule.item

import android.content.Context
import android.view.View
import com.edu.ai.middle.study.repo.StudyNodeRepository
import com.edu.ai.middle.study.util.ClickThrottle
import com.edu.ai.middle.study.util.Module
import com.edu.ai.middle.study.util.StudyEventLogger
import com.edu.ai.middle.study.util.StudyRouter
import com.edu.daliai.middle.common.bsframework.rx.singleIoToMain
import com.edu.daliai.middle.common.student.PreviewInfo
import com.edu.daliai.middle.common.tools.external.ToastUtils
import com.edu.daliai.middle.common.tools.tracking.EventTracker
import com.edu.daliai.middle.study.GetStudyMaterialResponse
import com.edu.daliai.middle.study.R2
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import org.json.JSONObject

class PreviewCardItem(
    private val previewInfo: PreviewInfo,
    backgroundRes: Int,
    context: Context,
    private val teaName: String,
    private val teaExtra: JSONObject,
) : ScheduleCardItem(backgroundRes, context) {

    override fun bindViewHolder(holder: StudyScheduleCardItemVH) {
        // The base card binding runs first, and the preview-specific content below is set on top
        // of it.
        super.bindViewHolder(holder)
        holder.icon.setImageResource(R2.StudyCardBackgrounds.study_card_icon_preview)
        holder.mainText.text = "预习讲义"
        holder.subText.visibility = View.VISIBLE
        holder.subText.text = previewInfo.preview_handout.description
        bindActionButton("去看看", holder, ActionButtonStyle.ACTIVE)
        holder.action.setOnClickListener {
            // The throttle check comes before anything else, so a rejected click sends no tracking
            // events and no request.
            if (!ClickThrottle.allowClick()) {
                return@setOnClickListener
            }
            recordPreviewClick()
            StudyNodeRepository.api.getStudyNode(previewInfo.banji_id)
                .singleIoToMain()
                .subscribe(object : SingleObserver<GetStudyMaterialResponse> {
                    override fun onSuccess(t: GetStudyMaterialResponse) {
                        // Only an err_no of 0 continues. A missing code counts as a failure too,
                        // and the logged reason includes both the code and the tips.
                        if (t.err_no == null || (t.err_no ?: -1) != 0) {
                            ToastUtils.showToast(context, "获取资料失败～")
                            StudyEventLogger.forModule(Module.STUDY_PLAN).sendEventDeferred("fetch_preview", JSONObject().apply {
                                put("reason", "err_no=${t.err_no}, tips=${t.err_tips}")
                            })
                            return
                        }
                        // A successful response can still lack course_notes, which gets its own
                        // failure reason.
                        val notes = t.course_notes
                        if (notes == null) {
                            ToastUtils.showToast(context, "获取资料失败～")
                            StudyEventLogger.forModule(Module.STUDY_PLAN).sendEventDeferred("fetch_preview", JSONObject().apply {
                                put("reason", "course_notes null")
                            })
                        } else if (notes.size > 15 * 1024 * 1024) {
                            // This branch runs when notes.size exceeds 15 * 1024 * 1024 =
                            // 15,728,640. A size of exactly 15,728,640 still goes on to the
                            // preview.
                            ToastUtils.showToast(context, "文件过大无法下载,请联系辅导老师获取")
                            StudyEventLogger.forModule(Module.STUDY_PLAN).sendEventDeferred("fetch_preview", JSONObject().apply {
                                put("reason", "too large ${notes.size}")
                            })
                        } else {
                            // A missing file name or URL is passed on as an empty string instead
                            // of stopping here.
                            StudyRouter.openPdfPreview(context, notes.file_name ?: "", notes.url ?: "")
                            // Success is logged with sendEventImmediate, while every failure
                            // branch above uses sendEventDeferred.
                            StudyEventLogger.forModule(Module.STUDY_PLAN).sendEventImmediate("fetch_preview", JSONObject().apply {
                                put("course_note", notes)
                            })
                        }
                    }

                    // Request errors only show the toast and log no "fetch_preview" reason.
                    override fun onError(e: Throwable) {
                        ToastUtils.showToast(context, "获取资料失败～")
                    }

                    override fun onSubscribe(d: Disposable) {
                    }
                })
        }
    }

    /**
     * Two cards match when they share banji_id and have the same handout description, with null
     * descriptions compared safely.
     */
    override fun isSameItem(theOther: StudyScheduleItem<out StudyScheduleViewHolder>): Boolean {
        return (theOther as? PreviewCardItem)?.let {
            it.previewInfo.banji_id == previewInfo.banji_id &&
                    it.previewInfo.preview_handout?.description == previewInfo.preview_handout?.description
        } ?: false
    }

    /**
     * Adds three keys to teaExtra itself before sending it under teaName. JSONObject.put replaces
     * existing keys, so repeated clicks overwrite the same keys. It then logs "click_item_action"
     * with the whole previewInfo.
     */
    private fun recordPreviewClick() = EventTracker
        .sendEvent(teaName, teaExtra.apply {
            put("banji_id", previewInfo.banji_id)
            put("task_name", "预习讲义")
            put("task_status", 0)
        })
        .also {
            StudyEventLogger.forModule(Module.STUDY_PLAN).sendEvent("click_item_action", JSONObject().apply {
                put("type", "preview")
                put("preview", previewInfo)
            })
        }
}
