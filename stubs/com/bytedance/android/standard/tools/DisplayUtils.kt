// Stand-in for ByteDance's standard tools: display helpers (dp to pixels).
package com.bytedance.android.standard.tools

import android.content.Context

class DisplayUtils {
    companion object {
        @JvmStatic
        fun dpToPx(context: Context, dp: Float): Float = dp * context.resources.displayMetrics.density
    }
}
