/*
 * Extends PrivateChatProvider with two RxJava Single requests, for chat history and chat state,
 * each yielding a PrivateChatResponse.
 */
package com.edu.classroom.private_chat

import edu.drariza.stage.PrivateChatResponse
import io.reactivex.Single

interface PrivateChatApi : PrivateChatProvider {
  fun fetchChatHistory(): Single<PrivateChatResponse>

  fun fetchChatState(): Single<PrivateChatResponse>
}
