// Stand-in for the LaTeX rendering library's question data, as the question API sends it.
package com.edu.ev.latex.android.data

/**
 * A question's stem (HTML with LaTeX), its options and its answers; content is rewritten while the
 * card is built.
 */
data class StructQuestion(
    var content: String = "",
    val options: List<Option>? = null,
    val answers: List<QuestionAnswerModel>? = null
)
