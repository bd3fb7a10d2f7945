/*
 * Forwards each invocation to the wrapped note zone action.
 */
package com.bytedance.edu.pony.lesson.qav2

class NoteZoneClickAction(
  private  val notesZoneIsClicked: NoteZoneAction
) : Function0<Unit>{
  override fun invoke() {
    notesZoneIsClicked.invoke()
  }
}
