package com.edu.classroom.quiz.ui.normal

import com.edu.classroom.quiz.api.model.QuizAnswer
import com.edu.classroom.quiz.api.model.QuizInfo

class QuizSessionState {
    var title: String = ""

    // Also the quiz's own flag, which the quiz manager sets once a submit reaches the server.
    var submitted: Boolean = false
        get() = field || quizInfo?.isSubmitted == true
    var quizInfo: QuizInfo? = null

    var elapsedTime: Long = 0
    val isPublished: Boolean
        get() {
            // Every status flag reads false while quizInfo is null.
            return quizInfo?.isPublished == true
        }

    val isCorrected: Boolean
        get() {
            return quizInfo?.isCorrected == true
        }

    val isGraded: Boolean
        get() {
            return quizInfo?.isGraded == true
        }

    val isTimedOut: Boolean
        get() {
            return quizInfo?.isTimedOut == true
        }

    val isEnded: Boolean
        get() {
            // Ended means timed out or graded; isFinished is a separate flag and is not part of
            // this.
            return isTimedOut || isGraded
        }

    val isFinished: Boolean
        get() {
            return quizInfo?.isFinished == true
        }

    val hasAnswerResult: Boolean
        get() {
            // False when there is no quiz info or no answer yet.
            val quizInfo = quizInfo ?: return false
            if (quizInfo.getQuizAnswer() == null) return false
            return quizInfo.getQuizAnswer()?.hasResult() == true
        }

    val quizAnswer: QuizAnswer?
        get() = quizInfo?.getQuizAnswer()

    /**
     * The quiz closed without this student's submission: there is neither answering nor an answer
     * to show.
     */
    fun shouldHideOperation(): Boolean = isEnded && !submitted

    /**
     * A finished quiz may be answered again for practice, also after submitting.
     */
    fun isAnswerEditable(): Boolean = isFinished

    fun canBackToReport(): Boolean = submitted && isCorrected

    fun getCurrentQuiz(): QuizInfo? = quizInfo

    fun reset() {
        // Restores the same values the fields start with, so a reused instance behaves like a new
        // one.
        title = ""
        submitted = false
        quizInfo = null
        elapsedTime = 0
    }

}
