/*
 * Builds request messages for quiz submission, option submission, the full quiz record and group
 * interactive status or events, and hands each one to the QuizService obtained from the
 * ServiceProvider, returning its Single unchanged. Subclasses supply only the InteractiveScene,
 * which goes into the two submit requests; the record and group calls carry no scene. No state is
 * kept besides the lazily created service.
 */
package com.edu.classroom.quiz.repo

import com.edu.classroom.base.network.ServiceProvider
import com.edu.classroom.quiz.api.apiservice.QuizService

import edu.drariza.common.GroupInfo
import edu.drariza.common.InteractiveScene
import edu.drariza.page.GetGroupInteractiveStatusRequest
import edu.drariza.page.GetGroupInteractiveStatusResponse
import edu.drariza.page.GroupInteractiveEvent
import edu.drariza.page.GroupInteractiveStatusInfo
import edu.drariza.page.SubmitGroupInteractiveEventRequest
import edu.drariza.page.SubmitGroupInteractiveEventResponse
import edu.drariza.page.SyncDataType
import edu.drariza.page.UpdateGroupInteractiveStatusRequest
import edu.drariza.page.UpdateGroupInteractiveStatusResponse
import edu.drariza.quiz.GetUserFullQuizRecordRequest
import edu.drariza.quiz.GetUserFullQuizRecordResponse
import edu.drariza.quiz.SubmitOptionRequest
import edu.drariza.quiz.SubmitOptionResponse
import edu.drariza.quiz.SubmitQuizRequest
import edu.drariza.quiz.SubmitQuizResponse
import edu.drariza.quiz.SubmitQuizType
import edu.drariza.quiz.UserOptionAnswer
import edu.drariza.quiz.UserQuizAnswer

import io.reactivex.Single

abstract class BaseQuizRepository(private val retrofit: ServiceProvider) : QuizRepository {

    /**
     * Created on the first repository call rather than at construction, then reused by every later
     * call on this instance.
     */
    private val quizApi by lazy {
        retrofit.getService(QuizService::class.java)
    }

    override fun submitQuiz(
        roomId: String,
        quizId: String,
        answer: UserQuizAnswer,
        groupInfoList: List<GroupInfo>?,
        submitPassive: Boolean?,
        costTimeMs: Long
    ): Single<SubmitQuizResponse> {
        // Maps the three-state flag: null gives SubmitQuizTypeUnknown, true gives
        // SubmitQuizTypePassive, false gives SubmitQuizTypeInitiative.
        val submitType = submitPassive?.let { passive ->
            if (passive) SubmitQuizType.SubmitQuizTypePassive else SubmitQuizType.SubmitQuizTypeInitiative
        } ?: SubmitQuizType.SubmitQuizTypeUnknown
        val scene = this.getScene()
        val type = if (submitPassive == true) SubmitQuizType.SubmitQuizTypePassive else SubmitQuizType.SubmitQuizTypeInitiative
        // Negative durations are clamped before sending, so -120 becomes 0 while 3500 passes
        // through as 3500.
        val request = SubmitQuizRequest.Builder()
            .quiz_id(quizId)
            .room_id(roomId)
            .submit_type(type)
            .cost_time_ms(maxOf(costTimeMs, 0L))
            .scene(scene)
            .submit_type(submitType)
            .user_quiz_answer(answer)
            .apply {
                // A null list leaves group_list unset on the builder; an empty list is still
                // passed through.
                groupInfoList?.let { group_list(it) }
            }
            .build()
        return quizApi.submitQuiz(request)
    }

    override fun submitOptionQuiz(
        roomId: String,
        quizId: String,
        questionId: String,
        answer: Map<String, UserOptionAnswer>,
        groupInfoList: List<GroupInfo>
    ): Single<SubmitOptionResponse> {
        val scene = this.getScene()
        // Option answers are keyed by string, the submit type is fixed at SubmitQuizTypeUnknown
        // whatever the caller's context, and the group list is always set.
        val submitOptionRequest = SubmitOptionRequest.Builder()
            .quiz_id(quizId)
            .question_id(questionId)
            .room_id(roomId)
            .submit_type(SubmitQuizType.SubmitQuizTypeUnknown)
            .scene(scene)
            .group_list(groupInfoList)
            .user_option_answer_map(answer)
            .build()
        return quizApi.submitQuizOption(submitOptionRequest)
    }

    /**
     * Only the room id is sent and no scene, so live and playback instances issue the same
     * request.
     */
    override fun getFullQuizRecord(roomId: String): Single<GetUserFullQuizRecordResponse> {
        val getUserFullQuizRecordRequest = GetUserFullQuizRecordRequest.Builder()
            .room_id(roomId)
            .build()
        return quizApi.getFullQuizRecord(getUserFullQuizRecordRequest)
    }

    /**
     * The three group methods below share one shape: copy the room id, payload and group list into
     * a request and forward it without adding a scene.
     */
    override fun getGroupInteractiveStatus(roomId: String, type: SyncDataType, groupList: List<GroupInfo>): Single<GetGroupInteractiveStatusResponse> {
        val request = GetGroupInteractiveStatusRequest.Builder()
            .room_id(roomId)
            .sync_data_type(type)
            .group_list(groupList)
            .build()
        return quizApi.getGroupInteractiveStatus(request)
    }

    override fun submitGroupInteractiveEvent(roomId: String, event: GroupInteractiveEvent, groupList: List<GroupInfo>): Single<SubmitGroupInteractiveEventResponse> {
        val request = SubmitGroupInteractiveEventRequest.Builder()
            .room_id(roomId)
            .event(event)
            .group_list(groupList)
            .build()
        return quizApi.submitGroupInteractiveEvent(request)
    }

    override fun updateGroupInteractiveStatus(roomId: String, info: GroupInteractiveStatusInfo, groupList: List<GroupInfo>): Single<UpdateGroupInteractiveStatusResponse> {
        val request = UpdateGroupInteractiveStatusRequest.Builder()
            .room_id(roomId)
            .status(info)
            .group_list(groupList)
            .build()
        return quizApi.updateGroupInteractiveStatus(request)
    }

    /**
     * Called once per submitQuiz or submitOptionQuiz call, so an implementation could return a
     * different scene on each call.
     */
    abstract fun getScene(): InteractiveScene
}
