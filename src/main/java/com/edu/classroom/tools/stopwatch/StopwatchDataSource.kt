package com.edu.classroom.tools.stopwatch

import kotlinx.coroutines.channels.ReceiveChannel

/**
 * [StopwatchDataSource]负责下发秒表的动态开关以及摆放位置信息
 */
interface StopwatchDataSource {

    /**
     * 获取[ReceiveChannel<StopwatchData>]通道的访问权限
     */
    fun getDataChannel(): ReceiveChannel<StopwatchData>
}
