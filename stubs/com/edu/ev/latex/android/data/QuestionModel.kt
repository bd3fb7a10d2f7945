// Stand-in for the LaTeX rendering library's question data, as the question API sends it.
package com.edu.ev.latex.android.data

/**
 * One question as the question service sends it: its type and its structured content.
 */
data class QuestionModel(
    val item_type: Int = 0,
    val struct_question: StructQuestion = StructQuestion()
)
