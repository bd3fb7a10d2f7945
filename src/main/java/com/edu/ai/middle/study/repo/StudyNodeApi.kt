/*
 * Declares four backend endpoints for the study module as a Retrofit-style interface, each
 * returning an RxJava Single and carrying a Retry annotation with maxRetries 2. Two are GETs whose
 * arguments go into query parameters: the study-material home for a banji and the recommend popup
 * for a student and room. The other two are POSTs that send a request object as the body, to fetch
 * notes and delete a collection. StudyNodeRepository creates the implementation.
 */
package com.edu.ai.middle.study.repo

import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.GET
import com.bytedance.retrofit2.http.POST
import com.bytedance.retrofit2.http.Query
import com.edu.daliai.middle.framework.network.rxjava.retry.Retry
import com.edu.daliai.middle.student.study.DeleteCollectionRequest
import com.edu.daliai.middle.student.study.DeleteCollectionResponse
import com.edu.daliai.middle.study.GetNoteRequest
import com.edu.daliai.middle.study.GetNoteResponse
import com.edu.daliai.middle.study.GetRecommendPopUpResponse
import com.edu.daliai.middle.study.GetStudyMaterialResponse

import io.reactivex.Single

interface StudyNodeApi {
    @GET("/api/student/v1/study_material/home")
    @Retry(maxRetries = 2)
    fun getStudyNode(
        @Query("banji_id")
        banjiId: String
    ): Single<GetStudyMaterialResponse>

    @POST("/api/student/v1/note/get")
    @Retry(maxRetries = 2)
    fun getCollectNode(@Body request: GetNoteRequest): Single<GetNoteResponse>

    @POST("/api/student/v1/collection/delete")
    @Retry(maxRetries = 2)
    fun deleteCollectNode(@Body request: DeleteCollectionRequest): Single<DeleteCollectionResponse>


    @GET("/api/student/v1/get_recommend_popup")
    @Retry(maxRetries = 2)
    fun getRecommendPopUpRequest(
        @Query("student_id")
        studentId: String, @Query("room_id") roomId: String
    ): Single<GetRecommendPopUpResponse>
}
