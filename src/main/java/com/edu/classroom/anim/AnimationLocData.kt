/*
 * Holds a view's starting and target position as integer coordinates.
 */
package com.edu.classroom.anim

data class AnimationLocData(
    val oriX: Int,
    val oriY: Int,
    val tarX: Int,
    val tarY: Int,
)
