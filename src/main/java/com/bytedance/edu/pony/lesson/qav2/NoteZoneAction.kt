/*
 * Runs the question's retry action when there is one, then reports the note icon click.
 */
package com.bytedance.edu.pony.lesson.qav2

class NoteZoneAction(
  private val questionAnswer: QuestionAnswer
) : Function0<Unit>{
  override fun invoke() {
    questionAnswer.getRetryAction()?.invoke()
    questionAnswer.runtime.onEvent("ai_clsrm_note_icon_click")
  }
}
