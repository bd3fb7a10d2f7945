/*
 * Declares the chat backend calls for the classroom as Retrofit-style POST endpoints. Each method
 * sends its request object as the body and returns the decoded response as an RxJava stream.
 * Nothing here fixes call order or holds shared state.
 */
package com.edu.classroom.im.api.provider.apiservice

import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.POST
import edu.drariza.chat.GetQuickWordListRequest
import edu.drariza.chat.GetQuickWordListResponse
import edu.drariza.chat.GetUserBanStatusRequest
import edu.drariza.chat.GetUserBanStatusResponse
import edu.drariza.chat.GetWallChatListRequest
import edu.drariza.chat.GetWallChatListResponse
import edu.drariza.chat.PostMessageRequest
import edu.drariza.chat.PostMessageResponse
import io.reactivex.Observable
import io.reactivex.Single

interface ImApiService {
    @POST("/classroom/chat/v1/get_quick_word_list/")
    fun getQuickWordList(
        @Body request: GetQuickWordListRequest
    ): Single<GetQuickWordListResponse>

    @POST("/classroom/chat/v1/get_user_ban_status/")
    fun getUserBanStatus(
        @Body request: GetUserBanStatusRequest
    ): Single<GetUserBanStatusResponse>

    /**
     * This call returns an Observable while the other three return Single, so callers must use
     * Observable operators and subscription handling here.
     */
    @POST("/classroom/chat/v1/post_message/")
    fun sendMessage(@Body request: PostMessageRequest): Observable<PostMessageResponse>

    @POST("/classroom/chat/v1/get_wall_chat_list/")
    fun getChatWallList(
        @Body request: GetWallChatListRequest
    ): Single<GetWallChatListResponse>
}
