/*
 * Hosts the quiz page in a lego or cocos web view, which is created on demand and replaced when
 * the engine changes, and relays the page's events. bindQuiz loads the first question's page index
 * and shows the view. updateStatus reacts to the room's begin and end, and at the end asks the
 * page for a forced submit if nothing was submitted. The page's answer callbacks turn results into
 * a UserQuizAnswer or an option map, call quizViewListener and report back to the page on the main
 * thread. show keeps visibility, touch and the mode listener in step, and reports the inactive
 * method on hiding.
 */
package com.edu.classroom.quiz.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import com.edu.classroom.base.event.EventSink
import com.edu.classroom.base.ntp.NtpClock
import com.edu.classroom.base.ui.GestureHub
import com.edu.classroom.courseware.api.provider.entity.LegoAnswerResult
import com.edu.classroom.courseware.api.provider.entity.LegoOptionAnswerResult
import com.edu.classroom.courseware.api.provider.keynote.lego.LegoDataSourceContext
import com.edu.classroom.courseware.api.provider.keynote.lego.quiz.BaseLegoQuizView
import com.edu.classroom.courseware.api.provider.keynote.lego.quiz.CocosQuizWebView
import com.edu.classroom.courseware.api.provider.keynote.lego.quiz.LegoQuizMode
import com.edu.classroom.courseware.api.provider.keynote.lego.quiz.LegoQuizWebView
import com.edu.classroom.courseware.api.provider.keynote.lego.quiz.QuizListener
import com.edu.classroom.quiz.api.QuizLogger
import com.edu.classroom.quiz.api.QuizStatus
import com.edu.classroom.quiz.api.model.QuizInfo
import com.edu.classroom.quiz.ui.widget.answer.toAnswerList
import com.edu.classroom.quiz.ui.widget.answer.toAnswerMap
import com.edu.daliai.middle.R
import edu.drariza.quiz.QuestionMode
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import org.json.JSONObject

/**
 * The interactive quiz of the classroom: the quiz's web page in the quiz web view of its engine
 * (lego or cocos), the answers the page submits handed on to [quizViewListener], the teacher's end
 * of the quiz asking the page for its answers, and the countdown after a submit.
 */
class WebViewDynamicQuizView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), QuizListener {

    var quizViewListener: QuizSubmitListener? = null
    var visibleChangeListener: QuizModeListener? = null
    var onCloseListener: View.OnClickListener? = null
    /**
     * In playback, a submitted quiz stays shown when the room ends it.
     */
    var playbackMode = false

    /** How the quiz left the student: "submit", "force" or "close". */
    var inactiveMethod: String = ""
        private set

    private var appLog: EventSink? = null
    private var gestureHelper: GestureHub? = null
    private var legoProvider: LegoDataSourceContext? = null
    private var miniGroup = false
    private var roomId = ""
    private var quizInfo: QuizInfo? = null
    private var quizView: BaseLegoQuizView? = null
    /**
     * Mirrors the last show call; isTouchable and QuizBegin read it.
     */
    private var shown = false
    /**
     * Taken from the quiz info on bind and set after a successful submit; it decides whether
     * QuizEnded forces a submit.
     */
    private var submitted = false
    /**
     * NTP time of the last show(true); the submit's cost time is measured from it.
     */
    private var showTime = 0L
    private val renderReporter = WebViewDynamicQuizViewRenderLogger()
    private val disposables = CompositeDisposable()
    private val countDownView: QuizFinishCountDownView

    init {
        View.inflate(context, R.layout.quiz_dynamic_view, this)
        countDownView = findViewById(R.id.quiz_finish_count_down)
        // "close" is recorded before the listener runs, so it is already in place when the
        // listener acts.
        findViewById<View>(R.id.quiz_dynamic_close).setOnClickListener {
            inactiveMethod = "close"
            onCloseListener?.onClick(it)
        }
        // Hidden until a quiz is bound or begins.
        visibility = View.GONE
    }

    fun setMiniGroup(miniGroup: Boolean) {
        this.miniGroup = miniGroup
    }

    fun setAppLog(appLog: EventSink) {
        this.appLog = appLog
    }

    fun setGestureHelper(gestureHelper: GestureHub) {
        this.gestureHelper = gestureHelper
    }

    fun bindLegoProvider(provider: LegoDataSourceContext) {
        legoProvider = provider
        // Applied to the current web view as well; bindQuiz applies it to each new one.
        quizView?.legoWebController?.stemLoader = provider
    }

