package com.edu.classroom.im.ui.half.framework.state

import androidx.lifecycle.MutableLiveData
import edu.drariza.chat.ChatItem

/**
 * Exposed as MutableLiveData, so any holder user can set a ChatItem.
 */
interface ChatMessageHolder {
    val chatMessage: MutableLiveData<ChatItem>
}
