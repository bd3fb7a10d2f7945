/*
 * Self-study finish dialog that fills in the base dialog's layout, tip, countdown label and image.
 * Whether the timer runs out or the countdown view is tapped, confirming finishes the host
 * LessonActivity; the button text is empty and its click does nothing.
 */
package com.edu.daliai.middle.airoom.lesson.finish

import android.content.Context
import android.view.View
import com.edu.daliai.middle.airoom.lesson.R

/**
 * 不进教室的自学离开
 */
internal class SelfStudyFinishDialog(context: Context) : BaseFinishDialog(context) {

    override fun getLayoutResId(): Int {
        return R.layout.lesson_layout_dialog_ai_finish_no_class_arrive
    }

    override fun getTipText(): String {
        return context.getString(R.string.lesson_ai_finish_dialog_self_study_finish_main_tips)
    }

    override fun getButtonText(): String {
        return ""
    }

    override fun onDialogCreated() {
        // do nothing
    }

    override fun onButtonClick(v: View) {
    }

    override fun getCountDownLabel(): String {
        return context.getString(R.string.lesson_ai_finish_dialog_to_leave_class)
    }

    /**
     * isCounting is ignored, so a tap and a timeout both end the activity, and nothing happens if
     * it is already gone.
     */
    override fun onConfirmed(v: View, isCounting: Boolean) {
        val activity = activityRef.get()
        activity?.finish()
    }

    override fun getImageResId(): Int {
        return R.drawable.lesson_icon_dialog_ai_finish_to_small
    }
}