    /**
     * Touchable only while shown and while the web view allows touch; show sets canTouch to match.
     */
    fun isTouchable(): Boolean = shown && quizView?.canTouch == true

    /** The quiz the student entered the room with: its answers are shown by the page. */
    fun cacheAppLog(quizInfo: QuizInfo) {
        QuizLogger.logDebug("WebViewDynamicQuizView#cacheAppLog ${quizInfo.quizId} answers:${quizInfo.getAnswers()}")
        // Ignored unless it is the quiz already bound, in which case its submitted flag replaces
        // the local one.
        if (quizInfo.quizId == this.quizInfo?.quizId) {
            this.quizInfo = quizInfo
            submitted = quizInfo.isSubmitted
        }
    }

    /** Loads the quiz's page in the web view of its engine and shows it. */
    fun bindQuiz(roomId: String, quizInfo: QuizInfo) {
        this.roomId = roomId
        // For the same quiz with a live web view, only the info is refreshed; the loaded page, the
        // submit state and the countdown are kept.
        if (this.quizInfo?.quizId == quizInfo.quizId && quizView != null) {
            this.quizInfo = quizInfo
            return
        }
        this.quizInfo = quizInfo
        submitted = quizInfo.isSubmitted
        inactiveMethod = ""
        countDownView.cancelCountDown()
        countDownView.visibility = View.GONE
        // Every mode other than Cocos uses the lego v2 engine.
        val mode = if (quizInfo.questionMode == QuestionMode.Cocos) LegoQuizMode.COCOS else LegoQuizMode.LEGO_V2
        val view = obtainQuizView(mode)
        view.initQuizController(mode)
        legoProvider?.let { view.legoWebController?.stemLoader = it }
        // The page index comes from the first question, per engine; a quiz without questions opens
        // page 0.
        val index = quizInfo.questionList.firstOrNull()?.let {
            if (mode == LegoQuizMode.COCOS) it.cocosIndex else it.interactiveIndex
        } ?: 0
        renderReporter.recordStart(quizInfo, index)
        view.loadPageAt(quizInfo.getDataUrl().orEmpty(), index)
        QuizEventLogger.logQuizShow(quizInfo)
        show(true)
    }

    /** No quiz to show: the web view is dropped and the view hidden. */
    fun applyWebViewSettings() {
        quizView?.let {
            removeView(it)
            it.destroy()
        }
        quizView = null
        show(false)
        // Cleared after show(false), so onInactive still receives the quiz.
        quizInfo = null
    }

    /** The quiz's state from the room: at its end the page is asked for the answers not yet in. */
    fun updateStatus(status: QuizStatus?) {
        // Without a bound quiz the status is dropped, not stored.
        val info = quizInfo ?: return
        info.quizStatus = status
        when (status) {
            // Begin shows the view only if it is hidden, so showTime is not restarted.
            QuizStatus.QuizBegin -> if (!shown) show(true)
            QuizStatus.QuizEnded -> {
                // Not yet submitted: "force" is recorded and the page is asked to submit the
                // current page as forced, and its answer comes back through onAnswerSubmit.
                // Already submitted: the view hides, except in playback.
                if (!submitted) {
                    inactiveMethod = "force"
                    val index = info.questionList.firstOrNull()?.let {
                        if (info.questionMode == QuestionMode.Cocos) it.cocosIndex else it.interactiveIndex
                    } ?: 0
                    quizView?.legoWebController?.requestSubmit(true, listOf(index))
                } else if (!playbackMode) {
                    show(false)
                }
            }
            else -> {}
        }
    }

    /** After a submit the quiz stays a few seconds, then [onFinish] runs. */
    fun showCountDown(onFinish: () -> Unit) {
        countDownView.visibility = View.VISIBLE
        // Starts a COUNT_DOWN_SECONDS (3) countdown; at its end the countdown view is hidden
        // before onFinish runs.
        countDownView.startCountDown(COUNT_DOWN_SECONDS) {
            countDownView.visibility = View.GONE
            onFinish()
        }
    }

