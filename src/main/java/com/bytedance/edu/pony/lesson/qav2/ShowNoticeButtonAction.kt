/*
 * Forwards each invocation to the wrapped float bar prompt action.
 */
package com.bytedance.edu.pony.lesson.qav2

class ShowNoticeButtonAction(
  private val showNoticeButton: FloatBarPromptAction
) : Function0<Unit>{
  override fun invoke() {
    showNoticeButton.invoke()
  }
}
