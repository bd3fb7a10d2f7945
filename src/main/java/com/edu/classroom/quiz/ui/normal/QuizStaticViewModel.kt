/*
 * Exposes the repository's quiz info, id and status streams to the quiz screen and forwards answer
 * submissions. It also stops the repository when the ViewModel is cleared.
 */
package com.edu.classroom.quiz.ui.normal

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.edu.classroom.quiz.api.QuizRepository
import com.edu.classroom.quiz.api.QuizStatus
import com.edu.classroom.quiz.api.model.QuizInfo
import edu.drariza.quiz.SubmitQuizResponse
import edu.drariza.quiz.UserQuizAnswer
import io.reactivex.Single
import javax.inject.Inject

class QuizStaticViewModel @Inject constructor(private val manager: QuizRepository) : ViewModel() {

    // 须在读取下面的 LiveData 之前调用
    init {
        // Kotlin runs init blocks and property initializers in declaration order, so this release
        // precedes the three field reads below.
        manager.release()
    }

    val quizInfoData: LiveData<QuizInfo> = manager.quizInfoData
    val quizIdData: LiveData<String> = manager.quizIdData
    val quizStatusData: LiveData<QuizStatus> = manager.quizStatusData

    fun submitAnswer(
        answer: UserQuizAnswer,
        isAutoSubmit: Boolean,
        elapsedTime: Long
    ): Single<SubmitQuizResponse> {
        // The repository's Single is returned as is; the caller subscribes to it.
        return manager.submitQuizAnswer(
            answer,
            null,
            isAutoSubmit,
            elapsedTime
        )
    }

    override fun onCleared() {
        super.onCleared()
        manager.stop()
    }


}
