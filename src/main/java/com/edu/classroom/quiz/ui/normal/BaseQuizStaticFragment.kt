/*
 * Shows a quiz one question per page in a pager that cannot be swiped, together with a bottom bar,
 * an audio player, a countdown timer, a report view and a floating answer panel, and submits the
 * user's answers. Subclasses create the views in initView. onCreateView then binds one shared
 * QuizSessionState to each view, and onActivityCreated starts observing three view model streams:
 * quiz info, the active question id and the quiz status. New quiz info resets the pager to page 0,
 * a pushed question id either moves to that page or shows its answer, and status changes drive
 * visibility, the timer and an automatic submit when a running quiz ends. Page changes go through
 * onPageChanged into updateUi, which picks between the running layout and the ended layout.
 * submitQuiz collects answers from the question list, may ask the user to confirm blanks, sends
 * them on an IO thread and applies the result on the main thread only if the same quiz is still
 * loaded.
 */
package com.edu.classroom.quiz.ui.normal

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.edu.classroom.base.event.EventSink
import com.edu.classroom.base.network.ApiServerException
import com.edu.classroom.base.ui.GestureHub
import com.edu.classroom.base.ui.UiConfig
import com.edu.classroom.base.ui.dialog.IDialog
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory
import com.edu.classroom.core.Scene
import com.edu.classroom.quiz.api.QuizLogger as QuizLog
import com.edu.classroom.quiz.api.QuizStatus
import com.edu.classroom.quiz.api.model.QuizAnswer
import com.edu.classroom.quiz.api.model.QuizInfo
import com.edu.classroom.quiz.api.model.QuizQuestionInfo
import com.edu.classroom.quiz.api.model.UserAnswer
import com.edu.classroom.quiz.ui.manager.QuizController
import com.edu.classroom.quiz.ui.normal.view.QuizCountDownTime
import com.edu.classroom.quiz.ui.normal.view.QuizPageCallback
import com.edu.classroom.quiz.ui.normal.view.audio.QuizAudioView
import com.edu.classroom.quiz.ui.normal.view.bottombar.BaseAnswerView
import com.edu.classroom.quiz.ui.normal.view.bottombar.BaseBottomBar
import com.edu.classroom.quiz.ui.normal.view.report.BaseReportView
import com.edu.classroom.quiz.ui.normal.view.viewpager.NonSwipeableViewPager
import com.edu.classroom.quiz.ui.normal.view.viewpager.QuizPageItemData
import com.edu.classroom.quiz.ui.normal.view.viewpager.QuizQuestionAdapter
import com.edu.daliai.middle.R
import edu.drariza.quiz.SubmitQuizResponse
import edu.drariza.quiz.UserQuestionAnswer
import edu.drariza.quiz.UserQuizAnswer
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.json.JSONArray
import org.json.JSONObject
import javax.inject.Inject
import javax.inject.Named
import kotlin.math.max

/**
 * Implements QuizPageCallback, so the audio view and bottom bar can ask for the current page and
 * report audio state back. It is open so that subclasses can supply the layout.
 */
open class BaseQuizStaticFragment : Fragment(), QuizPageCallback {

    /**
     * Touch events on the pager are forwarded to this hub by setGestureHelper during initActions.
     */
    @Inject
    lateinit var gestureDetectHelper: GestureHub

    @Inject
    lateinit var appLog: EventSink

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<QuizStaticViewModel>

    @Inject
    lateinit var scene: Scene

    /**
     * Used as the quiz title in initQuizInfo.
     */
    @Inject
    @Named
    lateinit var roomId: String

    /**
     * Shown while the quiz is in its ended layout and hidden while questions are being answered.
     * It is also told the pager index after each navigation.
     */
    @Inject
    lateinit var quizUiManager: QuizController

    /**
     * All view fields stay null until a subclass assigns them in initView. Every use goes through
     * a safe call, so a layout that lacks one of them simply skips that part.
     */
    var quizReportView: BaseReportView? = null
    var tvTime: QuizCountDownTime? = null
    var quizStaticView: View? = null
    var quizBottomBar: BaseBottomBar? = null
    var viewPager: NonSwipeableViewPager? = null

    var floatAnswerLayout: View? = null
    var floatAnswerView: BaseAnswerView? = null

    var quizAudioView: QuizAudioView? = null

