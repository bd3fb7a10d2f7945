/*
 * Business scenes with fixed integer codes, plus a converter from a code back to its scene.
 */
package com.edu.daliai.middle.airoom.core.room

/**
 * 业务场景
 */
enum class BusinessScene(val value: Int) {
    Unknown(0),
    Live(1),                    // 直播
    SelfStudy(2),               // 自习
    Playback(3),                // 回放
    HomeworkDoing(4),           // 做作业
    HomeworkDone(5);            // 作业完成

    companion object {

        /**
         * 由int值转换为场景
         */
        fun fromValue(value: Int): BusinessScene =
            when (value) {
                // Any code outside 0..5, such as -1 or 9, falls to the else branch and maps to
                // Unknown, just as 0 does.
                0 -> Unknown
                1 -> Live
                2 -> SelfStudy
                3 -> Playback
                4 -> HomeworkDoing
                5 -> HomeworkDone
                else -> Unknown
            }
    }
}
