package com.edu.daliai.middle.airoom.core.exception

/**
 * 截图异常
 * 默认异常描述: 截图失败
 */
class ScreenShotException @JvmOverloads constructor(msg: String? = null) : Exception(msg ?: "截图失败")
