/*
 * Declares the quiz server's endpoints as Retrofit-style POST calls. Each takes a request message
 * as the body and returns an RxJava Single of the matching response. The three quiz calls carry
 * @Retry(3) for the network layer's rxjava2 retry adapter. The three courseware-page calls for
 * group interactive status carry no such annotation.
 */
package com.edu.classroom.quiz.api.apiservice

import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.POST
import com.edu.classroom.base.network.adapters.rxjava2.retry.Retry
import edu.drariza.page.GetGroupInteractiveStatusRequest
import edu.drariza.page.GetGroupInteractiveStatusResponse
import edu.drariza.page.SubmitGroupInteractiveEventRequest
import edu.drariza.page.SubmitGroupInteractiveEventResponse
import edu.drariza.page.UpdateGroupInteractiveStatusRequest
import edu.drariza.page.UpdateGroupInteractiveStatusResponse
import edu.drariza.quiz.GetUserFullQuizRecordRequest
import edu.drariza.quiz.GetUserFullQuizRecordResponse
import edu.drariza.quiz.SubmitOptionRequest
import edu.drariza.quiz.SubmitOptionResponse
import edu.drariza.quiz.SubmitQuizRequest
import edu.drariza.quiz.SubmitQuizResponse
import io.reactivex.Single

/** The quiz server: the room's quizzes with the student's records, answers and options, group sync. */
interface QuizService {

    /**
     * Submits a quiz. Like the next two calls it is marked with a retry count of 3.
     */
    @Retry(3)
    @POST("/classroom/tools/quiz/v1/submit_quiz")
    fun submitQuiz(@Body request: SubmitQuizRequest): Single<SubmitQuizResponse>

    /**
     * Submits a single option of a quiz, apart from the whole-quiz submit above.
     */
    @Retry(3)
    @POST("/classroom/tools/quiz/v1/submit_option")
    fun submitQuizOption(@Body request: SubmitOptionRequest): Single<SubmitOptionResponse>

    /**
     * A read of the student's full quiz record, marked for retry like the two submits.
     */
    @Retry(3)
    @POST("/classroom/tools/quiz/v1/user_full_quiz_record")
    fun getFullQuizRecord(@Body request: GetUserFullQuizRecordRequest): Single<GetUserFullQuizRecordResponse>

    @POST("/classroom/courseware/page/v1/get_group_interactive_status")
    fun getGroupInteractiveStatus(@Body request: GetGroupInteractiveStatusRequest): Single<GetGroupInteractiveStatusResponse>

    /**
     * Sends one group interactive event. It differs from the status update below, which writes the
     * status itself.
     */
    @POST("/classroom/courseware/page/v1/submit_group_interactive_event")
    fun submitGroupInteractiveEvent(@Body request: SubmitGroupInteractiveEventRequest): Single<SubmitGroupInteractiveEventResponse>

    /**
     * Writes the group's interactive status, the counterpart of the read above.
     */
    @POST("/classroom/courseware/page/v1/update_group_interactive_status")
    fun updateGroupInteractiveStatus(@Body request: UpdateGroupInteractiveStatusRequest): Single<UpdateGroupInteractiveStatusResponse>
}
