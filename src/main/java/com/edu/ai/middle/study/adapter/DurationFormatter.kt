/*
 * Turns a duration in seconds into a zero-padded clock string. The layout depends on the range:
 * zero or negative, under a minute, under an hour, or an hour and above.
 */
package com.edu.ai.middle.study.adapter

/**
 * 通用时长格式化工具
 * 支持格式：MM:SS、HH:MM:SS
 */
object DurationFormatter {

    /**
     * 格式化时长
     * @param duration 时长（单位：秒）
     * @return 格式化后的字符串
     */
    fun formatDuration(duration: Long): String {
        return when {
            // 0秒及以下
            duration <= 0 -> "00:00"

            // 小于1分钟（00:SS）
            duration < 60 -> {
                val s = duration % 60
                String.format("00:%02d", s)
            }

            // 小于1小时（MM:SS）
            duration < 3600 -> {
                // In this branch h holds whole minutes and m the leftover seconds, so 125 gives
                // "02:05".
                val h = duration / 60
                val m = duration % 60
                String.format("%02d:%02d", h, m)
            }

            // 大于等于1小时（HH:MM:SS）
            else -> {
                // Hours are not capped, so 3725 gives "01:02:05" and 360000 gives "100:00:00".
                val h = duration / 3600
                val m = (duration % 3600) / 60
                val s = duration % 60
                String.format("%02d:%02d:%02d", h, m, s)
            }
        }
    }
}
