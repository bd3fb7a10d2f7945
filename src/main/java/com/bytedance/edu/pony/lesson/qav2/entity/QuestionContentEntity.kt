/*
 * Holds a question's stem picture, options and answers, each with an empty default.
 */
package com.bytedance.edu.pony.lesson.qav2.entity

import com.edu.ev.latex.android.data.QuestionAnswerModel

data class QuestionContentEntity(
        val questionPictureEntity: QuestionPicture = QuestionPicture(),
        val optionContainer: OptionContainerEntity = OptionContainerEntity(),
        val answers: List<QuestionAnswerModel> = arrayListOf()
) {
    /**
     * Declared outside the constructor, so data-class equals and copy ignore it, and every
     * instance, copies included, builds its own.
     */
    val layout = QuestionLayout(this)  // 每个 option 布局
}
