/*
 * Turns a number of seconds into a clock string for display, using Android's DateUtils and
 * trimming one leading zero.
 */
package com.edu.classroom.teach.component.mask.utils

import android.text.format.DateUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object TimeFormatter {
   var changeQuickRedirect: ChangeQuickRedirect? = null

    /** Formats elapsed seconds, dropping a leading zero. */
    fun formatTime(currentPosition: Long): String {
        // When the proxy handles the call, its result is returned in place of formatting.
        val proxy = PatchProxy.proxy(arrayOf<Any?>(currentPosition), this, changeQuickRedirect, false, 20566)
        if (proxy.isSupported) {
            return proxy.result as String
        }
        var format = DateUtils.formatElapsedTime(currentPosition)
        // Example: 65 gives "01:05", which becomes "1:05"; 5 gives "0:05"; 3725 gives "1:02:05",
        // which is left as it is.
        if (format.startsWith("0")) {
            format = format.substring(1, format.length)
        }
        return format
    }
}
