/*
 * Static helpers giving a timed TimeSpan's duration through TimeSpan.TimeSpanHelper:
 * unknownStartTime without a string, parseTimeString with one.
 */
package com.edu.daliai.middle.airoom.core.components

interface TimedComponent : TimeSpan {
    object TimedComponentUtils {
        @JvmStatic
        fun getDuration(component: TimedComponent): Long {
            return TimeSpan.TimeSpanHelper.unknownStartTime(component)
        }

        @JvmStatic
        fun getDurationAt(component: TimedComponent, time: String): Long {
            return TimeSpan.TimeSpanHelper.parseTimeString(component, time)
        }
    }
}
