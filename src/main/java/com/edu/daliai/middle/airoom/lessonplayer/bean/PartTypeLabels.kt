/*
 * Maps a lesson part type to a label: AI parts give "airoom", both live part types give
 * "classroom", and anything else, null included, gives "outside".
 */
package com.edu.daliai.middle.airoom.lessonplayer.bean

import com.edu.daliai.middle.common.PartType
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

private var changeQuickRedirect: ChangeQuickRedirect? = null

/**
 * 根据片段类型获取对应的名称
 */
fun partTypeLabel(type: PartType?): String {
    // A top-level function has no receiver, so null is passed as the target and the static flag is
    // true.
    val result = PatchProxy.proxy(arrayOf<Any?>(type), null, changeQuickRedirect, true, 25946)
    if (result.isSupported) {
        return result.result as String
    }
    return when (type) {
        PartType.PartTypeAIPart -> "airoom"
        PartType.PartTypeLiveAccompanyPart, PartType.PartTypeLiveTriSplitPart -> "classroom"
        else -> "outside"
    }
}
