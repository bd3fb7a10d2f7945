/*
 * Supplies the current and maximum progress that seek gestures read.
 */
package com.edu.classroom.teach.gesture

interface ProgressProvider {
    fun getProgress(): Int

    fun getMaxProgress(): Int
}
