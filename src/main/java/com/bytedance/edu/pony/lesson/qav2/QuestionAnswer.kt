/*
 * Drives one question-and-answer step of a lesson room. It builds the question board and gets the
 * question from the view model's cache or from a load, then starts the countdown only after both
 * the question and the entry step have arrived. In playback mode, chosen when the room's scene is
 * playback, the stored answer is shown instead of a live countdown. Each answer goes through
 * submitResult, where shouldPostResult decides whether it becomes a SubmitResult sent to the room
 * through attachState. The fields resultSet, resultPending and nextId make finish wait until that
 * send succeeds, and ResultCallback then resumes the finish or offers a retry. onCreateView must
 * run first, since it sets the view models, container and controller; after onDestroyed, setResult
 * drops results.
 */
package com.bytedance.edu.pony.lesson.qav2

import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelStoreOwner
import com.bytedance.common.utility.Logger
import com.bytedance.edu.pony.lesson.common.beans.ComponentResult
import com.bytedance.edu.pony.lesson.common.beans.getComponentResult
import com.bytedance.edu.pony.lesson.common.card.LessonCardItem
import com.bytedance.edu.pony.lesson.common.card.LessonCommonCardsView
import com.bytedance.edu.pony.lesson.common.widgets.EnterAnswerView
import com.bytedance.edu.pony.lesson.qav2.bean.QAV2Bean
import com.bytedance.edu.pony.lesson.qav2.bean.QAV2DataEvent
import com.bytedance.edu.pony.lesson.qav2.bean.QAV2LifecycleEvent
import com.bytedance.edu.pony.lesson.qav2.bean.QAV2ResultEvent
import com.bytedance.edu.pony.lesson.qav2.bean.QavQuestionRouteKey
import com.bytedance.edu.pony.lesson.qav2.bean.QavResultRouteKey
import com.bytedance.edu.pony.lesson.qav2.entity.QuestionWithAnswer
import com.bytedance.edu.pony.lesson.qav2.widgets.QuestionBoardContainer
import com.bytedance.edu.pony.lesson.qav2.widgets.AnswerResultUtils
import com.edu.daliai.middle.common.TeacherStickerType
import com.edu.daliai.middle.airoom.core.beans.StickerConfig
import com.edu.daliai.middle.airoom.core.components.AbsComponent
import com.edu.daliai.middle.airoom.core.components.DelegatingComponent
import com.edu.daliai.middle.airoom.core.components.IQuestionAnswer
import com.edu.daliai.middle.airoom.core.components.QuestionAnswerState
import com.edu.daliai.middle.airoom.core.components.SubmitResult
import com.edu.daliai.middle.airoom.core.room.BusinessScene
import com.edu.daliai.middle.airoom.core.room.toSceneName
import com.edu.daliai.middle.common.bsframework.rx.singleIoToMain
import com.edu.daliai.middle.common.student.AnswerNode
import com.ss.android.agilelogger.ALog
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import kotlin.jvm.internal.Ref
import org.json.JSONObject

/**
 * fastExplain and slowExplain are ids of the next component: jumpCallback picks one by the
 * controller's end state, and onFinalError goes to slowExplain.
 */
