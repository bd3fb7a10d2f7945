/*
 * Keeps one room's quiz state: it fetches the full quiz record list, follows which quiz the
 * courseware page shows and whether the fsm "quiz" field is on or off, publishes the result
 * through LiveData, and submits answers. init wires everything. Requests on requestSubject run
 * requestQuizList, and each successful list is merged into quizList and the record maps. Page
 * pushes go to handlePage, and fsm pushes go to handleFsmState. Either handler may run before the
 * list arrives, so the list handler replays the last page and fsm data. checkActiveQuiz makes a
 * one-time popup decision once a page, an fsm status and a non-empty list are all present.
 */
package com.edu.classroom.quiz

import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bytedance.common.utility.Logger
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.ntp.NtpClock
import com.edu.classroom.base.rx.ioToMainSingle
import com.edu.classroom.base.rx.subscribeObservable
import com.edu.classroom.base.rx.subscribeObservableWithError
import com.edu.classroom.base.sdkmonitor.QualityMonitor
import com.edu.classroom.base.sdkmonitor.SdkMonitorReporter
import com.edu.classroom.base.utils.GsonHolder
import com.edu.classroom.courseware.api.CoursewareService
import com.edu.classroom.courseware.api.interactive.InteractiveEventListener
import com.edu.classroom.courseware.api.interactive.InteractiveEventMessageType
import com.edu.classroom.courseware.api.provider.CourseWareLogger
import com.edu.classroom.courseware.api.provider.entity.KeynotePage
import com.edu.classroom.courseware.api.provider.entity.OptionAnswer
import com.edu.classroom.courseware.api.provider.keynote.lego.quiz.LegoQuizMode
import com.edu.classroom.message.MessageDispatcher
import com.edu.classroom.message.MessageListener
import com.edu.classroom.message.fsm.CommonFieldData
import com.edu.classroom.message.fsm.FsmSubscriber
import com.edu.classroom.page.api.PageDataService
import com.edu.classroom.quiz.api.QuizCallback
import com.edu.classroom.quiz.api.QuizLogger
import com.edu.classroom.quiz.api.QuizRepository
import com.edu.classroom.quiz.api.QuizStatus
import com.edu.classroom.quiz.api.model.QuizAnswer
import com.edu.classroom.quiz.api.model.QuizInfo
import com.edu.classroom.quiz.api.model.QuizQuestionInfo
import com.edu.classroom.quiz.api.model.UserAnswer
import com.edu.classroom.quiz.repo.QuizRepository as QuizRepoImpl
import com.edu.classroom.stimulate.core.StimulateSubscriber
import com.edu.classroom.stimulate.core.entity.StimulateEntity
import com.edu.ev.latex.android.AnswerTagListener
import com.edu.ev.latex.android.HtmlTagHandler
import com.google.gson.reflect.TypeToken

import edu.drariza.common.FsmField
import edu.drariza.common.GroupInfo
import edu.drariza.common.GroupType
import edu.drariza.page.GetGroupInteractiveStatusResponse
import edu.drariza.page.GroupInteractiveEvent
import edu.drariza.page.GroupInteractiveStatusInfo
import edu.drariza.page.InteractiveStatusInfo
import edu.drariza.page.Page
import edu.drariza.page.PageType
import edu.drariza.page.SubmitGroupInteractiveEventResponse
import edu.drariza.page.SyncDataType
import edu.drariza.page.UpdateGroupInteractiveStatusResponse
import edu.drariza.quiz.GetUserFullQuizRecordResponse
import edu.drariza.quiz.InteractiveQuestionType
import edu.drariza.quiz.InteractiveStrategy
import edu.drariza.quiz.OptionLayout
import edu.drariza.quiz.QuestionMode
import edu.drariza.quiz.Quiz
import edu.drariza.quiz.QuizData
import edu.drariza.quiz.QuizQuestion
import edu.drariza.quiz.QuizRecord
import edu.drariza.quiz.QuizState
import edu.drariza.quiz.QuizStimulateContent
import edu.drariza.quiz.SubmitOptionResponse
import edu.drariza.quiz.SubmitQuizResponse
import edu.drariza.quiz.UserOptionAnswer
import edu.drariza.quiz.UserQuestionRecord
import edu.drariza.quiz.UserQuizAnswer
import edu.drariza.quiz.UserQuizRecord

import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.functions.BiPredicate
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.subjects.PublishSubject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

import org.json.JSONException
import org.json.JSONObject

import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.concurrent.CopyOnWriteArrayList

import javax.inject.Inject

import kotlin.coroutines.CoroutineContext

/**
 * 答题管理基类
 * 拉取答题列表，处理 page、fsm 与答题相关消息，提交答案
 */
