/*
 * Holds the parsed config: one optional VideoItem per screen orientation, and either one may be
 * absent.
 */
package com.edu.daliai.middle.airoom.core.widget.alphaplayer

import com.meituan.robust.ChangeQuickRedirect

data class AlphaConfigModel(
    val portrait: VideoItem? /* 竖屏 */,
    val landscape: VideoItem? /* 横屏 */
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
