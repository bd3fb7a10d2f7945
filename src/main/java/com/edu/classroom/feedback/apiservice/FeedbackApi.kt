/*
 * Declares the feedback endpoints as POST calls whose request object is sent as the body, each
 * answering once through a Single. They are the problem type list and the v1 and v2 submits, and
 * both submits answer with SubmitFeedbackResponse.
 */
package com.edu.classroom.feedback.apiservice

import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.POST
import edu.drariza.feedback.GetProblemTypeListRequest
import edu.drariza.feedback.GetProblemTypeListResponse
import edu.drariza.feedback.SubmitFeedbackRequest
import edu.drariza.feedback.SubmitFeedbackRequestV2
import edu.drariza.feedback.SubmitFeedbackResponse
import io.reactivex.Single

interface FeedbackApi {

    @POST("/classroom/tools/feedback/v1/problem_type_list/")
    fun getProblemListAsync(@Body req: GetProblemTypeListRequest): Single<GetProblemTypeListResponse>

    @POST("/classroom/tools/feedback/v1/submit/")
    fun submitProblem(@Body req: SubmitFeedbackRequest): Single<SubmitFeedbackResponse>

    @POST("/classroom/tools/feedback/v2/submit/")
    fun submitProblemV2(@Body req: SubmitFeedbackRequestV2): Single<SubmitFeedbackResponse>
}
