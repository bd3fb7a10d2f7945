/*
 * Holds a view's starting and target width and height as integers.
 */
package com.edu.classroom.anim

data class AnimationSizeData(
    val oriWidth: Int,
    val oriHeight: Int,
    val tarWidth: Int,
    val tarHeight: Int,
)
