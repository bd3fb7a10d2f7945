package com.edu.classroom.private_chat

/**
 * The state of a private chat with the teacher, mapped from the FSM field status.
 */
enum class PrivateChatStatus {
    Open,
    InProgress,
    Close
}
