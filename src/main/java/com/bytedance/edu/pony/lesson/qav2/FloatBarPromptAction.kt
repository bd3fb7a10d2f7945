/*
 * Animates the float bar's prompt container by whether the question has tips, and does nothing
 * without a board.
 */
package com.bytedance.edu.pony.lesson.qav2

class FloatBarPromptAction(
  private val questionAnswer: QuestionAnswer
) : Function0<Unit>{
  override fun invoke() {
    questionAnswer.boardContainer?.floatBar?.animatePromptContainer(questionAnswer.hasTips())
  }
}
