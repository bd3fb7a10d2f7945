/*
 * Immutable value bundling width, height, frame and bitrate; equality compares all four fields.
 */
package com.edu.classroom.rtc.api

data class ResolutionParams(
    val width: Int,
    val height: Int,
    val frame: Int,
    val bitrate: Int
)
