/*
 * A course-material row. A tap opens the PDF preview through StudyRouter with the application
 * context when the file is under 15 MB; otherwise it shows a toast. Every tap also sends a
 * tracking event with the class id.
 */
package com.edu.ai.middle.study.adapter

import android.content.Context
import com.edu.ai.middle.study.util.StudyRouter
import com.edu.daliai.middle.common.bsframework.app.ProcessInfo
import com.edu.daliai.middle.common.bsframework.baseadapter.DefaultViewHolder
import com.edu.daliai.middle.common.commonapi.login.AccountService
import com.edu.daliai.middle.common.tools.external.ToastUtils
import com.edu.daliai.middle.common.tools.tracking.EventTracker
import com.edu.daliai.middle.study.R

class PdfItem(
    private val pdfName: String,
    private val url: String,
    private val fileSize: Long,
    private val banJiId: String
) : BaseNodeItem() {

    override fun getLayoutId(): Int {
        return R.layout.study_item_node_pdf
    }

    override fun bind(holder: DefaultViewHolder, position: Int) {
        // The tracking event is sent after either branch, whether or not the preview opened.
        holder.itemView.setOnClickListener {
            // The limit is 15 × 1024 × 1024 = 15,728,640 bytes and the check is strict, so a file
            // of exactly that size gets the toast.
            if (fileSize < 1024 * 1024 * 15) {
                StudyRouter.openPdfPreview(ProcessInfo.getApplication() as Context, pdfName, url)
            } else {
                ToastUtils.showToast(holder.itemView.context, "文件过大无法下载,请联系辅导老师获取")
            }
            //上报
            EventTracker.track(
                "ai_study_info_tab_click", hashMapOf<String, Any?>(
                    "user_id" to com.bytedance.news.common.service.manager.d.a(AccountService::class.java).uid(),
                    "banji_id" to banJiId,
                    "btn_type" to "lesson_materials",
                )
            )
        }
    }

    companion object {

    }
}
