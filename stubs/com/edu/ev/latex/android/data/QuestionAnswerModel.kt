// Stand-in for the LaTeX rendering library's question data, as the question API sends it.
package com.edu.ev.latex.android.data

/**
 * The answer of one blank or choice: its id and type, the option group it draws from and the
 * accepted option texts.
 */
data class QuestionAnswerModel(
    val answer_id: Long = 0L,
    val answer_type: Int = 0,
    val option_id: String = "",
    val answer_res: List<String>? = null
)
