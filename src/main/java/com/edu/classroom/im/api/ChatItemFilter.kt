package com.edu.classroom.im.api

import edu.drariza.chat.ChatItem

interface ChatItemFilter {

    /**
     * @return true if the item should be displayed.
     * return false if the item shouldn't be displayed.
     */
    fun shouldDisplay(item :ChatItem) :Boolean

    companion object {
        @JvmField
        val DEFAULT_FILTER: ChatItemFilter = DefaultChatItemFilter()
    }
}
