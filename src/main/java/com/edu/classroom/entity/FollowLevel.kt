/*
 * Enumerates follow levels by integer code; fromValue converts a received code back to its
 * constant.
 */
package com.edu.classroom.entity

enum class FollowLevel(val value: Int) {
    FollowLevelUnknown(0),
    FollowLevelExcellent(1),
    FollowLevelGreat(2),
    FollowLevelGood(3),
    FollowLevelKeepTrying(4),;

    companion object {
        /**
         * Codes other than 1 to 4, 0 included, fall back to FollowLevelUnknown.
         */
        fun fromValue(value: Int): FollowLevel {
            return when (value) {
                1 -> FollowLevelExcellent
                2 -> FollowLevelGreat
                3 -> FollowLevelGood
                4 -> FollowLevelKeepTrying
                else -> FollowLevelUnknown
            }
        }
    }
}
