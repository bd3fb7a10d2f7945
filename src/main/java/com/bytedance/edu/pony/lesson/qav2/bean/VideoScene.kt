/*
 * Enumerates three video scenes: FAST_EXPLAIN, SLOW_EXPLAIN and READ_VIDEO.
 */
package com.bytedance.edu.pony.lesson.qav2.bean

enum class VideoScene {
    FAST_EXPLAIN, SLOW_EXPLAIN, READ_VIDEO
}
