/*
 * Declares the contract for a chat data source: a start/stop lifecycle, listener registration
 * keyed by an Operator subclass and a ChatItemFilter, message sending, retraction and chat
 * toggling, and MutableLiveData holders that observers read for the current item list, unread
 * count, ban status and related classroom state.
 */
package com.edu.classroom.im.api

import androidx.lifecycle.MutableLiveData
import edu.drariza.chat.Attention2Student
import edu.drariza.chat.CallOneInfo
import edu.drariza.chat.ChatItem
import edu.drariza.chat.ChatRoom
import edu.drariza.chat.PostMessageResponse
import edu.drariza.chat.QuickWord

interface ChatDataController {

    fun start()
    fun stop()

    var chatListener: OperatorListener?

    @Deprecated(level = DeprecationLevel.WARNING, message = "")
    fun registerLegacyChatDataChangeListener(clazz :Class<out Operator>?,
        filter : ChatItemFilter?)

    fun registerChatDataChangeListener(clazz :Class<out Operator>? = Operator.Reload::class.java,
        filter : ChatItemFilter = ChatItemFilter.DEFAULT_FILTER,
        listener: OperatorListener)

    // 撤回消息
    fun retractMessage(msgId: String)
    fun sendMessageToRoom(content: String, room: ChatRoom, callback: (PostMessageResponse?) -> Unit)
    fun sendMessage(content: String, callback: (PostMessageResponse?) -> Unit)
    fun removeListener(listener: OperatorListener)
    fun updateChatItems(items: List<ChatItem>)
    fun setChatEnabled(enabled: Boolean)

    val chatItems: MutableLiveData<List<ChatItem>>
    val attentionStudent: MutableLiveData<Attention2Student>
    val quickWords: MutableLiveData<List<QuickWord>>
    val callOneInfo: MutableLiveData<CallOneInfo>
    val unreadCount : MutableLiveData<Int>
    val banStatus: MutableLiveData<Int>

    companion object {
        // Only the low four bits of flags are tested against mask, so flags 0x13 with mask 0x2
        // gives 0x3 and 0x2 = 0x2, true, while flags 0x10 with mask 0x10 gives 0, false.
        fun isMaskMatched(flags: Int, mask :Int) :Boolean {
            return flags and 0xf and mask != 0
        }

    }
}
