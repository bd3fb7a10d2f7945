/*
 * Enumerates statistic dimensions, each with an Int code in value.
 */
package com.edu.classroom.core.entity

enum class StatisticDimension(val value: Int) {
    StatisticDimensionUnknown(0),
    StatisticRoomSet(1),
    StatisticSingleRoom(2);

    companion object
}
