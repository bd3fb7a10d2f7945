/*
 * Static helpers for ranged TimeSpans, each forwarding to TimeSpan.TimeSpanHelper: the start time
 * to zeroDuration, the end time to unknownStartTime, and a start time from a string to
 * parseTimeString.
 */
package com.edu.daliai.middle.airoom.core.components

interface RangedComponent : TimeSpan {
    object RangedComponentUtils {
        @JvmStatic
        fun getStartTime(component: RangedComponent): Long {
            return TimeSpan.TimeSpanHelper.zeroDuration(component)
        }

        @JvmStatic
        fun getStartTimeAt(component: RangedComponent, time: String): Long {
            return TimeSpan.TimeSpanHelper.parseTimeString(component, time)
        }

        @JvmStatic
        fun getEndTime(component: RangedComponent): Long {
            return TimeSpan.TimeSpanHelper.unknownStartTime(component)
        }
    }
}
