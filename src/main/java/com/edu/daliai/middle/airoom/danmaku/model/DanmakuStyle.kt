/*
 * Mutable description of how one danmaku looks: text, label, optional emoji, layer, boldness and
 * color. Size and typeface come from the render package's DanmakuStyle, which is imported as
 * DanmakuConfig because it shares this class's name.
 */
package com.edu.daliai.middle.airoom.danmaku.model

import com.edu.daliai.middle.airoom.danmaku.emoji.DanmakuEmoji
import com.edu.daliai.middle.airoom.danmaku.render2.DanmakuStyle as DanmakuConfig
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class DanmakuStyle {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    var text = ""
        set(value) {
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 24818).isSupported) return
            field = value
        }
    var lifetime = 0
    var label = ""
        set(value) {
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 24819).isSupported) return
            field = value
        }
    var emoji: DanmakuEmoji? = null
    var layer = 0
    var bold = false
    var textSize = DanmakuConfig.fontSize
    var color = -1
    /**
     * Read once per instance; unlike textSize it cannot be changed afterward.
     */
    val typeface = DanmakuConfig.typeface
}
