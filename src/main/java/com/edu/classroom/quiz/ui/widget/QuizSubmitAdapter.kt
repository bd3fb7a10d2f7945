/*
 * Abstract base that gives four of QuizSubmitListener's callbacks empty bodies, so a subclass only
 * has to write the two submit methods and any callbacks it needs.
 */
package com.edu.classroom.quiz.ui.widget

import com.edu.classroom.quiz.api.model.QuizInfo
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import edu.drariza.quiz.SubmitQuizResponse

abstract class QuizSubmitAdapter : QuizSubmitListener {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onInactive(quizInfo: QuizInfo?, inactiveMethod: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(quizInfo, inactiveMethod), this, changeQuickRedirect, false, 15906).isSupported) {
            return
        }
    }

    override fun onQuizSubmitted(quizInfo: QuizInfo?, baseResponse: SubmitQuizResponse, isManual: Boolean) {
        // The boolean is passed to PatchProxy as a byte, 1 for manual and 0 otherwise.
        if (PatchProxy.proxy(arrayOf<Any?>(quizInfo, baseResponse, (if (isManual) 1 else 0).toByte()), this, changeQuickRedirect, false, 15907).isSupported) {
            return
        }
    }

    override fun onStatusChanged(configTime: String?) {
    }

    override fun onSubmitError(error: Throwable?, isTimeout: Boolean) {
    }
}
