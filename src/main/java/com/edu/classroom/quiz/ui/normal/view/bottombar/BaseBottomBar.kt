/*
 * Abstract quiz bottom bar that holds nullable references to its back, previous, next, submit and
 * loading views, which must be assigned from outside this class before the listener setters are
 * used. Each setter forwards only to a view that is non-null at that moment, so a listener set
 * earlier is dropped. Most methods first call PatchProxy.proxy with the shared quickRedirect and
 * return at once when the result reports the call as supported, which lets a patch replace the
 * body. The remaining open hooks are empty defaults for reacting to question, quiz-info, reset and
 * audio-state changes.
 */
package com.edu.classroom.quiz.ui.normal.view.bottombar

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.edu.classroom.base.ui.widget.ButtonLoadingView
import com.edu.classroom.quiz.api.model.QuizQuestionInfo
import com.edu.classroom.quiz.ui.normal.AudioPlayState
import com.edu.classroom.quiz.ui.normal.QuizSessionState
import com.edu.classroom.quiz.ui.normal.view.QuizPageCallback
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

abstract class BaseBottomBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Shared by all instances; while it is null, PatchProxy reports no patch and each method
         * runs its own body.
         */
        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null
    }

    var quizBottomBarView: View? = null
    var backToReportView: ImageView? = null
    var ivPrevious: View? = null
    var ivNext: View? = null
    var tvSubmit: View? = null
    var submitLoadingView: ButtonLoadingView? = null
    /**
     * Held so that cancelStretchAnimator can stop it; nothing in this class starts it or assigns
     * it.
     */
    var stretchAnimator: ValueAnimator? = null

    /**
     * Starts as a fresh QuizSessionState, so it is never null; bindQuizInfoManager replaces it
     * through this setter, and a patch can short-circuit the setter and leave the old value.
     */
    var quizInfoManager: QuizSessionState = QuizSessionState()
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any?>(value), this, quickRedirect, false, 15634).isSupported) {
                return
            }
            field = value
        }

    fun setOnClickBackToReport(listener: OnClickListener?) {
        if (PatchProxy.proxy(arrayOf<Any?>(listener), this, quickRedirect, false, 15635).isSupported) {
            return
        }
        backToReportView?.setOnClickListener(listener)
    }

    fun setOnClickNext(listener: OnClickListener?) {
        if (PatchProxy.proxy(arrayOf<Any?>(listener), this, quickRedirect, false, 15636).isSupported) {
            return
        }
        ivNext?.setOnClickListener(listener)
    }

    fun setOnClickPrevious(listener: OnClickListener?) {
        if (PatchProxy.proxy(arrayOf<Any?>(listener), this, quickRedirect, false, 15637).isSupported) {
            return
        }
        ivPrevious?.setOnClickListener(listener)
    }

    fun setOnSubmitQuiz(listener: OnClickListener?) {
        if (PatchProxy.proxy(arrayOf<Any?>(listener), this, quickRedirect, false, 15638).isSupported) {
            return
        }
        tvSubmit?.setOnClickListener(listener)
    }

    /**
     * Takes a View visibility constant as a loading flag: VISIBLE shows and animates the spinner
     * and disables submit, and GONE reverses both; any other value, such as INVISIBLE, changes
     * nothing.
     */
    fun setSubmitState(state: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(state), this, quickRedirect, false, 15639).isSupported) {
            return
        }
        when (state) {
            View.VISIBLE -> {
                submitLoadingView?.visibility = View.VISIBLE
                submitLoadingView?.startAnimation()
                tvSubmit?.isEnabled = false
            }
            View.GONE -> {
                submitLoadingView?.visibility = View.GONE
                submitLoadingView?.stopAnimation()
                tvSubmit?.isEnabled = true
            }
        }
    }

    /**
     * Half opacity marks a disabled control visually; enableView below restores full opacity, and
     * both ignore null.
     */
    fun disableView(view: View?) {
        if (PatchProxy.proxy(arrayOf<Any?>(view), this, quickRedirect, false, 15643).isSupported) {
            return
        }
        view?.isEnabled = false
        view?.alpha = 0.5f
    }

    fun enableView(view: View?) {
        if (PatchProxy.proxy(arrayOf<Any?>(view), this, quickRedirect, false, 15644).isSupported) {
            return
        }
        view?.isEnabled = true
        view?.alpha = 1f
    }

    /**
     * Cancels and then drops the reference, so a repeated call, or a call with no animator, does
     * nothing.
     */
    fun cancelStretchAnimator() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, quickRedirect, false, 15640).isSupported) {
            return
        }
        stretchAnimator?.cancel()
        stretchAnimator = null
    }

    open fun bindQuizInfoManager(quizInfoManager: QuizSessionState) {
        if (PatchProxy.proxy(arrayOf<Any?>(quizInfoManager), this, quickRedirect, false, 15642).isSupported) {
            return
        }
        this.quizInfoManager = quizInfoManager
    }

    /**
     * The default body is only the patch check, so without an override a question change leaves
     * the bar as it is.
     */
    open fun onQuestionChanged(question: QuizQuestionInfo) {
        if (PatchProxy.proxy(arrayOf<Any?>(question), this, quickRedirect, false, 15641).isSupported) {
            return
        }
    }

    /**
     * Empty default; the base bar ignores the counts and the question.
     */
    open fun onQuizInfoChanged(total: Int, position: Int, quizInfo: QuizQuestionInfo?) {

    }

    open fun onReset() {

    }

    open fun onAudioPlayStateChanged(@AudioPlayState state:Int){

    }
    var closed: Boolean = false

    var quizInfoListener: QuizPageCallback? = null
}
