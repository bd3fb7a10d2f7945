package com.bytedance.edu.pony.video.utils

import android.content.Context
import android.content.SharedPreferences
import com.edu.daliai.middle.common.tools.AppContext

/**
 * The video player's own preferences (debug switches such as the engine log).
 */
object VideoPrefs {
    fun getPreferences(): SharedPreferences =
        AppContext.getContext().getSharedPreferences("pony_video", Context.MODE_PRIVATE)
}
