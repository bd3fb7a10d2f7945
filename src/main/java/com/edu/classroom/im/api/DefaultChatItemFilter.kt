/*
 * Decides whether a chat item is shown. Non-system items and most system events pass. Student
 * enter/exit events are hidden, and lift-user events pass only when the item's user_id equals the
 * signed-in account's userId.
 */
package com.edu.classroom.im.api

import com.edu.classroom.base.config.ClassroomConfig2
import edu.drariza.chat.ChatItem
import edu.drariza.chat.ChatItem.RichTextInfo.SystemEventMsg.ChatSystemEventType

class DefaultChatItemFilter : ChatItemFilter {
    override fun shouldDisplay(item: ChatItem): Boolean {
        return when (item.chat_type) {
            //隐藏多余的学生进入离开系统消息
            ChatItem.ChatType.ChatTypeSystem -> when (item.rich_text_info.event_msg.event_type) {
                ChatSystemEventType.ChatSystemEventTypeStudentEnter,
                ChatSystemEventType.ChatSystemEventTypeStudentExit -> false
                //隐藏解禁其它学生的聊天内容
                ChatSystemEventType.ChatSystemEventTypeLiftUser -> {
                    val currentUserId = ClassroomConfig2.instance().accountInfo.userId()
                    currentUserId == item.user_info.user_id
                }
                else -> true
            }
            else -> true
        }
    }
}
