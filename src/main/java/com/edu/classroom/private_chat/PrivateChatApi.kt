package com.edu.classroom.private_chat

import edu.drariza.stage.PrivateChatResponse
import io.reactivex.z

/**
 * Adds fetches of chat history and chat state to the provider.
 */
interface PrivateChatApi : PrivateChatProvider {
  fun fetchChatHistory(): z<PrivateChatResponse>

  fun fetchChatState(): z<PrivateChatResponse>
}
