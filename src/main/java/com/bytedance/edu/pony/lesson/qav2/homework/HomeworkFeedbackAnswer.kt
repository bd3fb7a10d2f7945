/*
 * Adapts QuestionFeedbackController for homework. configure always passes false for initSubmit and
 * replaces the resetAnswer, showPrompt, firstCannotAnswerAnimation and onSeeTips callbacks with
 * empty lambdas. It forwards shouldAutoJump, stopTime, switchAnswerShow and both sticker getters
 * unchanged. classifyFeedback reduces the parent's classification to just two feedback types.
 */
package com.bytedance.edu.pony.lesson.qav2.homework

import android.view.ViewGroup
import com.bytedance.edu.pony.lesson.qav2.FeedbackType
import com.bytedance.edu.pony.lesson.qav2.QuestionFeedbackController
import com.edu.daliai.middle.airoom.core.beans.StickerConfig
import com.edu.daliai.middle.airoom.core.components.AbsComponent
import com.edu.daliai.middle.airoom.core.components.QuestionAnswerState
import com.edu.daliai.middle.common.TeacherStickerType

class HomeworkFeedbackAnswer(index: Int, mFeedbackContainer: ViewGroup, onJumpCallback: (QuestionAnswerState) -> Unit, component: AbsComponent) :
        QuestionFeedbackController(index, mFeedbackContainer, onJumpCallback, component) {

    override fun configure(initSubmit: Boolean, shouldAutoJump: Boolean, stopTime: () -> Unit,
                           resetAnswer: () -> Unit, showPrompt: () -> Unit,
                           firstCannotAnswerAnimation: () -> Unit, onSeeTips: () -> Unit, switchAnswerShow: (Boolean) -> Unit,
                           getTeacherSticker: (TeacherStickerType) -> StickerConfig?, suspendGetTeacherSticker: suspend (TeacherStickerType) -> StickerConfig?) {
        // The initSubmit and callback arguments supplied by the caller are discarded here, so
        // those four actions never run from this controller.
        super.configure(false, shouldAutoJump, stopTime,
                {}, {}, {},
                {}, switchAnswerShow, getTeacherSticker, suspendGetTeacherSticker)
    }

    override fun classifyFeedback(index: Int, isNow: Boolean): Int {
        // A parent value of 7 or less maps to FT_POSITIVE_7.value and anything above maps to
        // FT_NEGATIVE_13.value. For example, 3 gives FT_POSITIVE_7 and 12 gives FT_NEGATIVE_13.
        return if (super.classifyFeedback(index, isNow) <= 7) FeedbackType.FT_POSITIVE_7.value else FeedbackType.FT_NEGATIVE_13.value
    }
}
