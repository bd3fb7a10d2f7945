/*
 * Declares the chat HTTP endpoints for a room as a Retrofit interface. Each method POSTs its
 * request model as the JSON body and returns an RxJava Single. The Single emits the parsed
 * response or fails with the network or parsing error. The three calls fetch common words, fetch
 * the group message list, and send a message.
 */
package com.edu.daliai.middle.airoom.im

import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.POST
import com.edu.daliai.middle.airoom.im.model.ChatCommonWordsListRequest
import com.edu.daliai.middle.airoom.im.model.ChatCommonWordsListResponse
import com.edu.daliai.middle.airoom.im.model.ChatGroupMsgListRequest
import com.edu.daliai.middle.airoom.im.model.ChatGroupMsgListResponse
import com.edu.daliai.middle.airoom.im.model.ChatGroupMsgSendRequest
import com.edu.daliai.middle.airoom.im.model.ChatGroupMsgSendResponse
import io.reactivex.Single

interface ChatService {

    //获取聊天常用语列表
    @POST("/api/room/v1/chat/common_words/list")
    fun requestChatCommonWords(@Body request: ChatCommonWordsListRequest): Single<ChatCommonWordsListResponse>

    /**
     * Fetches the room's group chat message list.
     */
    @POST("/api/room/v1/chat/message/list")
    fun requestMessages(@Body request: ChatGroupMsgListRequest): Single<ChatGroupMsgListResponse>

    //发送消息
    @POST("/api/room/v1/chat/message/send")
    fun sendMessage(@Body request: ChatGroupMsgSendRequest): Single<ChatGroupMsgSendResponse>
}
