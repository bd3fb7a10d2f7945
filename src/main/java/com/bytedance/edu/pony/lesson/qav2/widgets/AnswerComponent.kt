/*
 * Defines what every answer widget bound to data of type T must offer: a view attached into a
 * container with a float bar, interactivity, refresh and release control, answer-node lookup and
 * result display.
 */
package com.bytedance.edu.pony.lesson.qav2.widgets

import android.view.View
import android.view.ViewGroup
import com.edu.daliai.middle.airoom.core.components.SubmitResult
import com.edu.daliai.middle.common.student.AnswerNode

interface AnswerComponent<T> {
    val view: View
    fun findAnswerNode(condition: CheckAnswerCondition, force: Boolean) : AnswerNode?
    fun attach(container: ViewGroup, floatBar: QuestionBoardFloatBar)
    fun bind(data: T)
    fun setInteractive(interactive: Boolean)
    fun refresh()
    fun release()
    val historyAnswerTracker: String
    fun setAnswerResult(result: SubmitResult)
}
