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

import io.reactivex.z

/**
 * Every method returns a z of the response type; nothing here fixes the scene, which
 * implementations supply.
 */
interface QuizRepository {

    /**
     * A null submitPassive stands for an unknown submit type, and a null groupInfoList means no
     * group list is sent.
     */
    fun submitQuiz2(roomId: String, quizId: String, answer: UserQuizAnswer, groupInfoList: List<GroupInfo>?, submitPassive: Boolean?, costTimeMs: Long): z<SubmitQuizResponse>

    /**
     * Unlike submitQuiz2, groupInfoList is required here.
     */
    fun submitQuizOption2(roomId: String, quizId: String, questionId: String, answer: Map<String, UserOptionAnswer>, groupInfoList: List<GroupInfo>): z<SubmitOptionResponse>

    fun getFullQuizRecord2(roomId: String): z<GetUserFullQuizRecordResponse>

    fun getGroupInteractiveStatus2(roomId: String, type: SyncDataType, groupList: List<GroupInfo>): z<GetGroupInteractiveStatusResponse>

    fun submitGroupInteractiveEvent2(roomId: String, event: GroupInteractiveEvent, groupList: List<GroupInfo>): z<SubmitGroupInteractiveEventResponse>

    fun updateGroupInteractiveStatus2(roomId: String, info: GroupInteractiveStatusInfo, groupList: List<GroupInfo>): z<UpdateGroupInteractiveStatusResponse>
}