abstract class BaseQuizManager(
    /** 房间ID **/
    private val roomId: String,
    private val stimulateManager: StimulateSubscriber
) : QuizRepository, CoroutineScope {

    companion object

    /**
     * A fetch trigger. forced lets a request pass the duplicate filter in init, and equality is
     * data-class equality on both fields. Every request sent in this class is built with forced =
     * true.
     */
    private data class Request(val roomId: String, val forced: Boolean)

    /**
     * Set by injection. Being lateinit, it must be set before init reads it.
     */
    @Inject
    lateinit var fsmManager: FsmSubscriber

    @Inject
    lateinit var repo: QuizRepoImpl

    @Inject
    lateinit var coursewareManager: CoursewareService

    @Inject
    lateinit var messageDispatcher: MessageDispatcher

    @Inject
    lateinit var pageManager: PageDataService

    /**
     * Backs coroutineContext, so coroutines launched from this scope use MainScope's context.
     */
    private val coroutineScope = MainScope()
    /**
     * Carries fetch triggers into the pipeline that init subscribes. A PublishSubject has no
     * replay, so an onNext sent before init has subscribed is lost.
     */
    private val requestSubject: PublishSubject<Request> = PublishSubject.create<Request>()

    /**
     * The last quiz page seen by handlePage. It stays null while no page has come or after a
     * non-quiz page, and it is only set when page.quiz is non-null.
     */
    private var currentPage: Page? = null
    /**
     * Once true, checkActiveQuiz returns at once. Nothing in this class sets it back to false, so
     * the popup decision is made at most once per instance.
     */
    private var pageHandled = false

    /**
     * Holds the request pipeline, the page subscription and the page-version subscription. clear
     * empties it.
     */
    private val disposable by lazy { CompositeDisposable() }
    /**
     * The QuizInfo list from the last successful fetch. It is cleared on a page version change.
     * While it is empty, findQuiz starts a fetch instead of searching.
     */
    val quizList by lazy { ArrayList<QuizInfo>() }
    /**
     * Requests whose fetch is in flight. An entry is added on subscribe and removed in doFinally,
     * whether the fetch succeeds or fails.
     */
    private val requestSet by lazy { LinkedHashSet<Request>() }
    /**
     * The quiz id from the latest fsm message with a non-empty id. It is not the page's quiz.
     */
    final override var currentQuizId: String? = ""
        private set

    /**
     * Quiz records by quiz id. putAll merges each fetch, so ids missing from a newer response keep
     * their old entry. toQuizStatus rewrites quiz_state as the fsm turns a quiz on or off.
     */
    val quizRecordMap by lazy {
        LinkedHashMap<String, QuizRecord>()
    }

    /**
     * User records by quiz id, filled by each fetch and by every submit response that carries a
     * record.
     */
    val userQuizRecordMap by lazy {
        LinkedHashMap<String, UserQuizRecord>()
    }

    /** 直播间答题状态，开始或者结束 */
    private val quizStatusLiveData = MutableLiveData<QuizStatus>()
    /** 直播问题状态 */
    override val quizStatusData: LiveData<QuizStatus> get() = quizStatusLiveData

    /** 直播间FSM状态，开始或者结束 */
    private val quizOnLiveData = MutableLiveData<Boolean>()
    /**
     * Set to true for QuizOn and false for any other status, but only when the status differs from
     * lastFieldStatus.
     */
    override val isQuizEnabledData: LiveData<Boolean> = quizOnLiveData
    private val groupInteractLiveData = MutableLiveData<Boolean>()
    /**
     * Receives the same value as isQuizEnabledData on each fsm status change.
     */
    override fun beginGroupInteract(): LiveData<Boolean> = groupInteractLiveData

    /**  当前问题数据 */
    private val currentQuizLiveData = MutableLiveData<QuizInfo>()
    /** 当前问题数据 */
    fun mutableCurrentQuiz() = currentQuizLiveData
    override val quizInfoData: LiveData<QuizInfo> get() = currentQuizLiveData

    private val submitErrorCodeLiveData = MutableLiveData<Int>()
    private val submitErrorCode: LiveData<Int> = submitErrorCodeLiveData

    /** 当前问题 id */
    override val quizIdData: LiveData<String> get() = questionIdLiveData
    /**
     * Written by goToQuestion, and reset to null by release and stop.
     */
    private val questionIdLiveData = MutableLiveData<String>()

    /** 当前活跃问题 */
    private val activeQuizLiveData = MutableLiveData<QuizInfo>()
    /**
     * Receives the quiz to pop up, posted once by checkActiveQuiz.
     */
    override val quizModelData: LiveData<QuizInfo> get() = activeQuizLiveData

    /** 当前是否是互动课题 */
    fun interactiveState(): LiveData<Boolean> = interactiveFlagLiveData
    /**
     * Becomes true when an interactive quiz turns on and false when it ends, as decided in
     * toQuizStatus.
     */
    private val interactiveFlagLiveData = MutableLiveData<Boolean>()

    /**
     * The latest fsm status. Null means no fsm message since creation, release or stop, and
     * checkActiveQuiz waits while it is null.
     */
    private var lastFieldStatus: FsmField.FieldStatus? = null
    /**
     * The latest fsm payload, replayed by init once the quiz list lands.
     */
    private var lastQuizField: CommonFieldData<QuizData>? = null

    /**
     * 创建QuizInfo对象，由子类实现
     */
    abstract fun buildQuizInfo(
        quizRecord: QuizRecord?,
        userQuizRecord: UserQuizRecord?,
        quiz: Quiz,
        cdnAddr: String?,
        stimulateContent: String?
    ): QuizInfo

    override val coroutineContext: CoroutineContext
        get() = coroutineScope.coroutineContext

    /**
     * -1 means no page version has been recorded yet. The first version is only stored and does
     * not trigger a refetch.
     */
    private var lastPageVersion = -1

    /**
     * NtpClock time of the latest submitQuiz call. The success callback reads it for the duration
     * and trace id, then resets it to 0.
     */
    private var requestStartTime = 0L

    /** 答题manager状态：-1 未初始化，1 已初始化，2 已释放 */
    var managerState = -1
        /**
         * init returns early in state 1 and clear returns early in state 2. init after clear runs
         * again and subscribes anew.
         */
        private set

    /**
     * Moves to another question only inside the quiz already shown, and only when the id differs,
     * so repeated page pushes do not re-emit. Example: current quiz "q1" with question "a". A call
     * with ("q1", "b") sets "b". A call with ("q2", "b") or ("q1", "a") does nothing.
     */
    open fun goToQuestion(quizId: String?, questionId: String?) {
        if (currentQuizLiveData.value != null) {
            if (currentQuizLiveData.value!!.quizId == quizId && questionIdLiveData.value != questionId) {
                QuizLogger.logInfo("go question page $quizId $questionId")
                questionIdLiveData.value = questionId
            }
        }
    }

    /**
     * A page with no quiz id, or any page type other than PageTypeQuiz, clears the current quiz
     * and page. It also closes the popup check, because pageHandled becomes true.
     */
    private fun handlePage(page: Page?) {
        val quizId = page?.quiz?.quiz_id
        if (page == null || quizId == null || page.page_type != PageType.PageTypeQuiz) {
            currentQuizLiveData.value = null
            currentPage = null
            pageHandled = true
            return
        }
        // Stored before checkActiveQuiz, which needs the page to find the quiz to pop up.
        currentPage = page
        checkActiveQuiz()
        // While a quiz is running, the current quiz changes only if none is set or the page names
        // another quiz. A quiz whose record is already ended is shown as QuizEnded, and a page's
        // question is opened for it.
        if (isQuizBegun()) {
            if (currentQuizLiveData.value == null || page.quiz!!.quiz_id != currentQuizLiveData.value?.quizId) {
                // findQuiz can return null and start a fetch. The current quiz then comes with the
                // list.
                val quizId = findQuiz(page.quiz!!.quiz_id)
                if (null != quizId) {
                    //当前缓存的当前状态
                    var qs = QuizStatus.QuizUnInit
                    quizRecordMap[page.quiz!!.quiz_id]?.let {
                        if (it.quiz_state == QuizState.QuizStateEnded) {
                            qs = QuizStatus.QuizEnded
                            Logger.d("BaseQuizManager", "handle page isInQuizing:$page quizStatus:$qs")
                        }
                    }
                    // Set before goToQuestion, because goToQuestion compares against this value.
                    currentQuizLiveData.value = quizId
                    quizStatusLiveData.value = qs
                    if (qs == QuizStatus.QuizEnded) {
                        // 答题结束自动跳转到详情页
                        goToQuestion(page.quiz!!.quiz_id, page.quiz!!.question_id)
                    }
                }
            }
        } else if (page.quiz!!.quiz_id != currentQuizLiveData.value?.quizId) {
            val quizId = findQuiz(page.quiz!!.quiz_id)
            if (null == quizId) return

            var quizStatus = QuizStatus.QuizUnInit
            quizRecordMap[page.quiz!!.quiz_id]?.let {
                if (it.quiz_state == QuizState.QuizStateEnded) {
                    quizStatus = QuizStatus.QuizEnded
                }
            }
            quizId.setQuizStatus(quizStatus)
            currentQuizLiveData.value = quizId
            quizStatusLiveData.value = quizStatus
            Logger.d("BaseQuizManager", "handle page !isInQuizing not equals:$page quizStatus:$quizStatus")
            if (quizStatus == QuizStatus.QuizEnded) {
                // 答题结束自动跳转到详情页
                goToQuestion(page.quiz!!.quiz_id, page.quiz!!.question_id)
            }
        } else if (quizStatusLiveData.value != QuizStatus.QuizUnInit) {
            goToQuestion(page.quiz!!.quiz_id, page.quiz!!.question_id)
        }
    }

    /** 答题是否已开始 */
    open fun isQuizBegun(): Boolean =
        quizStatusLiveData.value == QuizStatus.QuizBegin

    /**
     * Maps an fsm status to a QuizStatus for quiz quizId and keeps the cached record's quiz_state
     * in step. The start and end logs and the interactive flag fire only on a transition, judged
     * by the current quizStatusLiveData value. So repeated QuizOn messages log "quiz_start" once.
     */
    private fun toQuizStatus(quizId: String, fsmState: FsmField.FieldStatus): QuizStatus {
        val quizStatus = when (fsmState) {
            FsmField.FieldStatus.QuizOn -> {
                QuizStatus.QuizBegin.also {
                    quizRecordMap[quizId]?.let {
                        if (it.quiz_state !== QuizState.QuizStateBegun) {
                            quizRecordMap[quizId] =
                                it.newBuilder().quiz_state(QuizState.QuizStateBegun)
                                    .build()
                        }
                    }

                    // Still the old status here, because handleFsmState assigns the new one only
                    // after this returns.
                    if (quizStatusLiveData.value != QuizStatus.QuizBegin) {
                        //埋点-答题开始
                        QuizLogger.logInfo("quiz_start", Bundle().apply {
                            putString("quiz_id", quizId)
                        })

                        if (isQuizInteractive(quizId)) { // 添加互动题的状态判断
                            interactiveFlagLiveData.value = true
                        }
                    }
                }
            }
            // QuizOff ends a quiz only if it was running. Otherwise the cached record decides:
            // ended gives QuizEnded, anything else or no record gives QuizDefault.
            FsmField.FieldStatus.QuizOff -> {
                if (quizStatusLiveData.value == QuizStatus.QuizBegin) {
                    QuizStatus.QuizEnded.also {
                        quizRecordMap[quizId]?.let {
                            if (it.quiz_state !== QuizState.QuizStateEnded) {
                                quizRecordMap[quizId] =
                                    it.newBuilder().quiz_state(QuizState.QuizStateEnded)
                                        .build()
                            }
                        }
                        //埋点-答题结束
                        QuizLogger.logInfo("quiz_end", Bundle().apply { putString("quiz_id", quizId) })

                        if (isQuizInteractive(quizId)) {
                            interactiveFlagLiveData.value = false
                        }
                    }
                } else {
                    quizRecordMap[quizId]?.let { if (it.quiz_state === QuizState.QuizStateEnded) QuizStatus.QuizEnded else QuizStatus.QuizDefault }
                        ?: QuizStatus.QuizDefault
                }
            }
            else -> QuizStatus.QuizDefault
        }
        return quizStatus;
    }

    /**
     * A null version counts as -1. A refetch happens only when a known version changes to another
     * value. Example: versions 3, 3, 4 refetch once, at 4. Versions 3, null, 5 refetch at null;
     * then -1 is stored, so 5 is only recorded. Errors are ignored.
     */
    private fun observePageVersion() {
        pageManager.getPageData()
            .subscribeObservableWithError(
                disposable,
                { pageData ->
                    val pageVersion = pageData.version ?: -1
                    if (lastPageVersion != -1 && lastPageVersion != pageVersion) {
                        // page变化,清除缓存数据，重新拉取一下
                        quizList.clear()
                        requestSubject.onNext(Request(roomId, true))
                        QuizLogger.logInfo("page version update quizInfo")
                    }
                    lastPageVersion = pageVersion
                },
                { }
            )
    }

    /**
     * Sends both group-interactive message kinds to the open handlers, which pass them to every
     * registered InteractiveEventListener.
     */
    private fun observeGroupInteractiveMessage() {
        messageDispatcher.subscribe("group_interactive_event", object : MessageListener<GroupInteractiveEvent> {
            override fun onMessage(data: GroupInteractiveEvent?) {
                this@BaseQuizManager.onGroupInteractiveEvent(data)
            }
        })

        messageDispatcher.subscribe("group_interactive_status", object : MessageListener<GroupInteractiveStatusInfo> {
            override fun onMessage(data: GroupInteractiveStatusInfo?) {
                this@BaseQuizManager.onGroupInteractiveStatus(data)
            }
        })
    }

    /**
     * Sends quiz_stimulate messages to handleQuizStimulate.
     */
    private fun observeQuizStimulate() {
        messageDispatcher.subscribe("quiz_stimulate", object : MessageListener<QuizStimulateContent> {
            override fun onMessage(data: QuizStimulateContent?) {
                this@BaseQuizManager.handleQuizStimulate(data)
            }
        })
    }

    /**
     * Handles an fsm "quiz" push. Messages with a null or empty quiz id are dropped whole, so
     * lastFieldStatus and currentQuizId keep their old values. Example: current quiz "q1", status
     * QuizUnInit, QuizOn for "q1" gives QuizBegin. A later QuizOff gives QuizEnded and opens the
     * page's question.
     */
    private fun handleFsmState(commonFieldData: CommonFieldData<QuizData>) {
        val quizData = commonFieldData.data
        val quizId = quizData.quiz_id
        if (quizId.isNullOrEmpty()) {
            return
        }
        // Compared before lastFieldStatus is updated at the end, so the on/off LiveData only
        // changes on an actual status change.
        if (commonFieldData.status != lastFieldStatus) {
            quizOnLiveData.value = commonFieldData.status == FsmField.FieldStatus.QuizOn
            groupInteractLiveData.value = commonFieldData.status == FsmField.FieldStatus.QuizOn
        }
        // The status is computed only for the quiz being shown. An fsm quiz that differs from it,
        // or any fsm quiz while none is shown, sets QuizUnInit.
        if (quizData.quiz_id == currentQuizLiveData.value?.quizId) {
            val quizStatus = toQuizStatus(quizData.quiz_id!!, commonFieldData.status)
            currentQuizLiveData.value?.setQuizStatus(quizStatus)
            if (quizStatus != quizStatusLiveData.value) {
                QuizLogger.reportQuizStatus(quizStatus)
                quizStatusLiveData.value = quizStatus
                // 答题结束自动跳转到详情页
                if (quizStatus == QuizStatus.QuizEnded && currentPage != null) {
                    Logger.d("BaseQuizManager", "handle page handleFsm QuizEnded")
                    // currentPage is only ever set to a page with a non-null quiz, so the
                    // double-bang on quiz holds here.
                    goToQuestion(currentPage!!.quiz!!.quiz_id, currentPage!!.quiz!!.question_id)
                }
            }
        } else {
            quizStatusLiveData.value = QuizStatus.QuizUnInit
        }
        // Updated after the status work and before checkActiveQuiz, which needs lastFieldStatus to
        // be set.
        currentQuizId = quizData.quiz_id
        lastFieldStatus = commonFieldData.status
        checkActiveQuiz()
    }

    /**
     * Wraps fetchQuizList so that the request stays in requestSet from subscribe until the Single
     * ends. hasRequest uses this to avoid a second fetch.
     */
    private fun requestQuizList(request: Request): Single<Result<Pair<GetUserFullQuizRecordResponse, List<QuizInfo>>>> {
        return fetchQuizList(roomId)
            .doOnSubscribe { requestSet.add(request) }
            .doOnSuccess(Consumer { })
            .doFinally(Action {
                requestSet.remove(request)
            })
    }

    /**
     * 根据答题 id 查找，列表为空时请求答题列表
     */
    open fun findQuiz(quizId: String): QuizInfo? {
        // A non-empty list is only searched, with no fetch. A missing id returns null.
        if (quizList.isNotEmpty()) {
            return quizList.find { it.quizId == quizId }
        } else {
            // With an empty list, a forced request is sent unless one for this room is in flight.
            // The caller gets null now, and the list handler in init later replays the current
            // page.
            if (!hasRequest(roomId)) {
                requestSubject.onNext(Request(roomId, true))
                QuizLogger.logInfo("request quiz list by start quiz action")
            }
        }
        return null
    }

    /**
     * Matches on roomId only, so any in-flight request for the room counts, forced or not.
     */
    private fun hasRequest(roomId: String): Boolean {
        requestSet.forEach { request ->
            if (request.roomId == roomId) {
                return true
            }
        }
        return false
    }

    /**
     * Builds one QuizInfo per quiz in response order, taking that quiz's records and stimulate
     * content from the response maps. A missing map or key gives null. Failures are returned as
     * Result.failure instead of an Rx error. An error from the Single inside flatMapSingle would
     * end the whole request pipeline and stop later fetches.
     */
    private fun fetchQuizList(roomId: String): Single<Result<Pair<GetUserFullQuizRecordResponse, List<QuizInfo>>>> {
        QuizLogger.reportGetQuizList()
        return repo.getFullQuizRecord(roomId)
            .map { response ->
                Pair(
                    response, response.quiz_list.map { quiz ->
                        buildQuizInfo(
                            response.quiz_record_map?.get(quiz.quiz_id),
                            response.user_quiz_record_map?.get(quiz.quiz_id),
                            quiz,
                            response.ea_cdn_prefix,
                            response.quiz_stimulate_content_map?.get(quiz.quiz_id)
                        )
                    }
                )
            }.map { pair ->
                Result.success(pair)
            }.onErrorReturn(Function<Throwable, Result<Pair<GetUserFullQuizRecordResponse, List<QuizInfo>>>> {
                Result.failure(it)
            }).ioToMainSingle()

    }

    /**
     * Submits one quiz answer and reports it. The log duration is NtpClock time since this call.
     * The monitor durations are wall-clock time since subscribe. Whether the quiz is interactive
     * is read once, now, from quizList.
     */
    private fun submitQuiz(
        roomId: String,
        quizId: String,
        answer: UserQuizAnswer,
        group_info: List<GroupInfo>?,
        urgent_answered: Boolean,
        score_speed: Long
    ): Single<SubmitQuizResponse> {
        requestStartTime = NtpClock.now()
        var subscribeTime = 0L
        val user_question_answer_map = answer.user_question_answer_map
        QuizLogger.reportSubmitAnswer(quizId, user_question_answer_map, urgent_answered, score_speed)
        // Chooses the monitor category names below. A quiz missing from quizList counts as static.
        val interactive = isQuizInteractive(quizId) // 是否互动题

        return repo.submitQuiz(roomId, quizId, answer, group_info, urgent_answered, score_speed)
            .doOnSubscribe {
                //埋点-提交答案
                QuizLogger.logInfo("quiz_submit_begin", Bundle().apply {
                    putString("quiz_id", quizId)
                    putString("answer", answer.user_question_answer_map?.toString())
                    putString("trace_id", QualityMonitor.formatTraceId(requestStartTime))
                })
                subscribeTime = System.currentTimeMillis()
            }
            .doOnSuccess(
                Consumer<SubmitQuizResponse> {
                    QuizLogger.reportSubmitAnswerSuccess(quizId)
                    //埋点-提交成功
                    val duration = NtpClock.now() - requestStartTime
                    QuizLogger.logInfo("quiz_submit_end", Bundle().apply {
                        putString("quiz_id", quizId)
                        putInt("status", 0)
                        putLong("duration", duration)
                        putString("trace_id", QualityMonitor.formatTraceId(requestStartTime))
                        putString("quiz_type", quizTypeName(interactive))
                    })
                    requestStartTime = 0
                    // sdk monitor
                    try {
                        val category = JSONObject()
                        val metric = JSONObject()
                        if (interactive) {
                            category.put("quiz_submit_result", 0)
                            metric.put("quiz_submit_duration", System.currentTimeMillis() - subscribeTime)
                        } else {
                            category.put("quiz_static_submit_result", 0)
                            metric.put("quiz_static_submit_duration", System.currentTimeMillis() - subscribeTime)
                        }
                        SdkMonitorReporter.reportEvent(
                            "classroom_quiz_service",
                            category,
                            metric,
                            null
                        )
                    } catch (e: JSONException) {
                    }

                    // A second report keyed by question mode. A quiz missing from quizList gives
                    // -1, which toQuizModeName labels "unknown".
                    try {
                        val category = JSONObject()
                            .put("quiz_submit_result_new", 0)
                            .put(
                                "file_type",
                                toQuizModeName(
                                    quizList.find { it.quizId == quizId }?.questionMode?.value ?: -1
                                )
                            )
                        val metric = JSONObject()
                            .put("quiz_submit_duration_new", System.currentTimeMillis() - subscribeTime)
                        SdkMonitorReporter.dispatchEvent(
                            "classroom_quiz_service",
                            category,
                            metric,
                            null
                        )
                    } catch (e: JSONException) {
                    }
                }
            )
            .doOnError(
                Consumer<Throwable> {
                    QuizLogger.reportSubmitAnswerFailed(quizId, it.toString())
                })
    }

    /**
     * On success, every registered QuizCallback gets onOptionSubmitted. Failures are only reported
     * and still reach the caller.
     */
    private fun submitOptionQuiz(
        quizId: String,
        optionId: String,
        answer: Map<String, UserOptionAnswer>,
        group_info: List<GroupInfo>
    ): Single<SubmitOptionResponse> {
        return repo.submitOptionQuiz(
            roomId, quizId, optionId,
            answer, group_info
        ).doOnSuccess(Consumer<SubmitOptionResponse> {
            QuizLogger.reportSubmitOptionSuccess(quizId, optionId)
            quizListeners.forEach { it.onOptionSubmitted() }
        })
            .doOnError(Consumer<Throwable> {
                QuizLogger.reportSubmitOptionFailed(quizId, it.toString())
            })
    }

    /**
     * Merges a submit response into local state. Nothing happens without a response or a user
     * record. A quiz not in quizList only updates userQuizRecordMap.
     */
    open fun updateQuizResponse(quizId: String, response: SubmitQuizResponse?) {
        if (response == null) {
            return
        }
        if (response.user_quiz_record == null) {
            return
        }
        val userQuizRecord = response.user_quiz_record
        userQuizRecordMap[quizId] = userQuizRecord
        // The QuizInfo takes the current LiveData status, the new record and the submitted flag.
        // Its QuizAnswer is rebuilt from each question's userAnswer in question order.
        quizList.find { it.quizId == quizId }?.let { quizInfo ->
            quizInfo.setQuizStatus(quizStatusLiveData.value)
            quizInfo.setUserQuizRecord(userQuizRecord)
            quizInfo.setSubmitted(true)
            val quizAnswer = QuizAnswer()
            quizAnswer.setAnswerList(ArrayList())
            quizInfo.questionList?.forEach { questionInfo ->
                updateQuestionRecord(questionInfo, userQuizRecord.user_question_record_map?.get(questionInfo.questionId))
                quizAnswer.answerList.add(questionInfo.userAnswer)

            }
            quizInfo.setQuizAnswer(quizAnswer)
            quizInfo.setStimulateContent(response.stimulate_content)
            // Re-emitted only for the quiz on screen, so its observers see the new record.
            if (quizId == currentQuizLiveData.value?.quizId) {
                currentQuizLiveData.value = quizInfo
            }
        }
    }

    /** Puts the student's recorded answer of a question on it; no record leaves it as it was. */
    fun updateQuestionRecord(questionInfo: QuizQuestionInfo, record: UserQuestionRecord?) {
        if (record == null) return
        questionInfo.userAnswer = UserAnswer().apply {
            questionId = questionInfo.questionId
            content = record.user_answers
            answerState = record.answer_state
            // A missing is_right counts as not right.
            isRight = record.is_right ?: false
        }
    }

    /**
     * Turns a server question into a QuizQuestionInfo. It collects answer tag ids, cleans the
     * content, parses the answers and options JSON, picks the option layout, and for some question
     * types builds the option map, the per-option answer JSON and the preselected options. A null
     * question gives empty or default fields.
     */
    fun buildQuestionInfo(
        question: QuizQuestion?,
        cdnPrefix: String
    ): QuizQuestionInfo {
        val qi = QuizQuestionInfo()
        // 初始化 answerIds
        if (qi.answerIds == null) {
            qi.setAnswerIds(ArrayList<String>())
        } else {
            qi.answerIds.clear()
        }
        // A placeholder at index 0. The answer tag ids found in the content follow it in order.
        qi.answerIds.add("")

        val questionContent = question?.question?.content ?: ""
        HtmlTagHandler.fromHtml(questionContent, object : AnswerTagListener {
            override fun onAnswerTag(id: String) {
                qi.answerIds.add(id)
            }
        })
        val question_id = question?.question?.question_id ?: ""
        qi.setQuestionId(question_id)
        val options = question?.question?.options ?: ""
        qi.setOptions(options)

        qi.setAnswers(question?.question?.answers ?: "")
        val hintText = question?.question?.hint_text ?: ""
        qi.setHintText(hintText)
        qi.cdnPrefix = cdnPrefix

        qi.setQuestionMode(question?.question_mode)
        qi.setInteractiveIndex(question?.interactive_index ?: 0)
        qi.setInteractiveStep(question?.interactive_step ?: 0)
        qi.setInteractiveQuestionType(
            question?.interactive_question_type
                ?: InteractiveQuestionType.InteractiveQuestionTypeUnknown
        )
        qi.setStrategy(question?.strategy ?: InteractiveStrategy.InteractiveStrategyUnknown)

        qi.setCocosIndex(question?.cocos_index ?: 0)
        qi.setCocosStep(question?.cocos_step ?: 0)

        // Answers parse as answer key to OptionAnswer. Options parse as options key to (option key
        // to text). A parse failure leaves the map null.
        val mapType = object : TypeToken<Map<String, OptionAnswer>>() {

        }.type
        val optionsMapType = object : TypeToken<Map<String, Map<String, String>>>() {

        }.type
        var answerMap: Map<String, OptionAnswer>? = null
        try {
            answerMap = GsonHolder.gson
                .fromJson<Map<String, OptionAnswer>>(question?.question?.answers ?: "", mapType)
        } catch (exception: Exception) {
        }
        var optionsMap: Map<String, Map<String, String>>? = null
        try {
            optionsMap =
                GsonHolder.gson.fromJson<Map<String, Map<String, String>>>(question?.question?.options ?: "", optionsMapType)
        } catch (exception: Exception) {
        }

        qi.setContent(
            question?.question?.content?.let {
                // Case-insensitive and lazy across newlines, so each empty answer tag becomes "(
                // )". Example: "1+1=<answer id=a></answer>" becomes "1+1=( )". The second regex
                // then drops empty audio tags.
                Regex("(?i)<answer((.|\\n)*?)></answer>").replace(it, "( )")
            } ?: ""
        )

        val processText = qi.content?.let {
            Regex("(?i)<audio((.|\\n)*?)></audio>").replace(it, "")
        } ?: ""

        qi.setContent(processText)

        var userCommitAnswer: OptionAnswer? = null
        // The entry for the first answer id. An empty id falls back to key "0".
        if (answerMap != null) {
            userCommitAnswer =
                answerMap[if (TextUtils.isEmpty(qi.answerIds[0])) "0" else qi.answerIds[0]]
        }

        qi.setAnswerMap(answerMap)

        var question_type: String? = null
        if (userCommitAnswer != null) {
            question_type = userCommitAnswer.questionType
        }

        // The server enum value as a string comes first. The OptionAnswer's questionType is used
        // only when the server gives none.
        qi.setQuestionType(question?.question?.question_type?.value?.toString())

        if (qi.questionType == null) {
            qi.setQuestionType(question_type)
        }

        if (question?.content_url_info_list != null) {
            val tmp =
                ArrayList<QuizQuestionInfo.ContentUrl>()
            question.content_url_info_list!!.forEach {
                tmp.add(QuizQuestionInfo.ContentUrl().apply {
                    setPdfUrls(it.pdf_urls)
                    setImgUrls(it.img_urls)
                })
            }
            qi.setContentUrlList(tmp)
        }


        val selectRes = LinkedHashMap<String, String>()
        //设置初始选择项
        val selectItems = LinkedHashSet<String>()
        // 选项布局
        val optionConfigs = QuizQuestionInfo.OptionConfig()

        // Type "43" gets OptionLayoutOneMulFour; every other type gets OptionLayoutTwoMulTwo.
        if ("43" == qi.questionType) {//选择对错
            optionConfigs.setLayout(OptionLayout.OptionLayoutOneMulFour.value)
        } else {
            optionConfigs.setLayout(OptionLayout.OptionLayoutTwoMulTwo.value)
        }
        qi.optionConfig = optionConfigs

        // Options come from optionsMap under the answer's optionsKey. The one key equal to the
        // first recorded answer is preselected. Each option also gets a JSON map {answer key:
        // OptionAnswer with just that option}. Example: options A and B with answer ["B"] give
        // selected {B}, and selectRes["A"] holds a map under "0" whose answerList is ["A"].
        if ("1" == qi.questionType) {//单选题
            val choiceIndex = userCommitAnswer?.answerList?.get(0)
            val choiceOptionsKey = userCommitAnswer?.optionsKey
            qi.setOptionMap(optionsMap?.get(choiceOptionsKey))

            if (qi.optionMap != null) {
                for (key in qi.optionMap.keys) {
                    if (key == choiceIndex) {
                        selectItems.add(key)
                    }

                    val oa = OptionAnswer()
                    oa.setQuestionType(question_type)
                    oa.setOptionsKey(userCommitAnswer?.optionsKey)

                    oa.setAnswerList(ArrayList<String>())
                    oa.answerList.add(key)
                    selectRes[key] =
                        GsonHolder.gson.toJson(
                            mutableMapOf<String, OptionAnswer>().apply {
                                put(if (TextUtils.isEmpty(qi.answerIds[0])) "0" else qi.answerIds[0], oa)
                            })
                }
                qi.setOptionAnswerMap(selectRes)
            }
        } else if ("43" == qi.questionType) {//选择对错
            val isRightAnswer = userCommitAnswer?.answerList?.get(0)
            qi.setOptionMap(LinkedHashMap<String, String>())
            qi.optionMap["1"] = "正确"
            qi.optionMap["0"] = "错误"

            if ("0" == isRightAnswer) {//错误
                selectItems.add("0")
            } else if ("1" == isRightAnswer) {//正确
                selectItems.add("1")
            }

            for (selectedIndex in qi.optionMap.keys) {
                val oa = OptionAnswer()
                oa.setQuestionType(question_type)
                oa.setOptionsKey(userCommitAnswer?.optionsKey)

                oa.setAnswerList(ArrayList<String>())
                oa.answerList.add(selectedIndex)
                selectRes[selectedIndex] =
                    GsonHolder.gson.toJson(mutableMapOf<String, OptionAnswer>().apply {
                        put(if (TextUtils.isEmpty(qi.answerIds[0])) "0" else qi.answerIds[0], oa)
                    })
            }
            qi.setOptionAnswerMap(selectRes)
        } else if ("7" == qi.questionType) {//多选题
            val choices = userCommitAnswer?.optionsKey
            qi.setOptionMap(optionsMap?.get(choices))
            if (qi.optionMap != null) {
                for (key in qi.optionMap.keys) {
                    if (userCommitAnswer?.answerList.orEmpty().contains(key)) {
                        selectItems.add(key)
                    }

                    val oa = OptionAnswer()
                    oa.setQuestionType(question_type)
                    oa.setOptionsKey(userCommitAnswer?.optionsKey)
                    oa.setAnswerList(ArrayList<String>())
                    oa.answerList.add(key)
                    selectRes[key] = GsonHolder.gson
                        .toJson(mutableMapOf<String, OptionAnswer>().apply {
                            put(if (TextUtils.isEmpty(qi.answerIds[0])) "0" else qi.answerIds[0], oa)
                        })
                }
                qi.setOptionAnswerMap(selectRes)
            }
        } else if ("29" == qi.questionType && userCommitAnswer != null) {
            userCommitAnswer.answerList?.forEach { findItem ->
                selectItems.add(findItem)
            }
        }
        qi.setSelectedOptions(selectItems)
        return qi
    }

    /**
     * Decides at most once whether to pop up the page's quiz. It runs after a page, an fsm message
     * or a list, and waits (without closing) until all three exist. It closes when the fsm is not
     * QuizOn, when the quiz has popups disabled, or when the quiz is not found. Example: page,
     * then list, then QuizOn: only the third call posts the quiz.
     */
    private fun checkActiveQuiz() {
        if (pageHandled) {
            return
        }
        if (lastFieldStatus == null || currentPage == null) {
            return
        }
        if (quizList.isEmpty()) {
            return
        }
        // 在开始答题的状态才触发弹题
        if (lastFieldStatus != FsmField.FieldStatus.QuizOn) {
            pageHandled = true
            return
        }
        currentPage?.quiz?.quiz_id?.takeIf { it.isNotEmpty() }?.let { quizId ->
            quizList.find { it.quizId == quizId }?.let {
                if (!it.isPopupEnabled) {
                    pageHandled = true
                    return
                }
                // postValue, so observers get the quiz on a later main-thread pass.
                activeQuizLiveData.postValue(it)
            }
        }
        pageHandled = true
    }

    /**
     * Sets up fetching and listening. The request pipeline is subscribed before the first onNext,
     * because requestSubject does not replay. Calling it again while in state 1 does nothing.
     */
    open fun init() {
        Logger.d("BaseQuizManager", "init managerState:$managerState")
        if (managerState == 1) {
            return
        }
        managerState = 1
        //1.下发拉取接口请求
        requestSubject
            .distinctUntilChanged(BiPredicate<Request, Request> { previous, current ->
                !current.forced && previous == current
            })
            .flatMapSingle {
                requestQuizList(it)
            }
            .subscribeObservableWithError(
                disposable,
                {
                    // A failed Result leaves the list and maps as they were.
                    if (it.isSuccess) {
                        // The list is replaced; the record maps are merged.
                        quizList.clear()
                        it.getOrNull()?.let {
                            it.first.let {
                                it.quiz_record_map?.let { quizRecordMap.putAll(it) }
                                it.user_quiz_record_map?.let { userQuizRecordMap.putAll(it) }
                            }
                            quizList.addAll(it.second)
                            if (quizList.isEmpty()) {
                                pageHandled = true
                            } else {
                                checkActiveQuiz()
                                // A quiz page that came before the list shows its quiz now, as the fsm has it.
                                currentPage?.takeIf { currentQuizLiveData.value == null }?.let { page ->
                                    handlePage(page)
                                    lastQuizField?.let { handleFsmState(it) }
                                }
                            }
                        }
                    }
                },
                {
                    // Reached only by errors that still reach the stream; fetch failures arrive as
                    // Result instead.
                    pageHandled = true
                }
            )
        requestSubject.onNext(Request(roomId, true))
        //2.监听WS下发的page 通知
        coursewareManager.page.subscribeObservable(disposable) {
            handlePage(it)
        }
        //3.监听fsmmanager下发的fsm 通知
        fsmManager.subscribe<CommonFieldData<QuizData>>("BaseQuizManager", "quiz", fun(data: CommonFieldData<QuizData>?) {
            // Stored before handling, so init can replay it later.
            if (data == null) return
            lastQuizField = data
            handleFsmState(data)
        })

        //4. 监听page版本更新及答题相关消息
        observePageVersion()
        observeGroupInteractiveMessage()
        observeQuizStimulate()

    }

    /**
     * 释放资源
     */
    fun clear() {
        // Listeners are dropped on every call, even when already released.
        interactiveListeners.clear()
        quizListeners.clear()
        Logger.d("BaseQuizManager", "clear managerState:$managerState")
        if (managerState == 2) {
            return
        }
        managerState = 2
        // clear, not dispose, keeps the container usable, so a later init can add its
        // subscriptions to it.
        disposable.clear()
    }

    /**
     * 重置 fsm 状态、当前问题 id 与答题开关状态
     */
    override fun release() {
        lastFieldStatus = null
        questionIdLiveData.value = null
        quizOnLiveData.value = null
    }

    /**
     * Unlike release, it also clears the current quiz and status. quizList and the record maps are
     * kept. Because lastFieldStatus becomes null, the next fsm message emits the on/off LiveData
     * again.
     */
    override fun stop() {
        lastFieldStatus = null
        currentQuizLiveData.value = null
        quizStatusLiveData.value = null
        questionIdLiveData.value = null
        quizOnLiveData.value = null
    }

    // CopyOnWriteArrayList 适合多读少写
    private val interactiveListeners = CopyOnWriteArrayList<InteractiveEventListener>()

    /**
     * Notified after a successful option submit. setQuizCallback adds to it, and only clear
     * empties it.
     */
    private val quizListeners = CopyOnWriteArrayList<QuizCallback>()

    /**
     * Passed to every listener as STATUS. A null message is ignored.
     */
    open fun onGroupInteractiveStatus(info: GroupInteractiveStatusInfo?) {
        if (info == null) {
            return
        }
        CourseWareLogger.i("quiz_group_interactive_status, seqId=${info.seq_id}, " +
                "cwId=${info.courseware_id}, pageIndex=${info.page_index}")
        interactiveListeners.forEach {
            it.onEvent(InteractiveEventMessageType.STATUS, info)
        }
    }

    /**
     * Applies stimulate content to the quiz on screen. Messages for another quiz, or with null or
     * empty content, are logged and dropped. The entity is dispatched with the current user id,
     * then the quiz is marked submitted and re-emitted.
     */
    private fun handleQuizStimulate(quizStimulateContent: QuizStimulateContent?) {
        if (quizStimulateContent == null) return
        val quizId = quizStimulateContent.quiz_id ?: return
        if (currentQuizLiveData.value?.quizId != quizId) {
            QuizLogger.logError("BaseQuizManager#handleQuizStimulate, quizId not equal")
            return
        }
        val content = quizStimulateContent.stimulate_content?.takeIf { it.isNotEmpty() }
        if (content == null) {
            QuizLogger.logError("BaseQuizManager#handleQuizStimulate, content null")
            return
        }
        stimulateManager.dispatchEntity(StimulateEntity(
            ClassroomConfig2.get().accountInfo.userIdProvider.invoke(),
            content
        ))
        QuizLogger.logInfo("BaseQuizManager#handleQuizStimulate, content=${content}")
        val qi: QuizInfo? = quizList.find { it.quizId == quizId }
        qi?.let {
            it.setSubmitted(true)
            it.setStimulateContent(quizStimulateContent.stimulate_content)
            if (quizId == currentQuizLiveData.value?.quizId) {
                currentQuizLiveData.value = qi
            }
        }
    }

    /**
     * Passed to every listener as EVENT. A null message is ignored.
     */
    fun onGroupInteractiveEvent(event: GroupInteractiveEvent?) {
        if (event == null) {
            return
        }
        CourseWareLogger.i("quiz_group_interactive_event, cwId=${event.courseware_id}, " +
                "pageIndex=${event.page_index}")
        interactiveListeners.forEach {
            it.onEvent(InteractiveEventMessageType.EVENT, event)
        }
    }

    override fun addInteractiveListener(receiver: InteractiveEventListener) {
        interactiveListeners.addIfAbsent(receiver)
    }

    override fun removeInteractiveListener(receiver: InteractiveEventListener) {
        interactiveListeners.remove(receiver)
    }

    override fun setQuizCallback(receiver: QuizCallback?) {
        // A null receiver is ignored, and a receiver already added is not added twice.
        receiver?.let { quizListeners.addIfAbsent(it) }
    }

    /**
     * 上报互动事件
     */
    override fun submitGroupInteractiveEvent(groupId: String, event: GroupInteractiveEvent): Single<SubmitGroupInteractiveEventResponse> {
        // The group is sent as a single mini-group GroupInfo for this room; the two calls below do
        // the same.
        val group_info = GroupInfo.Builder()
            .group_id(groupId)
            .group_type(GroupType.GroupTypeMiniGroup)
            .build()

        return repo.submitGroupInteractiveEvent(
            roomId,
            event,
            listOf(group_info)
        )
    }

    /**
     * 更新互动状态
     */
    override fun updateGroupInteractiveStatus(
        groupId: String,
        status: GroupInteractiveStatusInfo
    ): Single<UpdateGroupInteractiveStatusResponse> {
        val group_info = GroupInfo.Builder()
            .group_id(groupId)
            .group_type(GroupType.GroupTypeMiniGroup)
            .build()
        return repo.updateGroupInteractiveStatus(roomId, status, listOf(group_info))
    }

    override fun getGroupInteractiveStatus(groupId: String, type: SyncDataType): Single<GetGroupInteractiveStatusResponse> {
        val group_info = GroupInfo.Builder()
            .group_id(groupId)
            .group_type(GroupType.GroupTypeMiniGroup)
            .build()

        return repo.getGroupInteractiveStatus(roomId, type, listOf(group_info))
    }

    override fun submitQuizAnswer(
        answer: UserQuizAnswer,
        group_infos: List<GroupInfo>?,
        urgent_answered: Boolean,
        score_speed: Long
    ): Single<SubmitQuizResponse> {
        // After a successful submit, updateQuizResponse merges the response into local state, and
        // the same response is passed on.
        return submitQuiz(roomId, answer.quiz_id, answer, group_infos, urgent_answered, score_speed).ioToMainSingle()
            .map { response ->
                updateQuizResponse(answer.quiz_id, response)
                response
            }
    }

    override fun submitQuizOption(
        quizId: String,
        questionId: String,
        answer: Map<String, UserOptionAnswer>,
        groupInfoList: List<GroupInfo>
    ): Single<SubmitOptionResponse> {
        return submitOptionQuiz(quizId, questionId, answer, groupInfoList)
    }

    fun currentCoursewareId(): String? {
        // Null when no keynote page is loaded.
        return coursewareManager.keynotePage.value?.courseWareId
    }

    /**
     * 查询当前课件页的互动状态
     * @param quizMode 模块
     * @param queryPageIndex 课件索引，与当前页不一致时直接回调空结果
     */
    override fun fetchInteractiveStatus(
        quizMode: LegoQuizMode, queryPageIndex: Int?,
        onLoad: (InteractiveStatusInfo?, Throwable?) -> Unit
    ) {
        // Only an explicit false disables the query. With no current quiz, the query goes ahead.
        if (currentQuizLiveData.value?.interactiveStatusEnabled == false) {
            onLoad(null, null)
            return
        }

        val coursewareData = coursewareManager.keynotePage.value
        if (coursewareData != null) {
            val pageTimeStamp = getPageTimestamp(coursewareData, quizMode)
            // A requested index that differs from the current page's index for this mode gives an
            // empty result. Example: LEGO_V2 with interactiveIndex 3 answers a query for 3 and
            // gives (null, null) for 2.
            if (queryPageIndex != null && queryPageIndex != getPageIndex(coursewareData, quizMode)) {
                onLoad(null, null)
                return
            }
            // The seq id for the mode must be positive. The cached status for the page is used if
            // present; otherwise it is fetched, and onLoad gets the result.
            if (pageTimeStamp > 0) {
                val pageId = coursewareData.pageId
                val pageInfo = coursewareManager.getInteractiveStatus(pageId)
                if (pageInfo != null) {
                    onLoad(pageInfo, null)
                } else {
                    coursewareManager.fetchInteractiveStatus(coursewareData.courseWareId, pageId, pageTimeStamp, onLoad)
                }
            } else {
                onLoad(null, null)
            }
        } else {
            onLoad(null, null)
        }

    }

    /**
     * Turns a QuestionMode value into the monitor's file_type label. Values that match no case,
     * such as -1, become "unknown".
     */
    private fun toQuizModeName(mode: Int): String {
        return when (mode) {
            QuestionMode.Interactive.value -> {
                "interactive"
            }
            QuestionMode.Cocos.value -> {
                "cocos"
            }
            QuestionMode.Static.value -> {
                "static"
            }
            QuestionMode.Unknown.value -> {
                "unknown"
            }
            else -> "unknown"
        }
    }

    /**
     * False when the quiz is not in quizList, for example while the list is still empty.
     */
    private fun isQuizInteractive(quizId: String?): Boolean = quizList.find { it.quizId == quizId }?.isInteractive ?: false

    /**
     * The seq id of the mode's status. A missing seq id or another mode gives 0, which
     * fetchInteractiveStatus treats as nothing to fetch.
     */
    private fun getPageTimestamp(coursewareData: KeynotePage, mode: LegoQuizMode): Long {
        return when (mode) {
            LegoQuizMode.LEGO_V1, LegoQuizMode.LEGO_V2 -> {
                (coursewareData.interactiveStatusSeqId ?: 0L)
            }
            LegoQuizMode.COCOS -> {
                (coursewareData.cocosStatusSeqId ?: 0L)
            }
            else -> 0L
        }
    }

    /**
     * The page index for the mode, truncated to Int. A missing index or another mode gives 0.
     */
    private fun getPageIndex(coursewareData: KeynotePage, mode: LegoQuizMode): Int {
        return when (mode) {
            LegoQuizMode.LEGO_V1, LegoQuizMode.LEGO_V2 -> {
                (coursewareData.interactiveIndex?.toInt() ?: 0)
            }
            LegoQuizMode.COCOS -> {
                (coursewareData.cocosIndex?.toInt() ?: 0)
            }
            else -> 0
        }
    }

    private fun quizTypeName(isInteractive: Boolean): String {
        return if (isInteractive) {
            "interactive"
        } else {
            "static"
        }
    }
}
