/*
 * Finish dialog for when no class is left, logged with is_end "1". Confirming ends the lesson: it
 * reports a goto action for partInfo with a null second argument, then finishes the
 * LessonActivity. It shows the no-more-class tip with a leave-class count-down label and the small
 * image. Events use goto_type "10" with has_more_ai "0". The extra button is blank and inert.
 */
package com.edu.daliai.middle.airoom.lesson.finish

import android.content.Context
import android.view.View
import com.edu.daliai.middle.airoom.core.LessonTracker
import com.edu.daliai.middle.airoom.lesson.LessonActivity
import com.edu.daliai.middle.airoom.lesson.LessonR
import com.edu.daliai.middle.common.room.PartInfo

class NoClassArrivedDialog(context: Context, private val partInfo: PartInfo) :
    BaseFinishDialog(context) {
    override fun onDialogCreated() {
        LessonTracker.onEvent(
            "ai_clsrm_goto_alert_impr",
            mapOf("has_more_ai" to "0", "is_end" to "1", "goto_type" to "10")
        )
    }

    override fun getLayoutResId() = LessonR.layout.lesson_layout_dialog_ai_finish_no_class_arrive

    override fun getTipText(): String =
        context.getString(LessonR.string.lesson_ai_finish_dialog_no_more_class_main_tips)

    override fun getCountDownLabel(): String =
        context.getString(LessonR.string.lesson_ai_finish_dialog_to_leave_class)

    /**
     * Here a timeout is recorded as disappear_type "9", unlike "1" in the next-part dialogs; a
     * manual confirm is "0".
     */
    override fun onConfirmed(view: View, confirmedByTimeOut: Boolean) {
        LessonTracker.onEvent(
            "ai_clsrm_goto_alert_disapr",
            mapOf(
                "has_more_ai" to "0",
                "is_end" to "1",
                "goto_type" to "10",
                "disappear_type" to if (confirmedByTimeOut) "9" else "0"
            )
        )
        // The activity is read once so that both calls act on the same instance. If it is null or
        // another type, neither the report nor finish runs, although the event has already been
        // logged.
        val lessonActivity = activityRef.get() as? LessonActivity
        //结束课程
        lessonActivity?.reportGotoAction(partInfo, null)
        lessonActivity?.finish()
    }

    override fun getButtonText() = ""

    override fun onButtonClick(view: View) {
    }

    override fun getImageResId() = LessonR.drawable.lesson_icon_dialog_ai_finish_to_small
}
