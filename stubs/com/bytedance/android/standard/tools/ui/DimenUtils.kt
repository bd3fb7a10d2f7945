// Stand-in for ByteDance's standard tools: dimension helpers (dp to pixels).
package com.bytedance.android.standard.tools.ui

import android.content.Context

object DimenUtils {
    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Float = dp * context.resources.displayMetrics.density
}
