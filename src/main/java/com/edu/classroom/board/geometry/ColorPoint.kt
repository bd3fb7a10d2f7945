/*
 * Holds an immutable pair of float coordinates, compared by value.
 */
package com.edu.classroom.board.geometry

data class ColorPoint(val x: Float, val y: Float)
