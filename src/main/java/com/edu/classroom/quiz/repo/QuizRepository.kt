/*
 * Declares the server calls for quiz answers, quiz records and group interaction. Every method
 * takes the room id first and yields one response message through an RxJava Single.
 */
package com.edu.classroom.quiz.repo

import edu.drariza.common.GroupInfo
import edu.drariza.page.GetGroupInteractiveStatusResponse
import edu.drariza.page.GroupInteractiveEvent
import edu.drariza.page.GroupInteractiveStatusInfo
import edu.drariza.page.SubmitGroupInteractiveEventResponse
import edu.drariza.page.SyncDataType
import edu.drariza.page.UpdateGroupInteractiveStatusResponse
import edu.drariza.quiz.GetUserFullQuizRecordResponse
import edu.drariza.quiz.SubmitOptionResponse
import edu.drariza.quiz.SubmitQuizResponse
import edu.drariza.quiz.UserOptionAnswer
import edu.drariza.quiz.UserQuizAnswer

import io.reactivex.Single

interface QuizRepository {

    /**
     * groupInfoList and submitPassive may be null here; in BaseQuizRepository a null flag maps to
     * an unknown submit type and a null list is simply not sent.
     */
    fun submitQuiz(roomId: String, quizId: String, answer: UserQuizAnswer, groupInfoList: List<GroupInfo>?, submitPassive: Boolean?, costTimeMs: Long): Single<SubmitQuizResponse>

    /**
     * Unlike submitQuiz, the group list is required and the answer is a map of option answers
     * keyed by string.
     */
    fun submitOptionQuiz(roomId: String, quizId: String, questionId: String, answer: Map<String, UserOptionAnswer>, groupInfoList: List<GroupInfo>): Single<SubmitOptionResponse>

    fun getFullQuizRecord(roomId: String): Single<GetUserFullQuizRecordResponse>

    fun getGroupInteractiveStatus(roomId: String, type: SyncDataType, groupList: List<GroupInfo>): Single<GetGroupInteractiveStatusResponse>

    fun submitGroupInteractiveEvent(roomId: String, event: GroupInteractiveEvent, groupList: List<GroupInfo>): Single<SubmitGroupInteractiveEventResponse>

    fun updateGroupInteractiveStatus(roomId: String, info: GroupInteractiveStatusInfo, groupList: List<GroupInfo>): Single<UpdateGroupInteractiveStatusResponse>
}
