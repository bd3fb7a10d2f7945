package com.edu.classroom.pk.ui.utils

object ProgressUtils {
    /** The value held within min..max. */
    fun clamp(value: Int, min: Int, max: Int): Int = value.coerceIn(min, max)
}
