/*
 * Exposes the quiz repository's streams to the fragment and forwards answer submissions to it. The
 * LiveData fields are read from the repository once, at construction, and the repository is
 * released in init and stopped in onCleared.
 */
package com.edu.classroom.quiz.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.edu.classroom.courseware.api.provider.keynote.lego.LegoDataSourceContext
import com.edu.classroom.quiz.api.QuizRepository
import com.edu.classroom.quiz.api.QuizStatus
import com.edu.classroom.quiz.api.model.QuizInfo
import edu.drariza.common.GroupInfo
import edu.drariza.common.GroupType
import edu.drariza.common.GroupUserInfo
import edu.drariza.quiz.SubmitOptionResponse
import edu.drariza.quiz.SubmitQuizResponse
import edu.drariza.quiz.UserOptionAnswer
import edu.drariza.quiz.UserQuizAnswer
import io.reactivex.Single

abstract class BaseInteractiveQuizViewModel(private val quizManager: QuizRepository) : ViewModel() {
    abstract val legoProvider: LegoDataSourceContext

    /**
     * Captured once at construction, so a repository that later swaps in new LiveData objects is
     * not followed.
     */
    val quizInfoLiveData: LiveData<QuizInfo> = quizManager.quizInfoData
    val quizStatusLiveData: LiveData<QuizStatus> = quizManager.quizStatusData
    val enterRoomAnswerLiveData: LiveData<QuizInfo> = quizManager.quizModelData
    val loadingLiveData = MutableLiveData<Boolean>()
    val groupUsersLiveData = MutableLiveData<List<GroupUserInfo>>()

    /**
     * Kotlin runs initializers in declaration order, so the LiveData fields above are read before
     * release is called.
     */
    init {
        quizManager.release()
    }

    /**
     * Passes the arguments through unchanged, and the caller must subscribe to the returned Single
     * for anything to be sent.
     */
    fun submitQuizAnswer(answer: UserQuizAnswer, questionIds: List<GroupInfo>?,
                         isSkip: Boolean, specialResult: Long): Single<SubmitQuizResponse> {
        return quizManager.submitQuizAnswer(answer, questionIds, isSkip, specialResult)
    }

    fun submitOptionAnswer(quizId: String, questionId: String,
                           optionAnswers: Map<String, UserOptionAnswer>,
                           groupId: String): Single<SubmitOptionResponse> {
        // Wraps the single groupId in a mini-group GroupInfo, so groupId "g1" is sent as a
        // one-element list holding group_id "g1" with type GroupTypeMiniGroup.
        val questionIds = GroupInfo.Builder().group_id(groupId).group_type(GroupType.GroupTypeMiniGroup).build()
        return quizManager.submitQuizOption(quizId, questionId, optionAnswers, listOf(questionIds))
    }

    /**
     * Widened from protected to public, so code outside the class can call it, which stops the
     * repository.
     */
    public override fun onCleared() {
        super.onCleared()
        quizManager.stop()
    }
}
