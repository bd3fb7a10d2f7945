package com.edu.classroom.feedback.ui

/**
 * Callbacks for selecting feedback problem types, keyed by typeId.
 */
interface ProblemSelectionListener {
    var problemSelectCount: Int

    fun addSelectedItem(typeId: Int, text: String)

    fun removeSelectedItem(typeId: Int)

    fun getOtherProblemListener(): FeedbackFragment.OtherProblemListener?

    fun getTypeId(type: Pair<*, *>): Int?
}
