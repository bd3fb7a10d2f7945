/*
 * Pairs a chat item with a flag that marks whether it was sent locally.
 */
package com.edu.classroom.im

import edu.drariza.chat.ChatItem

data class ChatItemWrapper(val item: ChatItem, val isLocalSend: Boolean)
