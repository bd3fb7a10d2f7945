/*
 * Singleton logger under the "chat" tag. It records message counts at debug level before and after
 * SDK processing, and summarises each Operator with its message ids. It also emits named info
 * events whose Bundle parameters carry sent content, ban status or half-visibility flags.
 */
package com.edu.classroom.im.api

import android.os.Bundle
import com.edu.classroom.base.log.Logger2
import edu.drariza.chat.ChatItem

object ChatEventLogger : Logger2("chat") {
    fun logBeforeSdkProcess(messages: List<ChatItem>) {
        d("Message before sdk process: ${messages.size}.")
    }

    fun logAfterSdkProcess(messages: List<ChatItem>) {
        d("Message after sdk process: ${messages.size}.")
    }

    fun logOperator(operator: Operator) {
        val builder = StringBuilder()
        builder.append("Got an operator named [${operator::class.java.simpleName}], ")
        // Append and Reload print every item's msg_id as a bracketed list such as "[a, b]", and
        // Update prints its single id. Since Operator is sealed, else is reached only by Clear,
        // which prints "empty".
        builder.append(when (operator) {
            is Operator.Append -> operator.items.map { it.msg_id }.toTypedArray().contentToString()
            is Operator.Update -> operator.item.msg_id.toString()
            is Operator.Reload -> operator.items.map { it.msg_id }.toTypedArray().contentToString()
            else -> "empty"
        })
        i(builder.toString())
    }

    fun sendChatMessage(content: String) {
        i("send_chat_message", Bundle().apply {
            putString("content", content)
        })
    }

    fun onSendChatMessageSuccess(content: String) {
        i("send_chat_message_success", Bundle().apply {
            putString("content", content)
        })

    }

    fun onSendChatMessageFailed(content: String) {
        i("send_chat_message_failed", Bundle().apply {
            putString("content", content)
        })
    }

    fun reportBanStatusChange(banStatus: Int) {
        i("chat_ban_status_change", Bundle().apply {
            putInt("ban_status", banStatus)
        })

    }

    fun reportHalfVisibilityChange(oldFlag :Int, newFlag :Int){
        // Equal flags are not a change, so nothing is logged; for example, 1 to 1 is skipped while
        // 1 to 2 emits an event with both values.
        if (oldFlag == newFlag){
            return
        }
        i("chat_half_visibility_change", Bundle().apply {
            putInt("oldFlag", oldFlag)
            putInt("newFlag", newFlag)
        })
    }
}
