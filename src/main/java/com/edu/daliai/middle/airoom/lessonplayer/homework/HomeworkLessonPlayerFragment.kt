/*
 * Runs a lesson as homework: the student answers quiz nodes in route order, then sees a results
 * page with a score ring, a feedback line and a grid of answered questions, and can open any of
 * them again to review it. getLessonPlayerModel builds and caches a HomeworkLessonModel. Both its
 * action callback and the playDataLiveData observer call doSceneChange, which switches to
 * HomeworkDone on the main thread and builds the results page once. answerResultStack records the
 * node ids opened from the results page; the explain, previous, next and back handlers push,
 * replace or pop its top. The activity-scoped HomeworkViewModel holds visibility flags and the
 * question counter, and the observers copy them onto views found in initData, so initData must
 * bind the views before initObservers runs.
 */
package com.edu.daliai.middle.airoom.lessonplayer.homework

import android.graphics.Color
import android.graphics.Outline
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bytedance.edu.pony.framework.util.UiUtils
import com.bytedance.news.common.settings.f
import com.edu.classroom.base.ui.utils.ClickDebouncer
import com.edu.daliai.middle.airoom.core.AiwareDetailView
import com.edu.daliai.middle.airoom.core.ComponentType
import com.edu.daliai.middle.airoom.core.LessonTracker
import com.edu.daliai.middle.airoom.core.MaskHostProvider
import com.edu.daliai.middle.airoom.core.toComponentType
import com.edu.daliai.middle.airoom.core.toMainComponent
import com.edu.daliai.middle.airoom.core.videoDuration
import com.edu.daliai.middle.airoom.core.room.BusinessScene
import com.edu.daliai.middle.airoom.core.room.RoomClock
import com.edu.daliai.middle.airoom.core.room.RoomStateListener
import com.edu.daliai.middle.airoom.core.service.FinishReason
import com.edu.daliai.middle.airoom.core.service.RoomEnvironmentImpl
import com.edu.daliai.middle.airoom.core.setting.AiWareSetting
import com.edu.daliai.middle.airoom.core.setting.HomeworkFeedbackModel
import com.edu.daliai.middle.airoom.lessonplayer.LessonPlayer
import com.edu.daliai.middle.airoom.lessonplayer.LessonPlayerFragment
import com.edu.daliai.middle.airoom.lessonplayer.R
import com.edu.daliai.middle.airoom.lessonplayer.monitor_log.MonitorLogConfig
import com.edu.daliai.middle.airoom.lessonplayer.vm.LessonAPIVM
import com.edu.daliai.middle.airoom.lessonplayer.vm.LessonModel
import com.edu.daliai.middle.airoom.lessonplayer.vm.LessonStickerViewModel
import com.edu.daliai.middle.airoom.lessonplayer.vm.PlaybackSegment
import com.edu.daliai.middle.airoom.lessonplayer.vm.HomeworkLessonModel
import com.edu.daliai.middle.common.StudentComponentActionResult
import com.edu.daliai.middle.common.bsframework.app.ProcessInfo
import com.edu.daliai.middle.common.bsframework.baseadapter.AdapterItem
import com.edu.daliai.middle.common.bsframework.baseadapter.DefaultAdapter
import com.edu.daliai.middle.common.bsframework.baseview.CommonDialog
import com.edu.daliai.middle.common.tools.external.ViewModelFactory
import com.edu.daliai.middle.common.tools.external.dpToPx
import com.edu.daliai.middle.common.tools.external.spToPx
import com.edu.daliai.middle.common.tools.log.Logger2
import com.edu.daliai.middle.common.ui.RingProgressBar

import org.json.JSONObject

import kotlin.math.roundToInt

/**
 * Uses player, dispatcherVM and enterMonitorParams from LessonPlayerFragment; every view field
 * below is null until initData finds it in the inflated dispatch layout.
 */
class HomeworkLessonPlayerFragment : LessonPlayerFragment() {

