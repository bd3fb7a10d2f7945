/*
 * Finish dialog for when no class remains but is_end stays "0". The count-down confirm continues
 * into self study through enterSelfStudy(roomId, selfStudyPartInfo). The button, labelled with the
 * leave-class text, reports a goto action and finishes the LessonActivity. Both paths log the same
 * dismiss event under goto_type "10" and differ only in disappear_type.
 */
package com.edu.daliai.middle.airoom.lesson.finish

import android.content.Context
import android.view.View
import com.edu.daliai.middle.airoom.core.LessonTracker
import com.edu.daliai.middle.airoom.lesson.LessonActivity
import com.edu.daliai.middle.airoom.lesson.LessonR
import com.edu.daliai.middle.common.room.PartInfo

class NoClassNotArrivedDialog(
    private val selfStudyPartInfo: PartInfo,
    private val roomId: String,
    context: Context
) : BaseFinishDialog(context) {
    override fun onDialogCreated() {
        LessonTracker.onEvent(
            "ai_clsrm_goto_alert_impr",
            mapOf("has_more_ai" to "0", "is_end" to "0", "goto_type" to "10")
        )
    }

    override fun getLayoutResId() = LessonR.layout.lesson_layout_dialog_ai_finish_no_class_not_arrive

    override fun getTipText(): String =
        context.getString(LessonR.string.lesson_ai_finish_dialog_no_more_class_main_tips)

    override fun getCountDownLabel(): String =
        context.getString(LessonR.string.lesson_ai_finish_dialog_to_continue_learn)

    override fun getButtonText(): String =
        context.getString(LessonR.string.lesson_ai_finish_dialog_to_leave_class)

    override fun getImageResId() = LessonR.drawable.lesson_icon_dialog_ai_finish_to_small

    /**
     * disappear_type is "2" on timeout and "0" on a manual confirm; the button path below uses "9"
     * instead.
     */
    override fun onConfirmed(view: View, confirmedByTimeOut: Boolean) {
        LessonTracker.onEvent(
            "ai_clsrm_goto_alert_disapr",
            mapOf(
                "has_more_ai" to "0",
                "is_end" to "0",
                "goto_type" to "10",
                "disappear_type" to if (confirmedByTimeOut) "2" else "0"
            )
        )
        (activityRef.get() as? LessonActivity)?.enterSelfStudy(roomId, selfStudyPartInfo)
    }

    override fun onButtonClick(view: View) {
        LessonTracker.onEvent(
            "ai_clsrm_goto_alert_disapr",
            mapOf(
                "has_more_ai" to "0",
                "is_end" to "0",
                "goto_type" to "10",
                "disappear_type" to "9"
            )
        )
        // The goto action is reported before finish. A null or non-LessonActivity reference skips
        // both calls, but only after the event has been logged.
        val lessonActivity = activityRef.get() as? LessonActivity
        //结束课程
        lessonActivity?.reportGotoAction(selfStudyPartInfo, null)
        lessonActivity?.finish()
    }
}