open class QuestionAnswer(
    private val param: DelegatingComponent,
    private val fastExplain: String?,
    private val slowExplain: String?
) : IQuestionAnswer(param) {

    companion object {
        private const val TAG = "QuestionAnswer"
    }

    /**
     * The component's data must be a QAV2Bean; any other type fails this cast while the object is
     * constructed.
     */
    private val questionBean: QAV2Bean = componentView as QAV2Bean
    /**
     * Set in onCreateView; reading it earlier throws because it is lateinit.
     */
    lateinit var mViewModel: QuestionAnswerViewModel
        protected set
    lateinit var multipleAnswerViewModel: MultipleAnswerViewModel
        protected set
    var container: ViewGroup? = null
        private set
    var boardContainer: QuestionBoardContainer? = null
        private set
    private var explainView: View? = null
    private var answerController: QuestionFeedbackController? = null

    /**
     * Non-null exactly when the room's scene is playback; it switches the start, the timers and
     * the next button to replay behaviour.
     */
    var playbackResult: SubmitResult? = null
        private set

    private var question: QuestionWithAnswer? = null
    /**
     * Each shown tips card adds one; submitResult reports it as the used tips count of the
     * SubmitResult it builds.
     */
    private var tipCardCount = 0
    private var submitCount = 0
    /**
     * Counts can't-answer clicks; it is public because UnableToAnswerClick also reads and
     * increments it.
     */
    var promptCount = 0
    private var addTimeCount = 0
    /**
     * resultSet is true while a result send is in flight, and resultPending is true after a send
     * failed and waits for a retry. When both are false, finish may leave at once.
     */
    private var resultSet = false
    private var resultPending = false
    /**
     * The last result handed to setResult, kept so that a retry can send it again.
     */
    private var result: SubmitResult? = null

    // bit 1: question entity is ready, bit 2: entering the answer is done
    private var status = 0
    /**
     * Holds back the start while paused: if both status bits arrive during a pause, onResumeHook
     * starts the question instead.
     */
    private var wasPaused = false
    /**
     * Null until finish is first called; ResultCallback only goes on to finish once this is set.
     */
    private var nextId: String? = null
    private var fetchDisposable: Disposable? = null

    private var lastTipTime = 0L
    /**
     * Taken at construction, so the reported load duration covers view creation as well as the
     * request.
     */
    private val startTime = SystemClock.uptimeMillis()

    /**
     * Reports user actions on the tips cards as room events; onClose measures from lastTipTime,
     * which is set when the cards are shown.
     */
    private val tipsTracker = object {
        fun onClose() {
            runtime.onEvent(
                "ai_clsrm_itact_quiz_hint_close", hashMapOf(
                    "display_duration" to (SystemClock.uptimeMillis() - lastTipTime)
                )
            )
        }

        fun onScroll(card: LessonCardItem) {
            runtime.onEvent("ai_clsrm_itact_quiz_hint_scroll")
        }

        fun onTurnPage(page: Int, isPrev: Boolean, card: LessonCardItem) {
            runtime.onEvent(
                "ai_clsrm_itact_quiz_hint_turn_page", hashMapOf(
                    "page_no" to page.toString(),
                    "turn_to" to if (isPrev) "prev" else "next"
                )
            )
        }

        fun onShow(card: LessonCardItem) = Unit

    }

    /* 布局 */
    override fun onCreateView(container: ViewGroup) {
        runtime.tracker.logInfo("qav2_create", QAV2LifecycleEvent, buildJson())
        super.onCreateView(container)
        // The container's context must be a ViewModelStoreOwner, or this cast throws.
        mViewModel = getViewModel(container.context as ViewModelStoreOwner, QuestionAnswerViewModel::class.java)
        multipleAnswerViewModel = getViewModel(container.context as ViewModelStoreOwner, MultipleAnswerViewModel::class.java)
        this.container = container
        // Decided before the board or the question is bound, because onQuestion passes it into the
        // bound question and startQuestion branches on it.
        playbackResult = findPlaybackResult()
        Logger.i(TAG, "is playback mode:${playbackResult != null}")
        container.addView(QuestionBoardContainer(container.context).also { boardContainer = it })
        initQuestionBoardTitle()
        initQuestionBoardFloatBar()
        // Maps the controller's end state to the next component: the fast or slow explain id, or
        // an empty id for any other state.
        val jumpCallback: (QuestionAnswerState) -> Unit = { state ->
            val nextCompId = when (state) {
                QuestionAnswerState.FastExplain -> fastExplain
                QuestionAnswerState.SlowExplain -> slowExplain
                else -> ""
            }
            finish(nextCompId)
        }
        // A missing duration becomes 0, and a fractional one is truncated, so 12.9 becomes 12.
        val controller = createAnswerController(
            (questionBean.duration ?: 0f).toInt(),
            container,
            jumpCallback,
            this
        )
        // The controller reports answers back through submitResult and unrecoverable errors
        // through onFinalError.
        controller.bindData(questionBean, runtime, ::submitResult, ::onFinalError)
        // Passes whether there are tips and a fast explanation, plus callbacks for the controller
        // to use. These stop the timer, refresh the board and show submit, show next, lock the
        // board, open tips, toggle the answer, and get or load stickers.
        controller.configure(
            hasTips(),
            !fastExplain.isNullOrEmpty(),
            ::stopTiming, {
                boardContainer?.questionBoard?.refresh()
                boardContainer?.floatBar?.showSubmitButton()
            }, {
                boardContainer?.floatBar?.showNextButton()
            }, {
                boardContainer?.questionBoard?.setInteractive(false)
            }, ::seeTipsAction, ::switchAnswerShow,
            { type: TeacherStickerType -> getStickerProvider()?.getSticker(type) },
            { type: TeacherStickerType -> getStickerProvider()?.loadSticker(type) }
        )
        answerController = controller

        // Collects the two start conditions as bits. With 1 then 2, status goes 0, 1, 3; the
        // question starts at 3 and status is reset to 0. The order of arrival does not matter.
        fun updateStatus(flag: Int) {
            status = flag or status
            // While paused, status stays at 3 so that onResumeHook can start the question later.
            if (status == 3 && !wasPaused) {
                startQuestion()
                status = 0
            }
        }

        // Stores the entity, then binds a copy carrying playbackResult so the board can show the
        // stored answer in playback mode.
        fun onQuestion(entity: QuestionWithAnswer): QuestionBoardContainer? {
            question = entity
            // When the board is already gone, nothing is bound and bit 1 is never set, so the
            // question never starts.
            return boardContainer?.also { view ->
                view.bindQuestion(
                    QuestionWithAnswer(
                        entity.itemId,
                        entity.itemType,
                        entity.titleSpannable,
                        entity.questionContentEntity,
                        entity.blankFilingSpanList,
                        playbackResult
                    ),
                    questionBean.questionId()
                )
                view.hideNoData()
                updateStatus(1)
            }
        }

        // A cache hit binds right away, so bit 1 can arrive before the entry step; on a miss, the
        // load's subscriber sets it later.
        val cached = mViewModel.getCachedQuestion(questionBean.questionId)
        if (cached != null) {
            communication?.onSuccess()
            runtime.tracker.logInfo("qav2_use_cached_question", QAV2DataEvent, buildJson())
            runtime.trackEvent(
                "component", "use_cache",
                buildParams(Pair("use_cache_status", "success")),
                null
            )
            onQuestion(cached)
        } else {
            runtime.trackEvent(
                "component", "use_cache",
                buildParams(Pair("use_cache_status", "failure")),
                null
            )
            fetchQuestion(::onQuestion)
        }
        // Live mode plays the entry animation and sets bit 2 when it ends; playback sets bit 2 at
        // once.
        if (playbackResult == null) {
            enterAnswerWithAnim(container, ::updateStatus)
        } else {
            enterAnswer(::updateStatus)
        }
    }

    /**
     * Open so that subclasses can change the entry step; an override must call updateStatus(2) for
     * the question to start.
     */
    open fun enterAnswerWithAnim(container: ViewGroup, updateStatus: (Int) -> Unit) {
        val anim = EnterAnswerView(container.context)
        container.addView(anim)
        anim.startAnimation {
            container.removeView(anim)
            updateStatus(2)
        }
    }

    open fun enterAnswer(updateStatus: (Int) -> Unit) {
        updateStatus(2)
    }

    open fun findPlaybackResult(): SubmitResult? {
        // In playback the room's stored componentInfo becomes the result to replay; any other
        // scene yields null, which means live mode.
        return if (getBusinessScene() == BusinessScene.Playback) componentInfo else null
    }

    private fun fetchQuestion(callback: (QuestionWithAnswer) -> QuestionBoardContainer?) {
        runtime.tracker.logInfo("qav2_fetch_question", QAV2LifecycleEvent, buildJson())
        // Shared with the delayed check below: if the load has not finished 1200 ms after it
        // starts, the board shows its no-data view.
        var isRequestFinish = false
        boardContainer?.apply {
            postDelayed({
                if (!isRequestFinish) {
                    boardContainer?.showNoData()
                }
            }, 1200)
        }
        fetchDisposable = mViewModel.loadQuestion(questionBean.questionId, questionBean.label)
            .singleIoToMain()
            .subscribe({
                isRequestFinish = true
                callback(it)
                communication?.onSuccess()
                runtime.tracker.logResultOk("qav2_fetch_question_succ", QAV2DataEvent, buildJson())
                // The load duration is measured from construction of this object, not from the
                // start of the request.
                runtime.trackEvent(
                    "component", "load",
                    buildParams(Pair("load_status", "success")),
                    hashMapOf(Pair("load_duraton", (SystemClock.uptimeMillis() - startTime).toDouble()))
                )
            }, {
                isRequestFinish = true
                communication?.onError(it)
                runtime.tracker.logResultError("qav2_fetch_question_fail", QavQuestionRouteKey, buildJson(
                    "err_msg" to it.toString()
                ))
                runtime.trackEvent(
                    "component", "load",
                    buildParams(Pair("load_status", "failure")),
                    null
                )
                // A failed load leaves the step through finish with the slow explanation id.
                onFinalError()
            })
    }

    private fun onFinalError() {
        finish(slowExplain)
    }

    /**
     * Only a checked state acts on the board; false, as passed by ResultCallback, leaves the board
     * unchanged.
     */
    fun switchAnswerShow(isChecked: Boolean) {
        // Showing the answer replays the stored result with the right options marked.
        if (isChecked) boardContainer?.questionBoard?.release()
    }

    /* 试题板 - 抬头 */
    private fun initQuestionBoardTitle() {
        boardContainer?.boardTitle?.apply {
            questionBean.duration?.toInt()?.apply {
                // Without a tip appearance time the tips appear at the full duration; without a
                // duration no time limit is set at all.
                setTimeLimit(this, questionBean.tipAppearanceTime ?: this)
            }
            // The back, notice and notes listeners are empty actions, so those taps do nothing
            // here.
            setBackOnClickListener { }
            setQuestionInfo(questionBean)
            setTimeIsUpListener(::onTimeIsUp)
            setNoticeListener { }
            setNotesZoneOnClickListener { }
            // Each tap adds one and the event carries the running total, so the third tap sends
            // add_times 3.
            setAddTimeOnClickListener {
                addTimeCount += 1
                runtime.onEvent(
                    "ai_clsrm_itact_quiz_add_time_btn_click", hashMapOf(
                        "add_times" to addTimeCount
                    )
                )
            }
        }
    }

    /**
     * Shows the question's tips as cards; with no tips or no container it does nothing and the
     * count stays unchanged.
     */
    private fun seeTipsAction() {
        questionBean.apply {
            tips?.apply {
                if (isNotEmpty()) {
                    // Only the card at index 0 is flagged as the first.
                    val t = mapIndexed { idx, tip ->
                        TipsCard(tip, idx == 0)
                    }
                    container?.let {
                        tipCardCount += 1
                        val card = LessonCommonCardsView(it.context).apply {
                            // The tag lets onTimeIsUp find and remove an open tips card.
                            tag = "TIPS_CARD"
                        }
                        card.showCards(it, t) {
                            tipsTracker.onClose()
                        }
                        // Set after the cards are shown, so tipsTracker.onClose reports how long
                        // they stayed open.
                        lastTipTime = SystemClock.uptimeMillis()
                    }
                }
            }
        }
    }

    /**
     * Open so that subclasses can change the timeout. By default it closes any tips card, disables
     * the submit button and submits with post type 3.
     */
    open fun onTimeIsUp() {
        container?.findViewWithTag<View>("TIPS_CARD")?.also { container?.removeView(it) }
        boardContainer?.floatBar?.disableSubmitButton()
        submitResult(3)
    }

    /* 试题板 - 底栏 */
    private fun initQuestionBoardFloatBar() {
        boardContainer?.floatBar?.let {
            it.setQuestionInfo(questionBean)
            // Submit posts type 1 and can't-answer posts type 2; each counter is increased before
            // the submit.
            it.setSubmitOnClickListener {
                submitCount += 1
                submitResult(1)
            }
            it.setCantAnswerOnClickListener {
                promptCount += 1
                submitResult(2)
            }
            it.setShowPromptOnClickListener {
                /* 显示提示 */
                runtime.onEvent(
                    "ai_clsrm_itact_quiz_hint_btn_click", hashMapOf(
                        "entry_from" to "1"
                    )
                )
                // The controller is told a hint was used even when there are no tips to show.
                answerController?.markHintUsed()
                if (!questionBean.tips.isNullOrEmpty()) {
                    seeTipsAction()
                }
            }
            // When the give-up button is present, the tap only finishes in playback mode;
            // otherwise it runs the controller's slow explain action, if there is one.
            it.setNextOnClickListener({ containGiveUpBtn: Boolean ->
                if (containGiveUpBtn) {
                    if (playbackResult != null) {
                        finish()
                    }
                } else {
                    answerController?.slowExplainAction?.invoke()
                }
            })
            /* 显示答案 */
            it.setShowAnswerListener { isChecked ->
                switchAnswerShow(isChecked)
            }
        }
    }

    private fun stopTiming() {
        boardContainer?.boardTitle?.stopCountdown()
    }

    /**
     * Open so that subclasses can supply their own controller; the default passes this component
     * as the owner.
     */
    open fun createAnswerController(
        duration: Int, container: ViewGroup, jumpCallback: (QuestionAnswerState) -> Unit,
        component: AbsComponent,
    ): QuestionFeedbackController {
        return QuestionFeedbackController(duration, container, jumpCallback, this)
    }

    open fun resetTitleTimer() {
        boardContainer?.boardTitle?.apply {
            startCountdown()
        }
    }

    /**
     * Elapsed time from the title countdown, or 0 once the board is gone.
     */
    private fun getElapsedTime() = boardContainer?.boardTitle?.getElapseTime() ?: 0

    private fun resetFloatBar() {
        boardContainer?.floatBar?.apply {
            showCantAnswerContainer()
            showSubmitButton()
        }
    }

    // postType: 1 = submit button, 3 = time is up
    fun submitResult(postType: Int, answerButtomLevel: Boolean = false) {
        // Post type 2 comes from the can't-answer button. The tracking log is written before any
        // of the early returns below.
        val params = buildJson(
            Pair("submit_type", postType.toString()),
            Pair("from_tips", answerButtomLevel.toString())
        )
        runtime.tracker.logInfo("qav2_submit_result", QAV2ResultEvent, params)
        // Without a controller, a board or an answer node, nothing is submitted beyond that log.
        val controller = answerController ?: return
        val board = boardContainer?.questionBoard ?: return
        val time = getElapsedTime()
        val boardState = controller.buildWidgetState(time, postType)
        val node = board.findAnswerNode(boardState, controller.answerMode()) ?: return
        ALog.e(TAG, "submitResult")
        // A result built here is shown on the board at once but only sent after the delay. When
        // shouldPostResult refuses, only the controller feedback and the event happen.
        val postR = if (shouldPostResult(postType, answerButtomLevel, time, node)) {
            ALog.e(TAG, "startPost")
            SubmitResult(node, time, null, null, tipCardCount, addTimeCount, postType).also { pr ->
                boardContainer?.setAnswerResult(pr)
            }
        } else null
        // After 120 ms the controller gets the answer unless it came from the tips level, then the
        // result is sent and the submit event fires.
        container?.postDelayed({
            if (!answerButtomLevel) {
                answerController!!.onAnswerResult(hasTips(), postType, time, node)
            }
            postR?.also {
                setResult(it)
            }
            runtime.onEvent(
                "ai_clsrm_itact_quiz_submit", hashMapOf(
                    "quiz_result" to node.stu_result.value.toString(),
                    "feedback_type" to answerController!!.feedbackType.toString(),
                    "timer_passed_duration" to time * 1000
                )
            )
        }, 120)
    }

    /**
     * Open so that subclasses can change when an answer is sent to the room rather than only given
     * feedback.
     */
    open fun shouldPostResult(
        postType: Int,
        answerButtomLevel: Boolean,
        elapsedTime: Int,
        answerResult: AnswerNode,
    ): Boolean {
        // A can't-answer is sent when it came from the tips level, when the question has no tips,
        // or when the tips were not yet shown; after the tips were shown it is held back.
        if (postType == 2) {
            if (answerButtomLevel || !hasTips()) {
                return true
            }
            if (!answerController!!.hasShownTips()) {
                return true
            }
            return false
        }
        // An early wrong or half-right answer is held back only when tips feedback is enabled.
        // With totalWidth 90 the limit is 30, so elapsed 20 returns false and elapsed 40 returns
        // true.
        if (elapsedTime <= answerController!!.totalWidth / 3.0f) {
            if (answerController!!.isTipsFeedbackEnabled() &&
                (AnswerResultUtils.getResult(answerResult) == ComponentResult.Wrong ||
                    AnswerResultUtils.getResult(answerResult) == ComponentResult.HalfRight)
            ) {
                return false
            }
        }
        return true
    }

    open fun hasTips(): Boolean = questionBean.hasTips()

    private fun setResult(r: SubmitResult) {
        // A result that arrives after onDestroyed is dropped, because container is then null.
        if (container == null) return
        runtime.tracker.logInfo("qav2_set_result", QAV2ResultEvent, makeHashParas(r))
        // Marks a send as in flight and clears any failed one before the room gets the result.
        resultSet = true
        resultPending = false
        this.result = r
        // The callback records when the send starts, so its success event reports the send
        // duration.
        attachState(r, ResultCallback(this, SystemClock.uptimeMillis(), r))
    }

    override fun finish(nextCompId: String?) {
        // Records the target even when leaving must wait, because ResultCallback uses it to finish
        // later; a null id is stored as empty.
        nextId = nextCompId ?: ""
        // Leaves at once only when no send is in flight and none has failed; super receives the id
        // as passed, which may be null.
        if (!resultSet && !resultPending) {
            super.finish(nextCompId)
        } else if (result != null) {
            if (boardContainer?.isNoDataShown() == false) {
                if (resultPending) {
                    boardContainer!!.showNoDataView {
                        setResult(result!!)
                    }
                } else {
                    boardContainer!!.showNoData()
                }
            }
        }
        runtime.tracker.logInfo("qav2_finish", QAV2LifecycleEvent, buildJson(Pair("next_id", nextId!!)))
    }

    open fun startQuestion() {
        // Live mode starts the countdown, resets the float bar and sends an impression; playback
        // shows the stored answer.
        if (playbackResult == null) {
            startAnswer()
            trackImpression()
        } else {
            showPlayback()
        }
    }

    open fun trackImpression() {
        runtime.onEvent("ai_clsrm_itact_quiz_impr")
    }

    /**
     * The answer the room holds for this question, or an unanswered one when it holds none.
     */
    fun buildSubmitResult(): SubmitResult = componentInfo ?: SubmitResult(
        AnswerNode(questionBean.questionId().toString(), 0, ComponentResult.WillNot.actionResult,
            emptyList(), emptyList(), 0, "", 0)
    )

    private fun startAnswer() {
        resetTitleTimer()
        resetFloatBar()
    }

    private fun showPlayback() {
        runtime.tracker.logInfo("qav2_playback", QAV2DataEvent, buildJson())
        boardContainer?.boardTitle?.let {
            // playbackResult is non-null here, because startQuestion only takes this branch when
            // it is set.
            it.showResult(playbackResult!!.answerNode.stu_result.getComponentResult(), playbackResult!!.usedTime)
        }
        boardContainer?.floatBar?.let {
            // The float bar's result state is all-right only for a stored AllRight result.
            it.applyResultState(playbackResult?.answerNode?.stu_result?.getComponentResult() == ComponentResult.AllRight, true)
            switchAnswerShow(true)
            it.showNextButton()
        }
    }

    override fun onDestroyed() {
        runtime.tracker.logInfo("qav2_destroy", QAV2LifecycleEvent, buildJson())
        super.onDestroyed()
        // Disposing the load stops its callbacks from binding into a destroyed board.
        fetchDisposable?.dispose()
        fetchDisposable = null
        answerController?.clearFeedbackViews()
        boardContainer?.also {
            container?.removeView(it)
        }
        explainView?.apply {
            container?.removeView(this)
            explainView = null
        }
        // With container cleared, later setResult calls do nothing and ResultCallback logs instead
        // of finishing.
        boardContainer = null
        playbackResult = null
        container = null
    }

    override fun onResumeHook() {
        super.onResumeHook()
        // If both status bits came in while paused, the question starts now and status is then
        // cleared.
        if (wasPaused) {
            if (status == 3) {
                startQuestion()
                status = 0
            }
            wasPaused = false
        }
        val c = boardContainer ?: return
        // In live mode, a countdown paused by onPauseHook resumes only if the question was
        // running.
        if (playbackResult == null) {
            if (c.boardTitle.getIfQAIsRunning()) {
                c.boardTitle.resume()
            }
        }
    }

    override fun onPauseHook() {
        super.onPauseHook()
        // Set before the board check, so it holds back the start even when the board is gone.
        wasPaused = true
        val c = boardContainer ?: return
        if (playbackResult == null) {
            if (c.boardTitle.getIfQAIsRunning()) {
                c.boardTitle.pause()
            }
        }
    }

    /**
     * The given pairs come first, so a caller's type or scene key is overwritten by the fixed
     * values.
     */
    private fun buildParams(vararg params: Pair<String, String>): HashMap<String, String> = hashMapOf(
        *params,
        Pair("type", "qa"),
        Pair("scene", getBusinessScene().toSceneName())
    )

    private fun buildJson(vararg params: Pair<String, String>): JSONObject {
        // question_id is added as a string on top of the tracking params.
        return JSONObject(buildParams(*params) as Map<*, *>).also {
            it.put("question_id", questionBean.questionId.toString())
        }
    }

    /**
     * submit_type appears only when it is set, and err_msg only for a failed send.
     */
    private fun makeHashParas(r: SubmitResult, e: Exception? = null): JSONObject {
        return JSONObject(hashMapOf<String, Any?>().apply {
            this["question_id"] = questionBean.questionId
            this["used_time"] = r.usedTime
            this["used_tips"] = r.usedTips
            this["add_time_cnt"] = r.addTimeCnt
            if (r.submitType != null) {
                this["submit_type"] = r.submitType
            }
            if (e != null) {
                this["err_msg"] = e.toString()
            }
        } as Map<*, *>)
    }

    fun canSkip(): Boolean = false

    fun isInteractive(): Boolean = true

    override fun isChannelBound() = true

    /**
     * The send of a result ended: nothing is in flight any more, and a failed one waits for retry.
     */
    private fun setResultPending(pending: Boolean) {
        // Clearing resultSet, with pending false, lets the next finish call reach super.finish.
        resultSet = false
        resultPending = pending
    }

    /**
     * Receives the room's answer to attachState and ties it back to finish: success completes a
     * deferred leave, and failure offers a retry.
     */
    private class ResultCallback(
            private val questionAnswer: QuestionAnswer,
            private val startTime: Long,
            private val result: SubmitResult
    ) : com.edu.daliai.middle.airoom.core.ResultCallback {

        override fun onComplete() {
            val map = hashMapOf("load_duration" to (SystemClock.uptimeMillis() - startTime).toDouble())
            questionAnswer.runtime.trackEvent(
                    "component",
                    "report",
                    questionAnswer.buildParams(
                            "report_status" to "success"),
                    map
            )
            questionAnswer.runtime.tracker.logInfo(
                    "qav2_set_result_succ", QavResultRouteKey, questionAnswer.makeHashParas(result))
            questionAnswer.switchAnswerShow(false)
            // Both flags must be cleared before finishing, or finish would defer again.
            questionAnswer.setResultPending(false)
            // When finish has not been called yet, only a log is written, and a later finish then
            // leaves at once.
            if (questionAnswer.nextId != null && questionAnswer.container != null) {
                questionAnswer.finish(questionAnswer.nextId)
            } else {
                questionAnswer.runtime.tracker.logInfo(
                        "qav2_to_finish_empty", QavResultRouteKey, questionAnswer.makeHashParas(result)
                        .put("finishId", questionAnswer.nextId)
                        .put("containerEmpty", questionAnswer.container == null)
                )
            }
        }

        override fun onError(e: Exception) {
            questionAnswer.runtime.trackEvent(
                    "component",
                    "report",
                    questionAnswer.buildParams(
                            "report_status" to "failure"),
                    null
            )
            questionAnswer.runtime.tracker.logResultError(
                    "qav2_set_result_fail", QavResultRouteKey, questionAnswer.makeHashParas(result, e)
            )
            questionAnswer.switchAnswerShow(false)
            // A failure marks the result as waiting for a retry. If finish was already requested,
            // the no-data view's action sends the same result again; otherwise the next finish
            // shows that view.
            questionAnswer.setResultPending(true)
            if (questionAnswer.nextId != null) {
                if (questionAnswer.boardContainer?.isNoDataShown() == false) {
                    questionAnswer.boardContainer!!.showNoDataView {
                        questionAnswer.setResult(result)
                    }
                }
            }
        }
    }

    /**
     * Handles a failed load by setting the failed flag and offering a no-data retry that runs
     * enterAnswer. It also reports the error to the communication and to the trackers.
     */
    private class FetchFailureHandler(
            private val questionAnswer:QuestionAnswer,
            private val failed: Ref.BooleanRef, private val updateStatus: (Int) -> Unit)
        :Consumer<Throwable>{
        override fun accept(e: Throwable) {
            failed.element = true
            // The retry only sets status bit 2 through enterAnswer; it does not load the question
            // again.
            questionAnswer.boardContainer?.showNoDataView {
                questionAnswer.enterAnswer(updateStatus)
            }
            questionAnswer.communication?.onError(e)
            e.printStackTrace()
            questionAnswer.runtime.tracker.logResultError("qav2_fetch_question_fail", QavQuestionRouteKey, questionAnswer.buildJson(
                "err_msg" to e.toString()
            ))
            questionAnswer.runtime.trackEvent("component","load", questionAnswer.buildParams("load_status" to "failure"), null)

        }
    }
}
