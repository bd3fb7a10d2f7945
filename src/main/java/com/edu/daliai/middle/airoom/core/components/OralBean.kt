/*
 * Gson-mapped oral-question node whose span starts at the parsed start string and runs for
 * oralDuration; scoreConfig is a mutable extra.
 */
package com.edu.daliai.middle.airoom.core.components

import com.edu.daliai.middle.common.student.ScoringLevelConfigure
import com.google.gson.annotations.SerializedName

/**
 * 口语节点数据
 *
 * start_time:	开始时间
 * duration:	时长
 * question:	题目id
 *
 */
data class OralBean(
        @SerializedName("question")
        val questionId: String = "",
        @SerializedName("start_time")
        val startTime: String = "",
        @SerializedName("duration")
        val oralDuration: Long = 0L): TimeSpan {

        // 评分等级配置
        var scoreConfig: ScoringLevelConfigure? = null

        override fun duration(): Long = oralDuration

        /**
         * A three-part string with a non-numeric part throws instead of returning -1.
         */
        override fun startTime(): Long = parseStartTime(startTime)
}
