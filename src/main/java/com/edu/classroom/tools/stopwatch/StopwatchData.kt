package com.edu.classroom.tools.stopwatch

/**
 * 秒表可绘制的数据区域
 * @property state 秒表开启状态
 * @property id 秒表id
 * @property beginTimeStamp 开始的绝对时间
 * @property duration 秒表时长（秒）
 * @property topLeft 秒表控件摆放的attach到某一显示区域的左上顶点坐标
 * @property bottomRight 秒表控件摆放的attach到某一显示区域的右下顶点坐标
 *
 */
data class StopwatchData(
        val state: StopwatchState,
        val id: String,
        val beginTimeStamp: Long,
        val duration: Long,
        val topLeft: StopwatchPoint,
        val bottomRight: StopwatchPoint)
