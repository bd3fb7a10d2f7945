/*
 * Top-level dp-to-pixel conversion that forwards unchanged to UiUtils.dpToPx.
 */
package com.bytedance.edu.common.display

import android.content.Context
import com.bytedance.edu.pony.framework.util.UiUtils

fun dpToPx(context: Context, dp: Float): Int {
    return UiUtils.dpToPx(context, dp)
}
