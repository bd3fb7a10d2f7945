/*
 * Gson maps settings JSON onto this class, with the bug_report array becoming the raw list.
 * bugReportList is the list that callers read.
 */
package com.edu.daliai.middle.airoom.lesson.more

import com.google.gson.annotations.SerializedName
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

data class AIRoomSettingsConfig(
    @SerializedName("bug_report") val _bugReportList: List<AIFeedbackItem>? = null
) {

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

    }

    val bugReportList: List<AIFeedbackItem>
        get() {
            val proxy =
                PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 25635)
            if (proxy.isSupported) {
                return proxy.result as List<AIFeedbackItem>
            }
            // Only null triggers the fallback, which is six items with ids 11 to 16, built anew on
            // each read. An empty configured list is returned unchanged.
            return _bugReportList ?: listOf(
                AIFeedbackItem(11, "播放卡顿"),
                AIFeedbackItem(12, "看不了视频"),
                AIFeedbackItem(13, "听不到声音"),
                AIFeedbackItem(14, "做不了题"),
                AIFeedbackItem(15, "题目有误"),
                AIFeedbackItem(16, "板书有误")
            )
        }
}
