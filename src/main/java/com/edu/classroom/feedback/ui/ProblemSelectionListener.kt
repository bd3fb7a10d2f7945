/*
 * Contract for tracking selected feedback problems by type id: a running count, add and remove
 * calls, an optional other-problem listener, and a lookup that may return null.
 */
package com.edu.classroom.feedback.ui

interface ProblemSelectionListener {
    var problemSelectCount: Int

    fun addSelectedItem(typeId: Int, text: String)

    fun removeSelectedItem(typeId: Int)

    val otherProblemListener: FeedbackFragment.OtherProblemListener?

    fun getTypeId(type: Pair<*, *>?): Int?
}
