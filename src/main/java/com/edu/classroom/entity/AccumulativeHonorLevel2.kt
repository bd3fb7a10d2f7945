/*
 * Gson-mapped entry pairing a min_right_cnt threshold with a raw honor_level code.
 */
package com.edu.classroom.entity

import com.google.gson.annotations.SerializedName

data class AccumulativeHonorLevel2(
        @SerializedName("min_right_cnt")
        val minRightCnt: Int,
        @SerializedName("honor_level")
        val honorLevel: Int
) {
        fun toHonorLevel(): HonorLevel {
                // Codes that have no HonorLevel entry, such as 5, map to LevelUnknown.
                return HonorLevel.fromValue(honorLevel)
        }

        override fun toString(): String {
                return "AccumulativeHonorLevel(minRightCnt=$minRightCnt, level=$honorLevel)"
        }
}