    /**
     * Scoped to the activity's ViewModelStore, so the same instance and its flags are returned to
     * anything else in that activity that asks for HomeworkViewModel.
     */
    private val vm: HomeworkViewModel by lazy {
        ViewModelProvider(requireActivity()).get(HomeworkViewModel::class.java)
    }
    /**
     * Set once by getLessonPlayerModel and reused afterwards; while it is null the route helpers
     * return null, the QA index is 1, the total is 0 and the score is zero.
     */
    private var playerModel: HomeworkLessonModel? = null

    private var answerBottomBar: LinearLayout? = null
    private var preQuestionView: TextView? = null
    private var nextQuestionView: TextView? = null
    private var toExplainView: TextView? = null
    private var explainPassView: TextView? = null
    private var answerResultView: ConstraintLayout? = null
    private var answerProgressView: TextView? = null
    /**
     * Main-looper handler for the delayed QA counter update and for scene changes; its queue is
     * cleared in onDetach, so no posted work runs after the fragment leaves its activity.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Added only when the results page is hidden during HomeworkDone and removed when it is shown,
     * so while the student reviews a question, back walks down answerResultStack instead of
     * leaving the screen.
     */
    private val backCallback = object : OnBackPressedCallback(true /* enabled by default */) {
        override fun handleOnBackPressed() {
            //回退到题目页
            answerResultStack.removeLast()
            val roomId = player.currentElement?.roomId ?: ""
            val aiWareId = player.currentElement?.aiWareId ?: ""
            val target = answerResultStack.lastOrNull()
            // Null when the stack is now empty or the model cannot resolve the id; otherwise the
            // node becomes a main component bound to the current room and aiware ids.
            val targetMainComponent = target?.let { playerModel?.resolve(it)?.toMainComponent(roomId, aiWareId) }
            player.lessonVM.play(PlaybackSegment(player.currentElement, targetMainComponent))
        }
    }

    /**
     * A title item followed by one result item per answered QA node; initAnswerResultPage treats a
     * non-empty list as proof that the results page was already built.
     */
    private val answerList = ArrayList<AdapterItem>()

    /**
     * Node ids opened from the results page, with the top being the one on screen; empty means the
     * results page itself is current, which is why doSceneChange shows it only when this is empty.
     */
    internal val answerResultStack = ArrayList<String>()
    /**
     * Sent as ori_type with finish page tracking; the model callback sets Init, and the play
     * observer sets LastQuestion or AnalysisReturn.
     */
    internal var latestFinishPageOrigin = FinishPageOrigin.Init

    /**
     * str holds the exact value reported for ori_type.
     */
    enum class FinishPageOrigin(val str: String) {
        Init("init"),
        LastQuestion("last_quiz_click"),
        AnalysisReturn("analysis_return")
    }

    /**
     * Tiers must stay in descending accuracy order, because fillScore takes the first tier whose
     * threshold the score reaches. Example: a score of 0.75 fails 1 and 0.8 and matches 0.6.
     */
    private val scoreList: MutableList<HomeworkFeedbackModel> = mutableListOf(
            HomeworkFeedbackModel(1F, "太强了，你就是答题王者"),
            HomeworkFeedbackModel(0.8F, "离成为王者只有一步之遥"),
            HomeworkFeedbackModel(0.6F, "加油呀，还可以做得更好哦"),
            HomeworkFeedbackModel(0.4F, "别灰心，还需要再接再厉哦"),
            HomeworkFeedbackModel(0F, "有些知识掌握不够牢固，去复习一下课堂笔记吧")
    )

