package com.edu.classroom.gesture

/**
 * A group member's id, its animation view and whether its slide-in is running.
 */
class GroupAnimItem<A, B, C>(val first: A, val second: B, var third: C)
