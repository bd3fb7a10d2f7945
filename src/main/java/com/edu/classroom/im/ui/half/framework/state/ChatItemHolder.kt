package com.edu.classroom.im.ui.half.framework.state

import androidx.lifecycle.MutableLiveData
import edu.drariza.chat.ChatItem

/**
 * MutableLiveData exposed directly; any holder user can overwrite the ChatItem.
 */
interface ChatItemHolder {
    val chatItem: MutableLiveData<ChatItem>
}
