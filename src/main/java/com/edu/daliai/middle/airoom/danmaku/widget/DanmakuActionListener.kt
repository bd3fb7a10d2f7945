package com.edu.daliai.middle.airoom.danmaku.widget

/**
 * Host-side callbacks of the danmaku board bar: the emoji panel and the board toggles, a text to
 * send and the events to report.
 */
abstract class DanmakuActionListener {
    /**
     * 表情面板展开收起
     */
    abstract fun onEmojiPanelToggle(isOpen: Boolean)

    /**
     * 弹幕开关
     */
    abstract fun onBoardToggle(isShow: Boolean)

    /**
     * 发送热词
     */
    abstract fun onSendText(content: String)

    /**
     * 事件上报
     */
    abstract fun onReportEvent(event: String, args: Map<String, Any>?)
}
