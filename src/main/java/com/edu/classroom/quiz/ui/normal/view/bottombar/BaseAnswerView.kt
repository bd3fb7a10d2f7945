/*
 * Base layout for views that show answer feedback; reset and showAnswer are both empty hooks here,
 * so calling them does nothing until a subclass overrides them with its own rendering and
 * clearing.
 */
package com.edu.classroom.quiz.ui.normal.view.bottombar

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.edu.classroom.quiz.api.model.QuizQuestionInfo

open class BaseAnswerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {
    open fun reset() {

    }
    /**
     * 显示答案
     * @param needShowCorrectAnswer 是否要显示正确答案
     * @param forceShowUserAnswer 有些情况 需要显示用户答案
     */
    open fun showAnswer(data: QuizQuestionInfo?, isReplay: Boolean, needShowCorrectAnswer: Boolean, forceShowUserAnswer: Boolean) {

    }
}
