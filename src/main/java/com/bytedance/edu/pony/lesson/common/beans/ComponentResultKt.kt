/*
 * Maps a StudentComponentActionResult back to the first ComponentResult constant holding it, and
 * throws if none matches.
 */
package com.bytedance.edu.pony.lesson.common.beans

import com.edu.daliai.middle.common.StudentComponentActionResult

fun StudentComponentActionResult.getComponentResult() : ComponentResult {
    return ComponentResult.values().find {
        it.actionResult == this
    }!!
}
