/*
 * Declares two POST endpoints under the student v1 API. Each sends its request object as the body
 * and returns an RxJava Single that emits one parsed response or an error.
 */
package com.edu.daliai.middle.airoom.lesson.more.api

import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.POST
import com.edu.daliai.middle.airoom.lesson.model.CollectFeedbackDetailRequest
import com.edu.daliai.middle.airoom.lesson.model.CollectFeedbackDetailResponse
import com.edu.daliai.middle.airoom.lesson.model.CreateAiwareBugRequest
import com.edu.daliai.middle.airoom.lesson.model.CreateAiwareBugResponse
import io.reactivex.Single

interface MoreApiService {
    @POST("/api/student/v1/bug/create")
    fun reportError(@Body request: CreateAiwareBugRequest): Single<CreateAiwareBugResponse>

    /**
     * Sends a feedback detail submitted by the user, separate from the bug-creation call above.
     */
    @POST("/api/student/v1/feedback/detail_collect")
    fun reportErrorByUser(@Body request: CollectFeedbackDetailRequest): Single<CollectFeedbackDetailResponse>
}
