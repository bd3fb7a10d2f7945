/*
 * Link-mic states; Fsm values mirror server fields, while Local values reflect the local button.
 */
package com.edu.daliai.middle.linkmic

import com.meituan.robust.ChangeQuickRedirect

enum class LinkMicStatus {
    Unknown,
    FsmClose,// 服务端状态告诉你应该关闭连麦
    FsmApply,
    LocalOpen, // 打开连麦按钮
    LocalClose,// 本地关闭连麦按钮。
    ;

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
