package com.edu.classroom.tools.stopwatch

/**
 * @property posX X轴坐标
 * @property posY Y轴坐标
 * @property posZ Z值
 */
data class StopwatchPoint(val posX: Int, val posY: Int, private val posZ: Int) {
    /**
     * Shows posZ, which is private and otherwise unreadable outside the class.
     */
    override fun toString(): String = "StopwatchPosition(x=$posX, y=$posY, z=$posZ)"
}
