package com.edu.aperture.private_chat

import com.edu.classroom.base.config.ClassroomConfig2
import edu.drariza.stage.PrivateChatRequest
import edu.drariza.stage.PrivateChatResponse
import io.reactivex.Single
import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.POST

/**
 * The private chat's HTTP call: the student accepts or refuses the teacher's private chat.
 */
interface PrivateChatService {
    @POST("/classroom/stage/v1/private_chat/")
    fun act(@Body request: PrivateChatRequest): Single<PrivateChatResponse>

    companion object {
        val privateChatService: PrivateChatService by lazy {
            ClassroomConfig2.instance.networkService.getService(PrivateChatService::class.java)
        }
    }
}
