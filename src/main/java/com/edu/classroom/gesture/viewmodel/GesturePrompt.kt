/*
 * Holds tip text and an icon id; toString gives GesturePrompt{imageId=..., tips=...} by replacing
 * the leading comma.
 */
package com.edu.classroom.gesture.viewmodel

class GesturePrompt(val tips: String, val imageId: Int) {
    override fun toString(): String {
        val sb = StringBuilder()
        sb.append(", imageId=").append(imageId)
        sb.append(", tips=").append(tips)
        return sb.replace(0, 2, "GesturePrompt{").append('}').toString()
    }
}
