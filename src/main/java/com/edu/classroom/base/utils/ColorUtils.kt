/*
 * Turns a colour string into an Android colour int, adding a leading # when none is present; an
 * empty string yields 0.
 */
package com.edu.classroom.base.utils

import android.graphics.Color
import android.text.TextUtils

object ColorUtils {
    fun parseColor(colorStr: String): Int {
        return if (!TextUtils.isEmpty(colorStr)) {
            if (colorStr.contains("#")) Color.parseColor(colorStr) else Color.parseColor("#$colorStr")
        } else {
            0
        }
    }
}