    /**
     * Resolved lazily, so the factory is read only on first use in initViewModel.
     */
    private val viewModel: QuizStaticViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory)[QuizStaticViewModel::class.java]
    }

    /**
     * One session object shared by reference with the logger, the report, the audio view, the
     * bottom bar and the adapter. If this field were replaced after onCreateView, those parts
     * would keep the old object.
     */
    var quizInfoManager = QuizSessionState()

    var adapter: QuizQuestionAdapter? = null

    //测验整体状态
    private var quizStatus: QuizStatus? = null

    /**
     * Last audio state reported through onAudioStateChange, and -1 until the first report.
     * updateUi replays it when it refreshes the same audio question.
     */
    private var currentPlayerState = -1
    /**
     * Question whose audio updateUi last handled. It is compared with the current question to
     * choose between starting playback and replaying the stored state.
     */
    private var currentPlayerQuestionId = ""

    /**
     * Last non-empty question id pushed by the view model. goCurQuestionPage returns to it when
     * the quiz ends.
     */
    private var curQuestionId = ""

    /**
     * The order matters here: the views must exist before the session state is bound to them and
     * before the adapter is attached. The static view starts hidden and appears only when quiz
     * info or a visible status arrives.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        initView(inflater, container)
        initQuizInfoManager()

        adapter = QuizQuestionAdapter(quizInfoManager)
        viewPager?.adapter = adapter
        // Pages change only through the bottom bar buttons, the report callbacks and programmatic
        // jumps.
        viewPager?.swipeable = false
        viewPager?.offscreenPageLimit = 0

        quizStaticView?.visibility = View.GONE

        initActions()
        return quizStaticView
    }

    private fun initQuizInfoManager() {
        QuizLogger.setQuizInfoManager(quizInfoManager)
        quizReportView?.bindQuizInfoManager(quizInfoManager)
        quizAudioView?.setQuizInfoManager(quizInfoManager)
        quizBottomBar?.bindQuizInfoManager(quizInfoManager)
    }

    /**
     * Wires the callbacks of the report view and the bottom bar. Each navigation callback ends by
     * telling quizUiManager the resulting pager index.
     */
    private fun initActions() {
        // goQuestionPage jumps without animation, and the page listener then handles the newly
        // selected page.
        quizReportView?.onClickQuestion = { questionId, index ->
            if (quizInfoManager.quizInfo != null) {
                quizReportView?.visibility = View.GONE
                goQuestionPage(questionId)
                val adapter = this.adapter
                val itemPosition = adapter?.getPositionByQuestionId(questionId) ?: 0
                // For the last page onPageChanged is also called directly. For example, with 5
                // questions the fifth gives itemPosition 4, which equals count - 1. Other
                // positions rely on the page listener.
                if (adapter != null && itemPosition == adapter.count - 1) {
                    onPageChanged(itemPosition)
                }
                quizUiManager.notifyPageChanged(viewPager?.currentItem ?: 0)
                QuizLogger.reportQuizClick(questionId, index)
            } else {
                QuizLog.logWarning("quiz report index is clicked, but " + "mQuizInfo is null", null)
            }
        }
        // A null question id falls into the warning branch, the same as missing quiz info.
        quizReportView?.onClickDetailBtn = { questionId ->
            if (quizInfoManager.quizInfo != null && questionId != null) {
                quizReportView?.visibility = View.GONE
                goQuestionPage(questionId)
                quizUiManager.notifyPageChanged(viewPager?.currentItem ?: 0)
                QuizLogger.beginQuestion(questionId)
            } else {
                QuizLog.logWarning("quiz report index is clicked, but " + "mQuizInfo is null", null)
            }
        }
        quizAudioView?.setQuizInfoListener(this)
        quizBottomBar?.quizInfoListener = this
        // Stops audio before showing the report, and refreshes the report so it reflects answers
        // given since it was last shown.
        quizBottomBar?.setOnClickBackToReport {
            quizAudioView?.releaseEngine()
            quizReportView?.refreshReport()
            quizReportView?.visibility = View.VISIBLE
            quizUiManager.notifyPageChanged(viewPager?.currentItem ?: 0)
            QuizLogger.reportBackClick()
        }
        quizBottomBar?.setOnClickNext {
            onClickNext()
        }
        quizBottomBar?.setOnClickPrevious {
            onClickPrevious()
        }
        quizBottomBar?.setOnSubmitQuiz {
            submitQuiz(false, false)
        }
        setGestureHelper(gestureDetectHelper)
    }

    /**
     * Single entry point for a new page, whether it comes from the listener or from a direct call.
     * updateUi refreshes the layout and audio, the adapter marks its active item, and the bottom
     * bar gets the question only if the adapter has one at that position.
     */
    private fun onPageChanged(position: Int) {
        updateUi(position)
        adapter?.setActiveItem(position)
        adapter?.getQuestionInfo(position)?.let {
            quizBottomBar?.onQuestionChanged(it)
        }
    }

    private fun onClickPrevious() {
        viewPager?.let { pager ->
            val curInd = pager.currentItem
            // Clamped at 0, so going back from the first page keeps it selected.
            pager.currentItem = max(0, curInd - 1)
        }
        quizUiManager.notifyPageChanged(viewPager?.currentItem ?: 0)
        QuizLogger.reportLastClick()
    }

    private fun onClickNext() {
        viewPager?.let { pager ->
            val curInd = pager.currentItem
            // No upper clamp is needed here, because ViewPager limits the item to its last page.
            // For example, index 4 of 5 pages stays at 4.
            pager.currentItem = curInd + 1
        }
        quizUiManager.notifyPageChanged(viewPager?.currentItem ?: 0)
        QuizLogger.reportNextClick()
    }

    /**
     * Runs once the view exists, so viewLifecycleOwner is available to the observers. The session
     * fields are also set before LiveData delivers its first value at start.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initQuizInfo()
        initViewModel()
    }

    private fun initQuizInfo() {
        quizInfoManager.title = roomId
        // In playback the quiz counts as already submitted. The status starts as QuizUnInit, so a
        // later QuizBegin or QuizEnded takes the branches that rebind the adapter or jump to the
        // current question.
        quizInfoManager.submitted = scene == Scene.Playback

        if (quizInfoManager.submitted) {
            quizStatus = QuizStatus.QuizUnInit
        }

        QuizLogger.setAppLog(appLog)
    }

    private fun initViewModel() {
        // Quiz info is forwarded when it is null or when isInvalid() is false. Invalid quiz info
        // is dropped and the view is left unchanged.
        viewModel.quizInfoData.observe(viewLifecycleOwner, Observer { quizInfo ->
            if (quizInfo == null || !quizInfo.isInvalid()) {
                initQuiz(quizInfo)
            }
        })

        viewModel.quizIdData.observe(viewLifecycleOwner, Observer { questionId ->
            if (scene == Scene.Live || quizInfoManager.isGraded) {
                showQuestionPage(questionId)
            }
        })

        viewModel.quizStatusData.observe(viewLifecycleOwner, Observer { quizStatus ->
            if (viewModel.quizInfoData.value == null || !viewModel.quizInfoData.value?.isInvalid()!!) {
                updateStatus(quizStatus)
            }
        })
    }

    /**
     * Null quiz info hides the quiz through hideBottomBar, which acts only after submission. A
     * quiz with the same id only replaces the data, without resetting the pager. A new id resets
     * the bottom bar, re-registers the single page listener, reloads the adapter and starts at
     * page 0.
     */
    private fun initQuiz(quizInfo: QuizInfo?) {
        if (quizInfo == null) {
            hideBottomBar()
            return
        }

        if (quizInfoManager.quizInfo != null && quizInfo.getQuizId() == quizInfoManager.quizInfo?.getQuizId()) {
            quizInfoManager.quizInfo = quizInfo
            return
        }
        quizInfoManager.quizInfo = quizInfo

        QuizLogger.reportQuizPageShow(quizInfo)

        quizBottomBar?.onReset()

        // Cleared first so that repeated quizzes never register the listener twice, which would
        // call onPageChanged twice per selection.
        viewPager?.clearOnPageChangeListeners()
        viewPager?.addOnPageChangeListener(pageChangeListener)
        adapter?.refreshQuestions()
        quizStaticView?.visibility = View.VISIBLE
        viewPager?.setCurrentItem(0)
        // Posted instead of called directly, so it runs after the pager has processed the refresh
        // and the jump to page 0.
        viewPager?.post {
            onPageChanged(0)
        }
        // A quiz that arrives already corrected goes straight to the report.
        if (quizInfoManager.isCorrected) {
            enterReportPage()
        }
    }

    /**
     * Compares the incoming status with the previous one in this.quizStatus. That field is
     * overwritten only at the end, so each branch can tell which transition happened.
     */
    private fun updateStatus(quizStatus: QuizStatus?) {
        val curQuizInfo = quizInfoManager.quizInfo

        // With no quiz info there is nothing to show. A status that arrives before the quiz info
        // is discarded, not stored.
        if (curQuizInfo == null || quizStatus == null) {
            hideBottomBar()
            return
        }

        val curIndex = viewPager?.currentItem ?: 0
        updateUi(curIndex)
        when (quizStatus) {
            QuizStatus.QuizBegin -> {
                quizStaticView?.visibility = View.VISIBLE
                QuizLogger.reportQuizShown(appLog, quizInfoManager.quizInfo, "")
                tvTime?.startTimer()
                // Coming from QuizUnInit, the value set for playback in initQuizInfo, the pages
                // are rebound before the jump.
                if (this.quizStatus == QuizStatus.QuizUnInit) {
                    adapter?.notifyDataSetChanged()
                }

                //测验开始后跳第一题
                if (!quizInfoManager.isCorrected) {
                    goFirstQuestionPage()
                } else {
                    enterReportPage()
                }
            }
            QuizStatus.QuizEnded -> {
                quizStaticView?.visibility = View.VISIBLE
                tvTime?.hideTimer()
                // On a move from Begin to Ended, a quiz that is neither corrected nor submitted is
                // submitted with ignore = true. Blanks then raise no prompt and an empty answer
                // list is not sent. Any open confirm dialog is closed, and after one second the
                // view returns to the current question.
                if (this.quizStatus == QuizStatus.QuizBegin) {

                    if (!quizInfoManager.isCorrected && !quizInfoManager.submitted) {
                        submitQuiz(true, false)
                    }
                    hideSubmitConfirmDialog()
                    viewPager?.postDelayed({
                        goCurQuestionPage()
                    }, 1000)
                } else if (this.quizStatus == QuizStatus.QuizUnInit) {
                    goCurQuestionPage()
                }
                quizAudioView?.releaseEngine()
            }
            else -> {
                if (quizInfoManager.isCorrected) {
                    QuizLogger.reportQuizShown(appLog, quizInfoManager.quizInfo, "")
                    quizStaticView?.visibility = View.VISIBLE
                } else {
                    quizStaticView?.visibility = View.GONE
                    quizAudioView?.releaseEngine()
                }
            }
        }

        // Stored last, after every branch has compared against the old value.
        this.quizStatus = quizStatus
    }

    /**
     * Null or empty ids are dropped and leave curQuestionId unchanged. After the quiz has ended,
     * the answer panel is shown for the question; before that, the pager jumps to it.
     */
    private fun showQuestionPage(questionId: String?) {
        if (questionId.isNullOrEmpty()) {
            return
        }
        curQuestionId = questionId

        if (quizInfoManager.isEnded) {
            showFloatingQuizAnswer(questionId)
        } else {
            goQuestionPage(questionId)
        }
    }

    /**
     * An unknown id gives -1 from the adapter and is ignored, as is any position past the last
     * page.
     */
    private fun goQuestionPage(ques: String) {
        val adt = adapter ?: return
        val pos = adt.getPositionByQuestionId(ques)
        if (pos == -1 || pos >= adt.count) {
            return
        }
        viewPager?.setCurrentItem(pos, false)
    }

    /**
     * Handles four cases. Ended with a pushed question shows that question's answer. Ended with no
     * pushed question shows the first question's answer and updates the view for index 0. Running
     * with a pushed question jumps to it. Running with no pushed question goes to page 0 and calls
     * onPageChanged directly, because setting the page already shown fires no selection.
     */
    private fun goCurQuestionPage() {
        val isEnd = quizInfoManager.isEnded
        if (isEnd) {
            if (curQuestionId.isNotEmpty()) {
                showFloatingQuizAnswer(curQuestionId)
            } else {
                //已结束状态，且无题目进行中，跳转到pdf参考答案页
                goFirstQuestionPdfPage()
                updateUi(0)
            }
        } else {
            if (curQuestionId.isNotEmpty()) {
                goQuestionPage(curQuestionId)
            } else {
                viewPager?.setCurrentItem(0, false)
                onPageChanged(0)
            }
        }

    }

    /**
     * Does nothing when the question list is empty or missing.
     */
    private fun goFirstQuestionPdfPage() {
        quizInfoManager.quizInfo?.getQuestionList()?.getOrNull(0)?.let {
            showFloatingQuizAnswer(it.getQuestionId())
        }
    }

    private fun goFirstQuestionPage() {
        quizInfoManager.quizInfo?.getQuestionList()?.getOrNull(0)?.let {
            val firstQuestionId = it.getQuestionId()
            goQuestionPage(firstQuestionId)
        }
    }

    /**
     * Chooses between two layouts based on quizInfoManager.isEnded. In the ended layout the pager,
     * audio, report, bottom bar and timer are hidden, quizUiManager is shown, and the floating
     * answer panel appears only if the quiz is unsubmitted. In the running layout the pager and
     * bottom bar are shown, the answer panel is hidden and reset, and audio is handled unless the
     * quiz is corrected.
     */
    private fun updateUi(index: Int) {
        // The bottom bar gets the index, the page count and the question before either branch
        // runs, for example (2, 5, the question at 2). The count is 0 when there is no adapter.
        quizBottomBar?.onQuizInfoChanged(index, adapter?.count ?: 0, adapter?.getQuestionInfo(index))
        if (quizInfoManager.isEnded) {
            quizUiManager.setVisibility(View.VISIBLE)
            viewPager?.visibility = View.GONE
            quizAudioView?.visibility = View.GONE
            quizReportView?.visibility = View.GONE
            quizBottomBar?.visibility = View.GONE
            if (!quizInfoManager.submitted) {
                setFloatAnswerVisibility(View.VISIBLE)
            }
            tvTime?.hideTimer()
        } else {
            quizUiManager.setVisibility(View.GONE)
            val questionInfo = adapter?.getQuestionInfo(index)
            viewPager?.visibility = View.VISIBLE
            quizBottomBar?.visibility = View.VISIBLE
            setFloatAnswerVisibility(View.GONE)
            if (!quizInfoManager.isCorrected) {
                if (questionInfo != null) {
                    // The audio view is shown only for questions with a non-empty audio url.
                    quizAudioView?.visibility = if (TextUtils.isEmpty(questionInfo.getAudioUrl())) View.GONE else View.VISIBLE

                    //当前语音题切换了，否则不能重播当前已经播完的语音
                    if (!TextUtils.equals(currentPlayerQuestionId, questionInfo.getQuestionId())) {
                        quizAudioView?.playQuestionAudio(questionInfo)
                    } else {
                        if (!TextUtils.isEmpty(questionInfo.getAudioUrl())) {
                            //重新调用音频播放状态变化
                            onAudioStateChange(currentPlayerState)
                        }
                    }

                } else {
                    quizAudioView?.visibility = View.GONE
                }
                // Updated on every running refresh. A later updateUi on the same page, such as one
                // caused by a status change, therefore replays the stored state instead of
                // restarting playback. It is empty when there is no question.
                currentPlayerQuestionId = questionInfo?.getQuestionId() ?: ""
            } else {
                quizAudioView?.visibility = View.GONE
            }
        }
    }

    /**
     * Only page selection is used: it routes the pager's own page changes into onPageChanged.
     */
    private val pageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {

        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

        }

        override fun onPageSelected(position: Int) {
            onPageChanged(position)
        }
    }

    /**
     * Called by the audio view and replayed by updateUi. The state is stored first, so it is
     * remembered even when the code below returns early. For states 0 and 1 before submission, the
     * bottom bar and audio view are updated only when the current page has item data with a
     * urlInfo. Any other state also turns swiping off.
     */
    override fun onAudioStateChange(@AudioPlayState playerState: Int) {
        currentPlayerState = playerState
        if ((playerState == 0 || playerState == 1)) {
            if (!quizInfoManager.submitted) {
                val itemData = getCurrentQuestionItemData() ?: return
                if (itemData.urlInfo == null) return
            }
        } else {
            viewPager?.swipeable = false
        }
        quizBottomBar?.onAudioPlayStateChanged(playerState)
        quizAudioView?.setAudioState(playerState)
    }

    /**
     * Acts only when quiz info, published status and an answer are all present. A finished session
     * shows the report with the elapsed time. Otherwise the pager goes back to page 0, with
     * onPageChanged posted so that it runs after the jump.
     */
    private fun enterReportPage() {
        tvTime?.hideTimer()
        if (quizInfoManager.quizInfo != null && quizInfoManager.isPublished && quizInfoManager.quizAnswer != null) {
            if (quizInfoManager.isFinished) {
                quizReportView?.setTime(quizInfoManager.elapsedTime)
                quizReportView?.refreshReport()
                quizReportView?.visibility = View.VISIBLE
                QuizLogger.startQuizTimer()
            } else {
                viewPager?.setCurrentItem(0, false)
                viewPager?.post {
                    onPageChanged(0)
                }
            }
        }
    }

    /**
     * Does nothing until the session is submitted. After that it hides the answer panel, the
     * confirm dialog and the quiz view, shows quizUiManager and releases audio.
     */
    private fun hideBottomBar() {
        if (!quizInfoManager.submitted) {
            return
        }
        setFloatAnswerVisibility(View.GONE)
        hideSubmitConfirmDialog()
        quizStaticView?.visibility = View.GONE
        quizUiManager.setVisibility(View.VISIBLE)
        quizAudioView?.releaseEngine()
    }

    /**
     * Any value other than VISIBLE or GONE, such as INVISIBLE, leaves both views unchanged.
     */
    private fun setFloatAnswerVisibility(visibility: Int) {
        if (visibility == View.VISIBLE) {
            floatAnswerLayout?.visibility = View.VISIBLE
            floatAnswerView?.visibility = View.VISIBLE
        } else if (visibility == View.GONE) {
            floatAnswerLayout?.visibility = View.GONE
            floatAnswerView?.visibility = View.GONE
            floatAnswerView?.reset()
        }
    }

    /**
     * Finds the question by id with a linear scan that skips null entries. An id that is not in
     * the list leaves the views untouched. Otherwise the bottom bar is hidden and the answer is
     * shown with the submitted and corrected flags.
     */
    private fun showFloatingQuizAnswer(questionId: String?) {
        if (quizInfoManager.quizInfo == null || questionId == null) {
            return
        }

        var itemInfo: QuizQuestionInfo? = null
        val questions = quizInfoManager.quizInfo?.getQuestionList()
        if (questions != null) {
            for (questionItem in questions) {
                if (questionItem != null && questionId == questionItem.getQuestionId()) {
                    itemInfo = questionItem
                    break
                }
            }
        }
        if (itemInfo != null) {
            quizBottomBar?.visibility = View.GONE
            floatAnswerLayout?.visibility = View.VISIBLE
            floatAnswerView?.visibility = View.VISIBLE
            floatAnswerView?.showAnswer(itemInfo, quizInfoManager.submitted, quizInfoManager.isCorrected, true)
        }
    }

    /**
     * The QuizPageCallback getters all read the pager's current item, and fall back to 0 when
     * there is no pager.
     */
    override fun getCurrentItem(): Int {
        return viewPager?.currentItem ?: 0
    }

    override fun getCurrentQuestionInfo(): QuizQuestionInfo? {
        return adapter?.getQuestionInfo(viewPager?.currentItem ?: 0)
    }

    override fun getCurrentQuestionItemData(): QuizPageItemData? {
        return adapter?.getItem(viewPager?.currentItem ?: 0)
    }

    override fun onPageAudioOk() {
        adapter?.pauseItem(viewPager?.currentItem ?: 0)
    }

    /**
     * Keeps at most one dialog, found by TAG_SUBMIT in the child fragment manager. A new dialog is
     * added only when none exists; otherwise the existing one is shown again. Confirming submits
     * with isConfirmSubmitClicked = true, which skips the blank check. The state-loss commits let
     * this run even after the state has been saved.
     */
    private fun showSubmitConfirmDialog() {
        // The dialog builder needs an attached activity; when detached, nothing is shown, but the
        // show event is not logged either.
        val actContext = activity ?: return
        val fragmentManager = childFragmentManager
        val oldFragment = fragmentManager.findFragmentByTag(TAG_SUBMIT)
        if (oldFragment == null) {
            val fragment = UiConfig.getInstance().dialog.createDialog(IDialog.DialogBuilder(actContext)
                .setTitleRes(R.string.quiz_unfinished_tips)
                .setRightBtnRes(R.string.common_dialog_ok)
                .setLeftListener(DismissDialogListener())
                .setRightListener(object : IDialog.DialogListener {
                    override fun onClick(fragment: DialogFragment) {
                        fragment.dismissAllowingStateLoss()
                        submitQuiz(false, true)
                        QuizLogger.reportSubmitWindowClick("yes")
                    }
                }))
            fragmentManager.beginTransaction().add(fragment, TAG_SUBMIT).commitAllowingStateLoss()
        } else {
            fragmentManager.beginTransaction().show(oldFragment).commitAllowingStateLoss()
        }
        QuizLogger.reportSubmitWindowShow()
    }

    private fun hideSubmitConfirmDialog() {
        val fragmentManager = childFragmentManager
        // Only a DialogFragment under TAG_SUBMIT is dismissed. Anything else under that tag, or
        // nothing at all, is ignored.
        val oldFragment = fragmentManager.findFragmentByTag(TAG_SUBMIT) as? DialogFragment
        oldFragment?.dismissAllowingStateLoss()
    }

    /**
     * ignore marks an automatic submit at quiz end, and isConfirmSubmitClicked marks a user who
     * has already accepted blanks. The steps are: collect answers, perhaps ask for confirmation,
     * store the answers in a new QuizAnswer, skip an empty automatic submit, build the request and
     * send it off the main thread.
     */
    fun submitQuiz(ignore: Boolean, isConfirmSubmitClicked: Boolean) {
        if (quizInfoManager.quizInfo == null) {
            return
        }
        val info = quizInfoManager.quizInfo
        if (info == null || info.isInvalid()) {
            return
        }
        // The submit indicator is shown from here on, and each later early return hides it again.
        quizBottomBar?.setSubmitState(View.VISIBLE)
        quizAudioView?.releaseEngine()
        var hasBlank = false

        val userAnswerList = ArrayList<UserAnswer>()
        var rightNum = 0

        quizInfoManager.quizInfo?.getQuestionList()?.let {
            // A question counts as blank if it has no user answer, or an answer whose contents are
            // null or empty. Each answer is tagged with its question id and counted in rightNum
            // when isRight() is true. For example, if A is answered right, B is answered empty and
            // not right, and C has no answer, the list holds 2 answers, rightNum is 1 and hasBlank
            // is true.
            for (questionItemInfo in it) {
                if (questionItemInfo.getUserAnswer() != null) {
                    questionItemInfo.getUserAnswer().run {
                        setQuestionId(questionItemInfo.getQuestionId())
                        userAnswerList.add(questionItemInfo.getUserAnswer())
                        if (questionItemInfo.getUserAnswer().isRight()) {
                            rightNum++
                        }
                        if (questionItemInfo.getUserAnswer().getAnswerContents() == null || questionItemInfo.getUserAnswer().getAnswerContents().isEmpty()) {
                            hasBlank = true
                        }
                    }
                } else {
                    hasBlank = true
                }
            }
        }

        // Only a manual, unconfirmed submit stops here because of blanks. An automatic submit or a
        // confirmed one goes ahead with blanks.
        if (hasBlank && !ignore && !isConfirmSubmitClicked) {
            showSubmitConfirmDialog()
            quizBottomBar?.setSubmitState(View.GONE)
            return
        }

        // The answers are stored on the quiz before the empty check below, so even an automatic
        // submit with nothing to send replaces the stored answer.
        quizInfoManager.quizInfo?.setQuizAnswer(QuizAnswer())
        quizInfoManager.quizInfo?.getQuizAnswer()?.setAnswerList(userAnswerList)

        //提交时没有答题则不提交
        if (ignore && userAnswerList.size == 0) {
            quizBottomBar?.setSubmitState(View.GONE)
            return
        }

        val quizId = quizInfoManager.quizInfo?.getQuizId() ?: ""
        // questionContent is used only in the error report in onError. An exception while building
        // it leaves it partly filled.
        val questionContent = JSONArray()
        try {
            for (itemAnswer in userAnswerList) {
                val questionJson = JSONObject()
                questionJson.put("question_id", itemAnswer.getQuestionId())
                questionJson.put("user_answers", itemAnswer.getUserAnswers())
                questionJson.put("is_right", itemAnswer.isRight())
                questionContent.put(questionJson)
            }
        } catch (e: Exception) {
        }

        // Keyed by question id, so if two answers share an id only the later one is kept.
        val map = HashMap<String, UserQuestionAnswer>()
        for (questionItem in userAnswerList) {
            val questionId = questionItem.getQuestionId()
            val userQuestionAnswer = UserQuestionAnswer.Builder().question_id(questionItem.getQuestionId())
                .user_answers(questionItem.getUserAnswers()).build()
            map[questionId] = userQuestionAnswer
        }

        val answer = UserQuizAnswer.Builder().quiz_id(quizId).user_question_answer_map(map).build()

        // The cost time comes from the countdown view, or 0 when there is none. Observing on the
        // main thread lets the callbacks below update views.
        viewModel.submitAnswer(answer, ignore, tvTime?.costTime ?: 0L)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<SubmitQuizResponse> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onSuccess(t: SubmitQuizResponse) {
                    QuizLogger.reportSubmitQuiz(appLog, quizInfoManager.quizInfo, t, ignore, "")
                    // The submit indicator is hidden, and a manual submit's result applied, only if the same
                    // quiz is still loaded; a quiz switched mid-request gets no report.
                    if (quizInfoManager.quizInfo != null && quizId == quizInfoManager.quizInfo?.getQuizId()) {
                        if (!ignore) {
                            // The server's time cost is a string; a missing or non-numeric value
                            // becomes 0.
                            quizInfoManager.elapsedTime = t.user_quiz_record?.time_cost?.toLongOrNull() ?: 0L
                            enterReportPage()
                        }
                        quizBottomBar?.setSubmitState(View.GONE)
                    }
                    val context = context
                    // The toast for an automatic submit appears whether or not the quiz has
                    // changed, as long as the fragment is attached.
                    if (context != null && ignore) {
                        UiConfig.getInstance().toast.showToast(context, "老师已结束测验")
                    }
                }

                override fun onError(ex: Throwable) {
                    val isApiError = ex is ApiServerException
                    // Failures that are not API errors are reported with the fixed code -123456
                    // and shown weak_net_error. API errors keep their errNo and show
                    // quiz_submit_error. Automatic submits show no toast.
                    val errNo = if (isApiError) (ex as ApiServerException).errNo else -123456
                    QuizLogger.reportQuizSubmitResult(
                        quizId, 0, rightNum,
                        errNo, ex.message, questionContent.toString(), ignore
                    )
                    if (quizInfoManager.quizInfo != null && quizId == quizInfoManager.quizInfo?.getQuizId()) {
                        quizBottomBar?.setSubmitState(View.GONE)
                        if (!ignore) {
                            val context = context ?: return
                            if (!isApiError) {
                                UiConfig.getInstance().toast.showToast(context, R.string.weak_net_error)
                            } else {
                                UiConfig.getInstance().toast.showToast(context, R.string.quiz_submit_error)
                            }
                        }
                    }
                }
            })
    }

    /**
     * Passes every touch to the hub and returns false, so the pager still handles the event
     * itself.
     */
    class GestureTouchListener(private val gestureHub: GestureHub) : View.OnTouchListener {
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            gestureHub.dispatchTouchEvent(event)
            return false
        }
    }

    /**
     * A null hub leaves any earlier touch listener in place.
     */
    fun setGestureHelper(gestureHub: GestureHub?) {
        if (gestureHub == null) {
            return
        }
        viewPager?.setOnTouchListener(GestureTouchListener(gestureHub))
    }

    /**
     * Logger timers restart on every resume. Exit is reported on every pause and again on detach.
     */
    override fun onResume() {
        super.onResume()
        QuizLogger.startTimers()
    }

    override fun onPause() {
        super.onPause()
        QuizLogger.reportPageExit()
    }

    override fun onDetach() {
        super.onDetach()
        QuizLogger.reportPageExit()
    }

    /**
     * The logger and session are reset before the try block, so they are reset even if a release
     * step throws. Only quizBottomBar and quizAudioView are set to null; the other view fields
     * keep their references.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        QuizLogger.reset()
        quizInfoManager.reset()
        try {
            tvTime?.stopTimer()
            quizBottomBar?.cancelStretchAnimator()
            quizBottomBar = null
            quizAudioView?.releaseEngine()
            quizAudioView = null
            viewPager?.clearOnPageChangeListeners()
            adapter?.releaseAllItems()
        } catch (ignore: Exception) {
        }
    }

    // Overridden by subclasses to inflate the layout and assign the quiz views.
    open fun initView(inflater: LayoutInflater, container: ViewGroup?) {
    }

    companion object {
        const val TAG = "QuizStaticView"
        /**
         * Tag under which the confirm dialog sits in the child fragment manager, used to find,
         * show and dismiss it.
         */
        const val TAG_SUBMIT = "classroom_quiz_submit"
    }

    /**
     * Left button of the confirm dialog: closes it without submitting and logs the choice.
     */
    private class DismissDialogListener : IDialog.DialogListener {

        override fun onClick(fragment: DialogFragment) {
            fragment.dismissAllowingStateLoss()
            QuizLogger.reportSubmitWindowClick("no")
        }
    }
}
