/*
 * Shows one quiz question as a keynote image inside a frame, with an exception view for loading
 * and failure states and a retry action. bindQuestion loads the image, and a weakly held listener
 * passes progress and errors back to the view. onQuestionShown sends a show-begin event and starts
 * a timer. The text, image and analysis flags are then cleared as each becomes ready. When all
 * three are zero, or the question is hidden or reset first, one show-end event goes out with the
 * leftover flags and, if complete, the elapsed time.
 */
package com.edu.classroom.quiz.ui.normal.view.viewpager

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import com.edu.classroom.base.b.reportEvent
import com.edu.classroom.courseware.api.provider.keynote.KeynoteImageView
import com.edu.classroom.courseware.api.provider.keynote.KeynoteQuizInfo
import com.edu.classroom.quiz.api.toKeynoteInfo
import com.edu.classroom.quiz.api.QuizStatus
import com.edu.classroom.quiz.api.model.QuizQuestionInfo
import com.edu.classroom.quiz.ui.normal.QuizSessionState
import com.edu.daliai.middle.R
import java.lang.ref.WeakReference
import java.util.UUID
import org.json.JSONObject

class QuizQuestionView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    private val contentView = inflate(context, R.layout.new_courseware_quiz_question_layout, this)

    private var keynoteView: KeynoteImageView? = null
    private var exceptionView: ExceptionView? = null

    /**
     * Set by onQuestionShown; onQuestionHidden and reset do nothing unless it is true, so a hide
     * without a prior show sends no event.
     */
    private var questionShown = false
    private var dialogFragment: DialogFragment? = null

    /**
     * Guards against a second show-end event for the same showing; onQuestionShown clears it
     * again.
     */
    private var showEndReported = false

    private var liveMode: Boolean = true
    private var quizQuestion: QuizQuestionInfo? = null
    private var quizKeynoteInfo: QuizQuestionInfo.ContentUrl? = null
    private var keynoteInfo: KeynoteQuizInfo? = null
    private var traceId: String? = null

    // Bit flags still pending before the question counts as fully shown; 0 means ready
    private var textPending = 1
    private var imagePending = 8
    private var analysisPending = 16

    private var questionId = ""

    /**
     * Elapsed-realtime milliseconds at show begin; stays -1 until the first begin event, and
     * reportShowEnd then omits the cost.
     */
    private var showStartTime = -1L

    /**
     * Replaced by setQuizInfoManager, not by bindQuestion; event gating and event fields read this
     * instance.
     */
    private var quizInfoManager: QuizSessionState = QuizSessionState()

    init {
        keynoteView = findViewById(R.id.quiz_keynoteView)
        exceptionView = findViewById(R.id.quiz_exception)
        // A retry clears the keynote and loads the bound URLs again.
        exceptionView?.setRetryAction {
            reloadKeynote()
        }

        keynoteView?.setKeynoteImageListener(KeynoteListener(this))

        setLoading(false)

        keynoteView?.visibility = View.INVISIBLE
    }

    /**
     * The passed session is used only to build the keynote info; the field that event reporting
     * reads is still set through setQuizInfoManager.
     */
    fun bindQuestion(quizQuestion: QuizQuestionInfo,
                     quizKeynoteInfo: QuizQuestionInfo.ContentUrl?,
                     liveMode: Boolean,
                     quizInfoManager: QuizSessionState) {
        this.quizQuestion = quizQuestion
        questionId = quizQuestion.questionId
        this.liveMode = liveMode
        this.quizKeynoteInfo = quizKeynoteInfo

        this.keynoteInfo = toKeynoteInfo(quizInfoManager.quizInfo, quizQuestion)
        keynoteView?.loadKeynote(this.keynoteInfo, quizKeynoteInfo?.imgUrls, quizKeynoteInfo?.pdfUrls)
    }

    fun onQuestionShown() {
        questionShown = true
        showEndReported = false
        // With events disabled, no trace id, timer or readiness flag is touched here.
        if (getSendEvent()) {

            // A fresh trace id links this begin event to the matching end event.
            traceId = UUID.randomUUID().toString()
            quizQuestion?.let {
                val scene = when (quizInfoManager.submitted) {
                    true -> "playback"
                    false -> "live"
                }
                showStartTime = SystemClock.elapsedRealtime()
                reportEvent("classroom_quiz_service", "quiz_question_show_begin", category = null, metric = null, extra = JSONObject(mapOf("scene" to scene, "trace_id" to traceId)),params = JSONObject(mapOf("room_id" to quizInfoManager.title, "status" to 0, "quiz_id" to (quizInfoManager.quizInfo?.quizId), "quiz_type" to "static")))
                // Only a type "1" question with an empty extra map keeps waiting here
                if (it.questionType != "1" || (it.hintText?.isEmpty() != true)) {
                    onAnalysisReady()
                }
                // A question with no image URL has nothing to wait for, so its image flag is
                // cleared at once.
                if (quizQuestion?.imageUrl.isNullOrEmpty()) {
                    onImageReady()
                }
            }
        }
    }

    fun onQuestionHidden() {
        if (!questionShown) {
            return
        }
        questionShown = false
        reportShowEnd()
    }

    /**
     * State is the OR of the pending flags, e.g. text 0, image 8, analysis 0 gives 8. Cost is only
     * reported when state is 0 and started: begin at 10,000 ms and end at 12,500 ms gives 2,500; a
     * gap of 60,000 ms or more gives null, and no cost key is written.
     */
    private fun reportShowEnd() {
        if (getSendEvent() && !showEndReported) {
            showEndReported = true
            val state = imagePending or textPending or analysisPending
            val scene = when (quizInfoManager.submitted) {
                true -> "playback"
                false -> "live"
            }
            val time = if (state == 0 && showStartTime > 0) {
                (SystemClock.elapsedRealtime() - showStartTime).takeIf { it < 60 * 1000 }
            } else null
            reportEvent("classroom_quiz_service", "quiz_question_show_end", category = JSONObject().apply {
                when (quizInfoManager.submitted) {
                    true -> {
                        put("quiz_playback_question_show_state", state)
                    }
                    false -> {
                        put("quiz_live_question_show_state", state)
                    }
                }
            }, params = JSONObject(mapOf("room_id" to quizInfoManager.title, "status" to state, "quiz_id" to (quizInfoManager.quizInfo?.quizId), "question_id" to questionId, "quiz_type" to "static", "error_msg" to "")), metric = JSONObject().apply {
                time?.let {
                    when (quizInfoManager.submitted) {
                        true -> {
                            put("quiz_playback_question_show_cost", time)
                        }
                        false -> {
                            put("quiz_live_question_show_cost", time)
                        }
                    }
                }
            }, extra = JSONObject(mapOf("scene" to scene, "trace_id" to traceId)))
            // Re-arms the image and analysis flags for the next showing.
            resetFlags()
        }
    }

    /**
     * Unlike onQuestionHidden, this also drops the bound question and clears the keynote image,
     * but it still sends the pending show-end event first.
     */
    fun reset() {
        if (!questionShown) {
            return
        }
        questionShown = false
        quizQuestion = null
        reportShowEnd()
        keynoteView?.clear()
    }

    /**
     * Runs reset first, so a question still on screen gets its show-end event before the dialog
     * and keynote resources go away.
     */
    fun release() {
        reset()
        dialogFragment?.dismissAllowingStateLoss()
        dialogFragment = null
        keynoteView?.release()
    }

    fun onQuizActive() {
        if (getSendEvent()) {
            onTextReady()
        }
    }

    /**
     * Events are sent only outside live mode and only while the quiz status is QuizBegin.
     */
    private fun getSendEvent(): Boolean {
        return !liveMode && quizInfoManager.quizInfo?.quizStatus == QuizStatus.QuizBegin
    }

    /**
     * Loading hides the keynote; turning loading off leaves keynote visibility unchanged.
     */
    private fun setLoading(loading: Boolean) {
        exceptionView?.setLoading(loading)
        if (loading) {
            keynoteView?.visibility = View.INVISIBLE
        }
    }

    private fun showError(errorCode: Int) {
        keynoteView?.visibility = View.INVISIBLE
        exceptionView?.showLoadFailed(errorCode)
    }

    /**
     * With no bound URLs, the keynote stays cleared and no loading state is shown.
     */
    private fun reloadKeynote() {
        keynoteView?.clear()

        quizKeynoteInfo?.let {
            setLoading(true)
            keynoteView?.loadKeynote(keynoteInfo, quizKeynoteInfo?.imgUrls, quizKeynoteInfo?.pdfUrls)
        }
    }

    private fun resetFlags() {
        imagePending = 0b01000
        analysisPending = 0b10000
    }

    fun onImageReady() {
        imagePending = 0b00000
        tryFinishShow()
    }

    private fun onTextReady() {
        textPending = 0b00000
        tryFinishShow()
    }

    private fun onAnalysisReady() {
        analysisPending = 0b00000
        tryFinishShow()
    }

    /**
     * Example: text and analysis done and image still 8 gives 8, so it waits; onImageReady then
     * makes it 0 and sends the end event once.
     */
    private fun tryFinishShow() {
        if (!showEndReported && (imagePending or textPending or analysisPending) == 0) {
            reportShowEnd()
        }
    }

    fun setQuizInfoManager(quizInfoManager: QuizSessionState) {
        this.quizInfoManager = quizInfoManager
    }

    /**
     * Held through a WeakReference so the listener given to the keynote view does not keep this
     * view reachable; callbacks after collection are ignored.
     */
    private class KeynoteListener(quizQuestionView: QuizQuestionView) : KeynoteImageView.KeynoteImageListener {

        private val quizViewRef = WeakReference(quizQuestionView)

        /**
         * The first progress callback counts as text being ready, but only when events are
         * enabled, and it also ends the loading state.
         */
        override fun onProgress(progress: Long, total: Long) {
            quizViewRef.get()?.apply {
                onQuizActive()
                setLoading(false)
            }
        }

        /**
         * The hook runs before the error state is shown, with the keynote hidden and the error
         * code passed on.
         */
        override fun onLoadError(errorCode: Int, t: Throwable) {
            quizViewRef.get()?.apply {
                onKeynoteError(t)
                showError(errorCode)
            }
        }
    }

    fun onKeynoteError(t: Throwable) {
    }
}
