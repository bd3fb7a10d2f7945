/*
 * Small-transition counterpart of NotHaveAiLargeDialog, with the same layout and button labels but
 * the small image and tip and goto_type "12". Confirming, by timeout or by hand, enters the part
 * at position. The button enters self study in roomId with selfStudyPartInfo. All three events
 * here carry has_more_ai "0" and is_end "0", so within this file only disappear_type separates the
 * outcomes.
 */
package com.edu.daliai.middle.airoom.lesson.finish

import android.content.Context
import android.view.View
import com.edu.daliai.middle.airoom.core.LessonTracker
import com.edu.daliai.middle.airoom.lesson.LessonActivity
import com.edu.daliai.middle.airoom.lesson.LessonR
import com.edu.daliai.middle.common.room.PartInfo

/**
 * 【无课】 进入下一part自学点评
 */
class NotHaveAiSmallDialog(
    private val selfStudyPartInfo: PartInfo,
    private val roomId: String,
    private val position: Int,
    context: Context
) : BaseFinishDialog(context) {
    /**
     * Impression event, logged with the same three keys that both dismiss events below repeat.
     */
    override fun onDialogCreated() {
        LessonTracker.onEvent(
            "ai_clsrm_goto_alert_impr",
            mapOf("has_more_ai" to "0", "is_end" to "0", "goto_type" to "12")
        )
    }

    override fun getImageResId() = LessonR.drawable.lesson_icon_dialog_ai_finish_to_small

    override fun getLayoutResId() = LessonR.layout.lesson_layout_dialog_ai_finish_not_have_ai

    override fun getTipText(): String =
        context.getString(LessonR.string.lesson_ai_finish_dialog_to_small_main_tips)

    override fun getCountDownLabel(): String =
        context.getString(LessonR.string.lesson_ai_finish_dialog_to_jump_btn_text)

    override fun getButtonText(): String =
        context.getString(LessonR.string.lesson_ai_finish_dialog_to_continue_learn)

    /**
     * A timeout gives disappear_type "1" and a manual confirm gives "0". The event is logged
     * first, and dispatchEnterNextPart runs only if activityRef still yields a LessonActivity.
     */
    override fun onConfirmed(view: View, confirmedByTimeOut: Boolean) {
        LessonTracker.onEvent(
            "ai_clsrm_goto_alert_disapr",
            mapOf(
                "has_more_ai" to "0",
                "is_end" to "0",
                "goto_type" to "12",
                "disappear_type" to if (confirmedByTimeOut) "1" else "0"
            )
        )
        (activityRef.get() as? LessonActivity)?.dispatchEnterNextPart(position)
    }

    /**
     * The button leaves the next-part path for self study in roomId. It is reported with
     * disappear_type "2".
     */
    override fun onButtonClick(view: View) {
        LessonTracker.onEvent(
            "ai_clsrm_goto_alert_disapr",
            mapOf(
                "has_more_ai" to "0",
                "is_end" to "0",
                "goto_type" to "12",
                "disappear_type" to "2"
            )
        )
        (activityRef.get() as? LessonActivity)?.enterSelfStudy(roomId, selfStudyPartInfo)
    }
}
