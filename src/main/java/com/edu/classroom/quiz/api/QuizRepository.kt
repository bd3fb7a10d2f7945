/*
 * Declares the quiz data source that the classroom quiz works against. LiveData streams expose the
 * current quiz model, its id, its info, its answer status and whether small-class quizzes are
 * enabled. Answers, options and group interactive events go out through Rx Single calls, and group
 * interactive status is read and updated the same way. Events arrive through any number of added
 * listeners and through one nullable QuizCallback. fetchInteractiveStatus hands back either a
 * status or a Throwable through its onResult function.
 */
package com.edu.classroom.quiz.api

import androidx.lifecycle.LiveData
import com.edu.classroom.courseware.api.interactive.InteractiveEventListener
import com.edu.classroom.courseware.api.provider.keynote.lego.quiz.LegoQuizMode
import com.edu.classroom.quiz.api.model.QuizInfo
import edu.drariza.common.GroupInfo
import edu.drariza.page.GetGroupInteractiveStatusResponse
import edu.drariza.page.GroupInteractiveEvent
import edu.drariza.page.GroupInteractiveStatusInfo
import edu.drariza.page.InteractiveStatusInfo
import edu.drariza.page.SubmitGroupInteractiveEventResponse
import edu.drariza.page.SyncDataType
import edu.drariza.page.UpdateGroupInteractiveStatusResponse
import edu.drariza.quiz.SubmitOptionResponse
import edu.drariza.quiz.SubmitQuizResponse
import edu.drariza.quiz.UserOptionAnswer
import edu.drariza.quiz.UserQuizAnswer
import io.reactivex.Single

interface QuizRepository {
    /**
     * Both this stream and quizInfoData carry QuizInfo, but they are separate streams and may emit
     * at different times.
     */
    val quizModelData: LiveData<QuizInfo>

    /**
     * This is the observable form of the id; currentQuizId gives the same kind of value as a
     * one-off read that may be null.
     */
    val quizIdData: LiveData<String>

    val quizInfoData: LiveData<QuizInfo>

    /**
     * 获取当前问题答题状态
     */
    val quizStatusData: LiveData<QuizStatus>

    /**
     * 小班课题目数据状态
     */
    val isQuizEnabledData: LiveData<Boolean>

    /**
     * Whether the group interaction has begun (the quiz is on); never null, as release and stop leave it.
     */
    fun beginGroupInteract(): LiveData<Boolean>

    /**
     * 获取当前问题 id
     */
    val currentQuizId: String?

    fun submitQuizAnswer(
        answer: UserQuizAnswer,
        groupInfos: List<GroupInfo>?,
        force_submit: Boolean,
        submit_costtime: Long
    ): Single<SubmitQuizResponse>

    /**
     * 提交选项
     */
    fun submitQuizOption(
        quizId: String,
        questionId: String,
        optionAnswers: Map<String, UserOptionAnswer>,
        groupInfos: List<GroupInfo>
    ): Single<SubmitOptionResponse>

    /**
     * Several listeners can be registered at once, unlike the single callback set through
     * setQuizCallback.
     */
    fun addInteractiveListener(listener: InteractiveEventListener)

    fun removeInteractiveListener(listener: InteractiveEventListener)

    /**
     * The parameter is nullable, so passing null is accepted by the signature.
     */
    fun setQuizCallback(callback: QuizCallback?)

    /**
     * Each Single emits one response or an error, and the target quiz is named by quizId.
     */
    fun submitGroupInteractiveEvent(
        quizId: String,
        groupInteractiveEvent: GroupInteractiveEvent
    ): Single<SubmitGroupInteractiveEventResponse>

    /**
     * The status passed in is the group's full interactive status for the quiz named by quizId.
     */
    fun updateGroupInteractiveStatus(
        quizId: String,
        groupInteractiveStatus: GroupInteractiveStatusInfo
    ): Single<UpdateGroupInteractiveStatusResponse>

    /**
     * syncType chooses which kind of synced data the server returns for this quiz.
     */
    fun getGroupInteractiveStatus(
        quizId: String,
        syncType: SyncDataType
    ): Single<GetGroupInteractiveStatusResponse>

    /**
     * 获取当前题目的互动结果
     */
    fun fetchInteractiveStatus(
        mode: LegoQuizMode,
        defaultEventType: Int?,
        onResult: (InteractiveStatusInfo?, Throwable?) -> Unit
    )

    //释放资源
    fun release()
    /**
     * stop is declared apart from release, so callers can end one without the other.
     */
    fun stop()
}
