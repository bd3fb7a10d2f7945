/*
 * Exception carrying the list and message of a failed preload.
 */
package com.edu.daliai.middle.airoom.lessonplayer.video.preload

class PreloadFailure(val preloadList: List<String>, val msg: String) : Exception(msg)
