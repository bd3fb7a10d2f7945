/*
 * Read-only contract for one lesson card: text, type, duration, lock state and media URLs.
 */
package com.bytedance.edu.pony.lesson.common.card

interface LessonCardItem {
    fun getTitle(): String
    fun getDescription(): String
    fun getCardType(): Int
    fun getDuration(): Int
    fun isLocked(): Boolean
    fun getImageUrl(): String
    fun getAudioUrl(): String
    fun getVideoUrl(): String
}
