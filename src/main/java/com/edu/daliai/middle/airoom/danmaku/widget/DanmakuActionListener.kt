package com.edu.daliai.middle.airoom.danmaku.widget

/**
 * Host-side callbacks for panel actions, visibility and animation state.
 */
interface DanmakuActionListener {
    /**
     * 点击行为
     */
    fun onAction(action: String)

    /**
     * 带参点击行为
     */
    fun onActionWithParams(action: String, params: Map<String, Any>)

    /**
     * 控制面板显示隐藏
     */
    fun onVisibilityChanged(open: Boolean)

    /**
     * 动画变化
     */
    fun onAnimatingChanged(animating: Boolean)
}
