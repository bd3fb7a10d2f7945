/*
 * Flags carried by a Complete; LessonVideoView sets slideToComplete on each one.
 */
package com.edu.daliai.middle.airoom.lessonplayer.video

data class VideoCompletePayload(var slideToComplete: Boolean = false, var isQuicklySeek: Boolean = false)
