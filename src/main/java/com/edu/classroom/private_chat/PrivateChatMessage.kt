/*
 * Value holding a private chat message's id, status, sender and receiver.
 */
package com.edu.classroom.private_chat

data class PrivateChatMessage(
    val id: String,
    val status: PrivateChatStatus,
    val senderUid: String,
    val receiverUid: String
)
