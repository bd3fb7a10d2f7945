/*
 * Holds screenshot options: a scale factor, default 1, and a keepOrigin flag, off by default.
 */
package com.edu.classroom.base.utils

data class ScreenShotConfig(val scale: Float = 1f, val keepOrigin: Boolean = false)
