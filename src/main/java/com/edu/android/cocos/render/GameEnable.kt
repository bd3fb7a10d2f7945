package com.edu.android.cocos.render

import android.os.Build
import com.edu.android.cocos.render.core.RenderManager

/**
 * 是否能使用 Native 渲染的方式
 *
 * 主要考虑场景有：
 * 1. 设备系统版本，比如低于 4.4，无法使用
 * 2. 由外部决策
 */
internal fun nativeEnable() =
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && RenderManager.renderDepend.nativeRenderEnable()

/**
 * 能否使用 Web 渲染的方式
 *
 * 主要考虑场景有：
 * 1. appid 为空，无法使用
 * 2. 由外部决策
 *
 */
internal fun webEnable(appid: String?): Boolean {
    // A null or empty appid returns false without asking renderDepend.
    if (appid.isNullOrEmpty()) {
        return false
    }
    return RenderManager.renderDepend.webViewRenderEnable(appid)
}
