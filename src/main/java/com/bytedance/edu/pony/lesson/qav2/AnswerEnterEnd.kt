/*
 * Runs when the answer entry animation ends. It removes the animation view from its container,
 * then reports status flag 2.
 */
package com.bytedance.edu.pony.lesson.qav2

import android.view.ViewGroup
import com.bytedance.edu.pony.lesson.common.widgets.EnterAnswerView

class AnswerEnterEnd(
        private val container: ViewGroup,
        private val enter: EnterAnswerView,
        private val updateStatus: (Int) -> Unit
) : Function0<Unit> {
    override fun invoke() {
        container.removeView(enter)
        updateStatus(2)
    }
}