    private fun obtainQuizView(mode: LegoQuizMode): BaseLegoQuizView {
        val old = quizView
        // The same engine reuses the web view; a different engine destroys the old one first.
        if (old != null && old.quizMode == mode) return old
        old?.let {
            removeView(it)
            it.destroy()
        }
        val view = if (mode == LegoQuizMode.COCOS) CocosQuizWebView(context) else LegoQuizWebView(context)
        view.quizListener = this
        // Index 0 puts the web view below the close button and the countdown from the layout.
        addView(view, 0, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        quizView = view
        return view
    }

    private fun show(visible: Boolean) {
        shown = visible
        visibility = if (visible) View.VISIBLE else View.GONE
        // Each show(true) restarts the cost-time clock.
        if (visible) showTime = NtpClock.currentTimeMillis()
        quizView?.canTouch = visible
        val mode = quizInfo?.questionMode ?: QuestionMode.Interactive
        visibleChangeListener?.onModeChanged(visible, mode)
        if (!visible) {
            // Every hide reports the inactive method, which stays empty if nothing set it since
            // bind.
            quizViewListener?.onInactive(quizInfo, inactiveMethod)
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // The gesture helper sees every touch, including touches the children consume.
        gestureHelper?.dispatchTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    override fun onQuizStart() {
        // A page start is reported as a successful render at index 0.
        quizInfo?.let { renderReporter.reportResult(it, 0, true) }
    }

    override fun onQuizEvent(event: String, data: JSONObject?) {
        val info = quizInfo ?: return
        appLog?.let { QuizEventLogger.logEvent(it, event, data, info) }
    }

    override fun onPageChanged(index: Int) {
        QuizLogger.logDebug("WebViewDynamicQuizView#onPageChanged $index")
    }

    override fun onSwipeStatus(index: Int, status: String, type: String) {}

    override fun onQuizStop() {}

    override fun onQuizPause() {}

    override fun onQuizResume() {}

    override fun onOptionAnswerSubmit(result: LegoOptionAnswerResult, callback: (Boolean) -> Unit) {
        val info = quizInfo
        val listener = quizViewListener
        // toAnswerMap gives the question id and the answers by blank; a null result fails the
        // submit at once.
        val answer = info?.let { result.toAnswerMap(it, quizView?.quizMode) }
        if (listener == null || answer == null) {
            callback(false)
            return
        }
        // A null Single from the listener (such as a live quiz without a group) fails the page's
        // callback.
        val submit = listener.submitOption(info.quizId, answer.first, answer.second) ?: return callback(false)
        // The result reaches the page on the main thread; any error counts as a failure.
        disposables.add(submit.observeOn(AndroidSchedulers.mainThread()).subscribe({ callback(true) }, { callback(false) }))
    }

    override fun onAnswerSubmit(
        loseConnection: Boolean,
        isForce: Boolean,
        result: LegoAnswerResult,
        callback: ((Boolean) -> Unit)?
    ) {
        val info = quizInfo
        val listener = quizViewListener
        val mode = quizView?.quizMode ?: LegoQuizMode.UNKNOWN
        // An answer that fails the validity check is reported as failed, and the listener is never
        // called.
        if (info == null || listener == null || !QuizUtils.checkAnswerValid(info, result, mode, TAG)) {
            callback?.invoke(false)
            return
        }
        val answers = result.toAnswerList(info, mode).orEmpty()
        val answer = QuizUtils.buildUserAnswer(info.quizId, result.status.orEmpty(), answers)
        // A forced submit keeps the "force" that updateStatus set; a voluntary one records
        // "submit".
        if (!isForce) inactiveMethod = "submit"
        // Milliseconds since the view was last shown, passed as the listener's timestamp; shown at
        // 10000 and submitted at 25000 gives 15000.
        val costTime = NtpClock.currentTimeMillis() - showTime
        // A null Single fails the callback; the elvis to Unit keeps the expression typed when
        // callback is null.
        val submit = listener.submitQuiz(answer, loseConnection, isForce, costTime) ?: return callback?.invoke(false) ?: Unit
        disposables.add(
            submit
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Both flags are set only on success, so after a failed submit QuizEnded can
                    // still force another.
                    submitted = true
                    info.isSubmitted = true
                    callback?.invoke(true)
                    listener.onQuizSubmitted(info, it, isForce)
                }, {
                    callback?.invoke(false)
                    listener.onSubmitError(it, isForce)
                })
        )
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Pending submits are disposed, so their page callbacks never run.
        disposables.clear()
    }

    companion object {
        private const val TAG = "WebViewDynamicQuizView"
        private const val COUNT_DOWN_SECONDS = 3
    }
}
