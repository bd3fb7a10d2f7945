/*
 * Sets tool listener, stroke width and scale, and answers permission checks with a Boolean.
 */
package com.edu.classroom.doodle.api

interface DoodleSettingsListener {
    fun setTool(listener: DoodleEventListener)
    fun setStrokeWidth(strokeWidth: Int)
    fun setScale(scale: Float)
    fun checkPermission(enabled: Boolean): Boolean
}
