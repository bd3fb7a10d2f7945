/*
 * Carries a video id with playback outcome fields that may each be null.
 */
package com.edu.classroom.classvideo

data class PlayInfo(
    val vid: String,
    val success: Boolean?,
    val duration: Long?,
    val code: Int?
)
