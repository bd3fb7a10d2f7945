/*
 * Callback through which a provider hands each incoming PrivateChatMessage to a subscriber.
 */
package com.edu.classroom.private_chat

interface PrivateChatMessageListener {
  fun onMessage(message: PrivateChatMessage)
}
