/*
 * Finish dialog with the large-transition image and tip, shown when another part follows.
 * Confirming calls dispatchEnterNextPart with the stored partIndex. Both the impression and the
 * dismissal are logged to LessonTracker under goto_type "13", with has_more_ai "1" and is_end "0".
 * The extra button has an empty label and does nothing.
 */
package com.edu.daliai.middle.airoom.lesson.finish

import android.content.Context
import android.view.View
import com.edu.daliai.middle.airoom.core.LessonTracker
import com.edu.daliai.middle.airoom.lesson.LessonActivity
import com.edu.daliai.middle.airoom.lesson.LessonR

/**
 * 【有课】 自动进入下一part
 */
class HaveAiLargeDialog(private val partIndex: Int, context: Context) :
    BaseFinishDialog(context) {

    override fun onDialogCreated() {
        LessonTracker.onEvent(
            "ai_clsrm_goto_alert_impr",
            mapOf("has_more_ai" to "1", "is_end" to "0", "goto_type" to "13")
        )
    }

    override fun getImageResId() = LessonR.drawable.lesson_icon_dialog_ai_finish_to_large

    override fun getLayoutResId() = LessonR.layout.lesson_layout_dialog_ai_finish_have_ai

    override fun getTipText(): String =
        context.getString(LessonR.string.lesson_ai_finish_dialog_to_large_main_tips)

    override fun getCountDownLabel(): String =
        context.getString(LessonR.string.lesson_ai_finish_dialog_to_jump_btn_text)

    /**
     * This enters the next part first and logs afterwards. disappear_type is "1" when
     * confirmedByTimeOut is true and "0" otherwise. If activityRef yields nothing or a
     * non-LessonActivity, the as? cast gives null and nothing is dispatched, but the event is
     * still sent.
     */
    override fun onConfirmed(view: View, confirmedByTimeOut: Boolean) {
        (activityRef.get() as? LessonActivity)?.dispatchEnterNextPart(partIndex)
        LessonTracker.onEvent(
            "ai_clsrm_goto_alert_disapr",
            mapOf(
                "has_more_ai" to "1",
                "is_end" to "0",
                "goto_type" to "13",
                "disappear_type" to if (!confirmedByTimeOut) "0" else "1"
            )
        )
    }

    override fun getButtonText(): String = ""

    override fun onButtonClick(view: View) {

    }
}
