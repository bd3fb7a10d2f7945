/*
 * Writes debug logs for lesson video playback under one tag. When the widget reports isSeeking, a
 * phase is logged as a block with details of currentDataSource; otherwise it is logged as a
 * one-line message.
 */
package com.edu.daliai.middle.airoom.lessonplayer.video

import com.bytedance.common.utility.Logger
import com.edu.daliai.middle.airoom.core.video.IVideoWidget

object LessonVideoLog {
    /**
     * LessonVideoView sets this on each load and clears it when it leaves the window; while it is
     * null, detailed phases log nothing at all.
     */
    var currentDataSource: LessonVideoDataSource? = null

    fun logMessage(log: String) {
        Logger.d("lessonVideoLog", log)
    }

    fun logPhase(videoWidget: IVideoWidget, phase: String) {
        if (videoWidget.isSeeking()) {
            currentDataSource?.let {
                val message = "\u2193\n=============================\n" +
                    "$phase\n" +
                    "   video id: ${it.videoId}\n" +
                    "   start play time: ${it.startPlayTime}\n" +
                    "   lesson name: ${it.titleInfo.lessonName}\n" +
                    "   module name: ${it.titleInfo.moduleName}\n" +
                    "=============================\n"
                Logger.d("lessonVideoLog", message)
            }
        } else {
            logMessage("simple video widget: $phase")
        }
    }

    /**
     * Maps the load state numbers 0 to 3 to names; any other value gives unknown.
     */
    fun describeState(state: Int): String = when (state) {
        0 -> "initial"
        1 -> "playable"
        2 -> "stalled"
        3 -> "error"
        else -> "unknown"
    }
}
