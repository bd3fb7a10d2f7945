package com.edu.daliai.middle.airoom.core.components

/**
 * 时间抽象
 *
 */
interface TimeSpan {

    // 持续时间
    fun duration(): Long = 0L

    // 开始时间 ms
    fun startTime(): Long = -1L

    /**
     *
     * 把 时:分:秒 解析为毫秒，格式不对返回 -1；可以子类覆盖
     *
     */
    fun parseStartTime(time: String): Long = TimeSpanHelper.parseTimeString(this, time)

    /**
     * The defaults of TimeSpan as plain functions, for the interfaces built on it.
     */
    object TimeSpanHelper {
        @JvmStatic
        fun zeroDuration(span: TimeSpan): Long = 0L

        @JvmStatic
        fun unknownStartTime(span: TimeSpan): Long = -1L

        @JvmStatic
        fun parseTimeString(span: TimeSpan, time: String): Long {
            // 00:05:52.863
            val split = time.split(":")
            // Only the part count is checked; non-numeric parts throw.
            if (split.size == 3) {
                // Example: 00:05:52.863 gives 300000 + 52863 = 352863 ms.
                return split[0].toLong() * 60 * 60 * 1000 +
                    split[1].toLong() * 60 * 1000 +
                    (split[2].toDouble() * 1000.0).toLong()
            } else {
                return -1L
            }
        }
    }
}
