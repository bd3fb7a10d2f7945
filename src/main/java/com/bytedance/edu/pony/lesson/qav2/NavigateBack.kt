/*
 * Triggers a back press on the activity found from the board title view, and does nothing when no
 * activity is found.
 */
package com.bytedance.edu.pony.lesson.qav2

import com.bytedance.edu.pony.lesson.qav2.widgets.QuestionBoardTitle
import com.edu.daliai.middle.common.tools.view.findActivity

class NavigateBack(
    private val boardTitle: QuestionBoardTitle
) : Function0<Unit>{
    override fun invoke() {
        boardTitle.findActivity()?.onBackPressed()
    }
}