    /**
     * Drops queued runnables so no delayed counter update or scene change touches views or view
     * models after detach.
     */
    override fun onDetach() {
        super.onDetach()
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Registers the model's API, result and sticker states and the model itself with dispatcherVM
     * before the player exists, so the dispatcher has them from the start. HomeworkLessonVM is
     * scoped to this fragment.
     */
    override fun genLessonPlayer(
            activity: FragmentActivity,
            fragment: Fragment,
            lessonPlayerComponent: RoomStateListener,
            container: ViewGroup,
            aiWareId: String,
            roomId: String,
            teacherId: String,
            playerScene: BusinessScene,
            activityFinish: (FinishReason) -> Unit,
            openNoteList: () -> Unit,
            onEnterResult: (Result<RoomClock>) -> Unit
    ): LessonPlayer {
        val lessonPlayerModel = getLessonPlayerModel(dispatcherVM, roomId, aiWareId)
        dispatcherVM.apply {
            setListState(lessonPlayerModel.mApi)
            setPlayerState(lessonPlayerModel.mResult)
            setViewState(lessonPlayerModel.mSticker)
            setNodeRepository(lessonPlayerModel)
        }
        val environment = RoomEnvironmentImpl(activity, fragment, lessonPlayerComponent, container, aiWareId, roomId, teacherId, playerScene, activityFinish, openNoteList, onEnterResult)
        return LessonPlayer(dispatcherVM, environment, lessonPlayerModel, ViewModelProvider(this).get(HomeworkLessonVM::class.java), enterMonitorParams)
    }

    /**
     * Returns the cached model if there is one. Otherwise it builds a model from view models held
     * by the parent fragment's store, and throws if parentFragment is not a ViewModelStoreOwner.
     * The factory-made LessonAPIVM is only created if that store does not already hold one.
     */
    override fun getLessonPlayerModel(vm: AiwareDetailView, roomId: String, aiWareId: String): LessonModel {
        playerModel?.let { return it }
        return HomeworkLessonModel(vm, roomId, aiWareId, ViewModelProvider(parentFragment as? ViewModelStoreOwner
                ?: throw NullPointerException("null cannot be cast to non-null type androidx.lifecycle.ViewModelStoreOwner")).get(HomeworkLessonResultVM::class.java).apply { businessRoom = vm },
                ViewModelProvider(parentFragment as? ViewModelStoreOwner
                        ?: throw NullPointerException("null cannot be cast to non-null type androidx.lifecycle.ViewModelStoreOwner")).get(LessonStickerViewModel::class.java),
                ViewModelProvider(parentFragment as? ViewModelStoreOwner
                        ?: throw NullPointerException("null cannot be cast to non-null type androidx.lifecycle.ViewModelStoreOwner"),
                        ViewModelFactory(LessonAPIVM(ProcessInfo.getApplication(), roomId, aiWareId, dispatcherVM))
                ).get(LessonAPIVM::class.java)
        ).also {
            // Each scene reported by the model resets the origin to Init and logs a finish page
            // show before switching scene, whatever the scene is.
            it.setActionCallback { scene ->
                latestFinishPageOrigin = FinishPageOrigin.Init
                LessonTracker.trackEvent("ai_quiz_finish_page_show", mapOf("ori_type" to latestFinishPageOrigin.str))
                doSceneChange(scene)
            }
            // Cached only after the callback is attached, so a reused model always carries it.
            playerModel = it
        }
    }


    /**
     * Applies configured feedback tiers, inflates the homework dispatch layout into
     * lesson_dispatch, binds the navigation buttons and results container, then starts observing.
     * If lesson_dispatch is absent, no views are bound and the observers' null-safe calls do
     * nothing.
     */
    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        LessonTracker.trackEvent("ai_homework_entry_show", mapOf("ori_type" to "challenge"))
        // A configured feedback list replaces the built-in tiers entirely and is logged; without
        // one the defaults remain.
        f.a(AiWareSetting::class.java).item()?.homeworkFeedback?.list?.let {
            scoreList.clear()
            scoreList.addAll(it)
            MonitorLogConfig.provider.logAction("score_hint_obtain_success", JSONObject().put("score_list", it.joinToString()))
        }
        view?.findViewById<FrameLayout>(R.id.lesson_dispatch)?.let { dispatchContainer ->
            fillDispatcherView(dispatchContainer)
            dispatchContainer.findViewById<View>(R.id.answering).apply {
                // On long screens the answering area gets 50dp on both sides, while the bottom bar
                // below gets it only on the right.
                if (UiUtils.isLongScreen(requireContext())) {
                    UiUtils.dpToPx(requireContext(), 50F).let {
                        setPadding(it, 0, it, 0)
                    }
                }
            }
            answerBottomBar = dispatchContainer.findViewById<LinearLayout>(R.id.qa_bottom_bar).apply {
                if (UiUtils.isLongScreen(requireContext())) {
                    setPadding(0, 0, UiUtils.dpToPx(requireContext(), 50F), 0)
                }
            }
            // Explain pushes a new stack level, so back from the explanation returns to the
            // question it came from.
            toExplainView = dispatchContainer.findViewById<TextView>(R.id.qa_explain).apply {
                setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        if (!ClickDebouncer.isClickAllowed()) return//防重复点击
                        // The current element's titleText is used as its node id in every route
                        // lookup.
                        getRouteNextNodeId(player.currentElement?.titleText)?.let {
                            MonitorLogConfig.provider.logAction("click_qa_result", JSONObject(
                                mapOf("node_id" to (player.currentElement?.titleText
                                    ?: ""), "next_node_id" to it)
                            ))
                            answerResultStack.add(it)
                            player.lessonVM.updatePlayParam(
                                player.currentElement,
                                it
                            )
                        }
                    }
                })
            }
            // Previous and next replace the top of the stack instead of pushing, so moving between
            // questions does not deepen the back history. Example: [q2] becomes [q1].
            preQuestionView = dispatchContainer.findViewById<TextView>(R.id.qa_pre).apply {
                setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        if (!ClickDebouncer.isClickAllowed()) return//防重复点击
                        getRoutePreQA(player.currentElement?.titleText)?.let {
                            MonitorLogConfig.provider.logAction("click_qa_pre", JSONObject(mapOf("node_id" to (player.currentElement?.titleText ?: ""), "next_node_id" to it)))
                            answerResultStack.removeLast()
                            answerResultStack.add(it)
                            player.lessonVM.updatePlayParam(player.currentElement, it)
                        }
                    }
                })
            }
            nextQuestionView = dispatchContainer.findViewById<TextView>(R.id.qa_next).apply {
                setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        if (!ClickDebouncer.isClickAllowed()) return//防重复点击
                        getRouteNextQA(player.currentElement?.titleText)?.let {
                            MonitorLogConfig.provider.logAction("click_qa_next", JSONObject(mapOf("node_id" to (player.currentElement?.titleText ?: ""), "next_node_id" to it)))
                            answerResultStack.removeLast()
                            answerResultStack.add(it)
                            player.lessonVM.updatePlayParam(player.currentElement, it)
                        }
                    }
                })
            }
            answerProgressView = dispatchContainer.findViewById(R.id.answer_progress)
            // The skip dialog cannot be cancelled from outside, so only its two buttons close it.
            explainPassView = dispatchContainer.findViewById<TextView>(R.id.explain_pass).apply {
                setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        if (!ClickDebouncer.isClickAllowed()) return//防重复点击
                        LessonTracker.trackEvent("ai_quiz_analysis_quit_alert_show", mapOf("ori_type" to "omit_video"))
                        MonitorLogConfig.provider.logAction("click_skip")
                        CommonDialog.Builder()
                            .setDialogType(CommonDialog.Type.TYPE_COMMON)
                            .setMainTitleText("确认跳过视频讲解吗？")
                            .setOnClickAdapter(object : CommonDialog.ClickListener {
                                override fun onLeftButtonClick(dialogFragment: DialogFragment) {
                                    super.onLeftButtonClick(dialogFragment)
                                    dialogFragment.dismissAllowingStateLoss()
                                    LessonTracker.trackEvent("ai_quiz_analysis_quit_alert_click", mapOf("btn_type" to "cancel", "ori_type" to "omit_video"))
                                    MonitorLogConfig.provider.logAction("cancel_skip")
                                }

                                override fun onRightButtonClick(dialogFragment: DialogFragment) {
                                    super.onRightButtonClick(dialogFragment)
                                    dialogFragment.dismissAllowingStateLoss()
                                    // Confirming replays the current element with no target
                                    // segment, which skips the rest of the explanation video.
                                    player.lessonVM.play(PlaybackSegment(player.currentElement, null))
                                    LessonTracker.trackEvent("ai_quiz_analysis_quit_alert_click", mapOf("btn_type" to "confirm", "ori_type" to "omit_video"))
                                    MonitorLogConfig.provider.logAction("confirm_skip")
                                }

                                override fun onSingleButtonClick(dialogFragment: DialogFragment) {
                                    super.onSingleButtonClick(dialogFragment)
                                }
                            })
                            .setLeftBtnText("取消")
                            .setRightBtnText("确认")
                            .build().apply { isCancelable = false }.show(childFragmentManager, "homework_explain_pass")
                    }
                })
            }
            answerResultView = dispatchContainer.findViewById(R.id.answer_result)

            // Rounds the results card to 16dp corners using the view's size when the outline is
            // requested; clipToOutline makes children follow the rounded edge.
            answerResultView!!.findViewById<View>(R.id.container).apply {
                outlineProvider = object : ViewOutlineProvider() {
                    override fun getOutline(view: View?, outline: Outline?) {
                        if (outline != null) outline.setRoundRect(0, 0, this@apply.width, this@apply.height, 16F.dpToPx())
                    }
                }
                clipToOutline = true
            }
        }
        initObservers()
    }

    /**
     * The play data observer is bound to the fragment's lifecycle, and the others to the view
     * lifecycle.
     */
    private fun initObservers() {
        player.lessonVM.playDataLiveData.observe(this, Observer {
            // A missing target means no next node, so the homework is done. The finish page is
            // tracked only when a source node exists: AnalysisReturn if already in HomeworkDone,
            // which means leaving a review, otherwise LastQuestion.
            if (it.isTargetMissing) {
                if (!it.isSourceMissing) {
                    latestFinishPageOrigin = if (player.dispatcherVM.getBusinessScene() == BusinessScene.HomeworkDone) FinishPageOrigin.AnalysisReturn else FinishPageOrigin.LastQuestion
                    LessonTracker.trackEvent("ai_quiz_finish_page_show", mapOf("ori_type" to latestFinishPageOrigin.str))
                }
                doSceneChange(BusinessScene.HomeworkDone)
            } else {
                //延迟100ms切换qa索引
                handler.postDelayed({
                    vm.setFinishedQACount(getCurrentQAIndex(it.target?.titleText ?: ""))
                }, 100L)

                // An unresolved node counts as duration -1. The counter therefore shows for nodes
                // without a positive video duration, and the skip button shows only for video
                // nodes during HomeworkDoing.
                vm.setProgressShow((playerModel?.resolve(it.target?.titleText!!)?.videoDuration() ?: -1L) <= 0L)
                vm.setPassShow(player.dispatcherVM.getBusinessScene() == BusinessScene.HomeworkDoing
                        && (playerModel?.resolve(it.target?.titleText!!)?.videoDuration() ?: -1L) > 0L)
                // The previous and next bar is for reviewing only: HomeworkDone and a QA target.
                vm.setBottomBarShow(player.dispatcherVM.getBusinessScene() == BusinessScene.HomeworkDone
                        && it.target?.componentType == ComponentType.QA)
            }
        })

        // Showing results hides the host mask and removes the back callback, so back leaves
        // normally. Hiding them in HomeworkDone adds the callback with this fragment as lifecycle
        // owner, so it is dropped when the fragment is destroyed.
        vm.resultShow.observe(viewLifecycleOwner, Observer<Boolean> {
            answerResultView?.isInvisible = !it
            if (it) {//open
                (context as? MaskHostProvider)?.getMaskHost()?.requestHideMask()
                backCallback.remove()
            } else {
                if (player.dispatcherVM.getBusinessScene() == BusinessScene.HomeworkDone) {
                    activity?.onBackPressedDispatcher?.addCallback(this@HomeworkLessonPlayerFragment, backCallback)
                }
            }
        })
        // This observer and the switchAnim one each read the other's current value, with null
        // counting as false, so the counter shows only when wanted and no switch animation is
        // running.
        vm.progressShow.observe(viewLifecycleOwner, Observer<Boolean> {
            val switching = player.lessonVM.switchAnim.value ?: false
            changeProgressShow(it, switching)
        })
        vm.passShow.observe(viewLifecycleOwner, Observer<Boolean> {
            explainPassView?.isVisible = it
        })
        vm.bottomBarShow.observe(viewLifecycleOwner, Observer<Boolean> {
            answerBottomBar?.isVisible = it
        })
        player.lessonVM.switchAnim.observe(viewLifecycleOwner, Observer<Boolean> {
            val progress = vm.progressShow.value ?: false
            changeProgressShow(progress, it)
        })
        // Both parts of the "current / total" label get their own color span. Next is disabled on
        // the last question and previous on the first. Example: 3 of 3 disables next and keeps
        // previous enabled.
        vm.finishedQACount.observe(viewLifecycleOwner, Observer<Int> {
            // Also stores the total in vm as a side effect.
            val total = getTotalQACount()
            val now = "第${it}题 "
            val content = "/ 共${total}题"
            val result = SpannableStringBuilder("$now$content")
            result.setSpan(ForegroundColorSpan(resources.getColor(R.color.color_131418)), 0, now.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            result.setSpan(ForegroundColorSpan(resources.getColor(R.color.color_8b96ab)), now.length, now.length + content.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            answerProgressView?.text = result
            nextQuestionView?.isEnabled = it != total
            nextQuestionView?.setTextColor(Color.parseColor(if (nextQuestionView?.isEnabled == false) "#CBD1DF" else "#162127"))
            preQuestionView?.isEnabled = it != 1
            preQuestionView?.setTextColor(Color.parseColor(if (preQuestionView?.isEnabled == false) "#CBD1DF" else "#162127"))
        })
    }

    private fun changeProgressShow(progressShow: Boolean, switchShow: Boolean) {
        answerProgressView?.isVisible = progressShow && !switchShow
    }

    /**
     * Posted so that the scene switch runs on the main thread after the current callback returns.
     * For HomeworkDone it builds the results page once and shows it only if no reviewed question
     * is on the stack.
     */
    private fun doSceneChange(scene: BusinessScene) {
        handler.post {
            dispatcherVM.setBusinessScene(scene)
            LessonTracker.updateStudyStatus(scene)

            if (scene == BusinessScene.HomeworkDone) {
                initAnswerResultPage()
                vm.setResultShow(answerResultStack.isEmpty())
            }
        }
    }


    /**
     * Built only once per fragment instance, so a later finish reuses the existing items and
     * score.
     */
    private fun initAnswerResultPage() {
        if (answerList.isNotEmpty()) return
        fillAnswerList()
        fillRecyclerView()
        fillScore()
    }

    /**
     * Keeps route order, and only nodes that resolve to QA and have an interaction result count.
     * The index passed is answerList.size, so the first question gets 1 because the title takes 0.
     * A question counts as right only when stu_result is AllRight.
     */
    private fun fillAnswerList() {
        answerList.add(AnswerTitleItem())
        playerModel?.let { model ->
            model.studentRoutes.forEach { studentRoute ->
                if (model.resolve(studentRoute.node_id)?.toComponentType() == ComponentType.QA
                        && model.mResult.interactionResultsMap[studentRoute.node_id] != null) {
                    answerList.add(AnswerResultItem(
                            answerList.size,
                            model.mResult.interactionResultsMap[studentRoute.node_id]?.stu_answer?.stu_result == StudentComponentActionResult.StudentComponentActionResultAllRight,
                            studentRoute.node_id)
                            .apply {
                                // Opening a question pushes its id and plays it with no source
                                // element. Hiding the results then registers the back callback, so
                                // back returns here.
                                setClickAction {
                                    if (!ClickDebouncer.isClickAllowed()) return@setClickAction//防重复点击
                                    MonitorLogConfig.provider.logAction("enter_qa_result", JSONObject().put("node_id", it))
                                    answerResultStack.add(it)
                                    player.lessonVM.updatePlayParam(null, it)
                                    vm.setResultShow(false)
                                    LessonTracker.trackEvent("ai_quiz_finish_page_click", mapOf("ori_type" to latestFinishPageOrigin.str))
                                }
                            })
                }
            }
        }
    }

    private fun fillRecyclerView() {
        answerResultView?.findViewById<RecyclerView>(R.id.recycler)?.apply {
            // Two-column grid where position 0, the title, spans both columns.
            layoutManager = GridLayoutManager(this@HomeworkLessonPlayerFragment.context, 2).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        return if (position == 0) 2 else 1
                    }
                }
            }
            // Every item gets a 12dp top gap. The right gap is 12dp at odd positions and 4dp at
            // even ones, for example 12dp at position 1 and 4dp at position 2; the title at
            // position 0 gets none.
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    val pos = parent.getChildAdapterPosition(view)
                    outRect.top = 12F.dpToPx().toInt()
                    outRect.right = (if (pos % 2 == 1) 12F else 4F).dpToPx().toInt()

                    if (pos == 0) {
                        outRect.set(0, 0, 0, 0)
                    }
                }
            })
            adapter = DefaultAdapter().apply {
                updateItems(answerList)
            }
        }
    }

    private fun fillScore() {
        val totalQA: Int
        val trueQA: Int
        val model = playerModel
        if (model != null) {
            // Uses the same filter as fillAnswerList, so the score always matches the grid.
            val qaList = model.studentRoutes.filter {
                model.resolve(it.node_id)?.toComponentType() == ComponentType.QA
                        && model.mResult.interactionResultsMap[it.node_id] != null
            }
            totalQA = qaList.count()
            trueQA = qaList.filter {
                model.mResult.interactionResultsMap[it.node_id]?.stu_answer?.stu_result == StudentComponentActionResult.StudentComponentActionResultAllRight
            }.count()
        } else {
            totalQA = 0
            trueQA = 0
        }

        answerResultView?.findViewById<View>(R.id.back)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (!ClickDebouncer.isClickAllowed()) return//防重复点击
                // The back callback is removed while results show, so this performs the activity's
                // normal back.
                requireActivity().onBackPressed()
            }
        })

        // Guards the division when there are no answered questions. Example: 3 of 4 right gives
        // 0.75, so the ring is set to 75% of max, the text reads 75% and the 0.6 tier is chosen.
        val scale: Float = if (totalQA == 0) 0F else trueQA.toFloat() / totalQA

        answerResultView?.findViewById<RingProgressBar>(R.id.answer_result_progress)?.apply {
            progress = (max.toFloat() * scale).roundToInt()
        }
        val percentStr = "${(scale * 100).roundToInt()}%"
        val spannable = SpannableStringBuilder(percentStr)
        // The digits are sized 28sp and the last character, the percent sign, 12sp.
        spannable.setSpan(AbsoluteSizeSpan(spToPx(context, 28f).toInt()), 0, spannable.length - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(AbsoluteSizeSpan(spToPx(context, 12f).toInt()), spannable.length - 1, spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        answerResultView?.findViewById<TextView>(R.id.answer_result_code)?.apply {
            text = spannable
        }

        // A fallback text is used when no tier's threshold is reached, which can happen with a
        // configured list that has no zero tier.
        val feedback = scoreList.firstOrNull { scale >= it.accuracy }//优先取最高配置
        answerResultView?.findViewById<TextView>(R.id.answer_result_tips)?.apply {
            text = feedback?.feedback ?: "再接再厉"
        }

        LessonTracker.trackEvent("ai_clsrm_quiz_finish_page_show", mapOf("all_quiz" to totalQA, "correct_quiz" to trueQA))
    }

    private fun fillDispatcherView(container: ViewGroup) {
        val factory = LayoutInflater.from(context)
        // Passing the container as root attaches the inflated layout to it.
        factory.inflate(R.layout.lessonplayer_layout_homework_dispatch, container)
    }

    /**
     * Gives a 1-based position among QA nodes by counting QA nodes on the route up to and
     * including nodeId; a node not on the route is appended first. Example: route [intro, q1,
     * slow1, q2] and q2 give 2, while slow1 gives 1. A null or empty id, or an empty route, gives
     * 1.
     */
    private fun getCurrentQAIndex(nodeId: String?): Int {
        Logger2.debug("zx-homework-debug", "getCurrentQAIndex $nodeId")
        if (!nodeId.isNullOrEmpty() && playerModel?.studentRoutes?.isNotEmpty() == true) {
            val allList = arrayListOf<String>().apply {
                playerModel!!.studentRoutes.forEach {
                    add(it.node_id)
                }
                if (!contains(nodeId)) add(nodeId)
            }
            var index = 0
            for (it in allList) {
                if (playerModel!!.resolve(it)?.toComponentType() == ComponentType.QA) {
                    index += 1
                }
                if (nodeId == it) break
            }
            return index
        } else {
            return 1
        }
    }

    private fun getTotalQACount(): Int {
        val totalCount = playerModel?.getQaCount() ?: 0
        vm.setTotalQACount(totalCount)
        return totalCount
    }

    /**
     * After each occurrence of nodeId, the first slow or quick material node is taken and the
     * search stops, so a later repeat of nodeId can replace the result. Returns null if nodeId is
     * absent or no material follows it.
     */
    private fun getRouteNextNodeId(nodeId: String?): String? {
        var target: String? = null
        playerModel?.studentRoutes?.let { list ->
            var rightRoute = false
            list.forEach {
                if (rightRoute) {
                    // 取当前节点之后的第一个讲解节点
                    if (playerModel?.resolve(it.node_id)?.toComponentType() == ComponentType.QASlowMaterial) {
                        target = it.node_id
                        rightRoute = false
                        return@forEach
                    }
                    if (playerModel?.resolve(it.node_id)?.toComponentType() == ComponentType.QAQuickMaterial) {
                        target = it.node_id
                        rightRoute = false
                        return@forEach
                    }
                }
                if (it.node_id == nodeId) rightRoute = true
            }
        }
        return target
    }

    /**
     * Returns the last QA node before the first occurrence of nodeId. If nodeId is not on the
     * route, it returns the last QA node of the whole route.
     */
    private fun getRoutePreQA(nodeId: String?): String? {
        var target: String? = null
        var allowInsert = true
        playerModel?.studentRoutes?.forEach {
            if (it.node_id == nodeId) allowInsert = false
            else if (allowInsert) {
                if (playerModel?.resolve(it.node_id)?.toComponentType() == ComponentType.QA) target = it.node_id
            }
        }
        return target
    }

    /**
     * Returns the first QA node after the first occurrence of nodeId; null when nodeId is absent
     * or no QA node follows it.
     */
    private fun getRouteNextQA(nodeId: String?): String? {
        return playerModel?.studentRoutes?.let { list ->
            var isFollow = false
            list.firstOrNull {
                if (isFollow) { //找到组件
                    playerModel?.resolve(it.node_id)?.toComponentType() == ComponentType.QA
                } else {
                    if (it.node_id == nodeId) isFollow = true
                    false
                }
            }
        }?.node_id
    }
}
