/*
 * Describes one timed question component that Gson parses from JSON, including optional tips and
 * the time at which tips appear. It implements TimedComponent: startTime and parseStartTime defer
 * to the interface defaults, and duration reduces the float field to a Long.
 */
package com.bytedance.edu.pony.lesson.qav2.bean

import com.edu.daliai.middle.airoom.core.components.TimedComponent
import com.edu.daliai.middle.common.StudentComponentActionResult
import com.google.gson.annotations.SerializedName
import com.meituan.robust.ChangeQuickRedirect

data class QAV2Bean(
    @SerializedName("question_id")
    val questionId: Long? = null,
    @SerializedName("snapshot_id")
    val snapshotId: String? = null,
    @SerializedName("default_url")
    val defaultUrl: String? = "",
    @SerializedName("duration")
    val duration: Float? = 0f,
    @SerializedName("label")
    val label: String? = "",
    @SerializedName("has_tips")
    val hasTips: Boolean? = false,
    @SerializedName("tip_appearance_time")
    val tipAppearanceTime: Int? = 0,
    @SerializedName("tips")
    val tips: List<Tips>? = emptyList(),
) : TimedComponent {
    override fun startTime(): Long {
       return super.startTime()
    }

    override fun parseStartTime(time: String):Long {
        return super.parseStartTime(time)
    }

    /**
     * Returns 0 when question_id was absent or null, so callers never see a null ID.
     */
    fun questionId() = questionId ?: 0L

    fun hasTips() = hasTips ?: false

    /**
     * toLong truncates toward zero, so 2.9 becomes 2. A null duration gives 0.
     */
    override fun duration(): Long {
        return duration?.toLong() ?: 0L
    }

    /**
     * Ignores result and returns the same value as duration().
     */
    fun duration(result: StudentComponentActionResult): Long {
        return duration?.toLong() ?: 0L
    }

    fun questionTypeName() = ""

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
