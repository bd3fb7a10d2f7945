/*
 * Runs the student playback screen of a trisplit mini-group class. It builds a scoped Dagger
 * component from the room arguments, injects itself, and injects each child fragment that calls
 * one of its inject overloads. It then binds view-model and quiz LiveData to the layout's
 * containers. onAttach must come first because it fills the lateinit fields that later steps read;
 * onViewCreated then sets up views, doodle, marks, screenshots and the ballot, and
 * onActivityCreated registers the LiveData observers and the network listener. Child fragments are
 * found by string tags, mostly the mask fragment, which owns the seek bar and the mark and
 * screenshot buttons. One isInScreenshot flag keeps bitmap captures and file saves from
 * overlapping.
 */
package com.edu.classroom.teach.trisplit.group.live

import android.Manifest
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.bytedance.common.utility.NetworkUtils
import com.edu.classroom.SpeechMicFragment
import com.edu.classroom.base.di.BaseComponent
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.event.EventSink
import com.edu.classroom.base.network.NetworkMonitor
import com.edu.classroom.base.ntp.NtpClock
import com.edu.android.common.permission.PermissionCallback
import com.edu.android.common.permission.PermissionManager
import com.edu.classroom.base.rx.subscribeSingle
import com.edu.classroom.base.sdkmonitor.QualityMonitor
import com.edu.classroom.base.ui.UiConfig
import com.edu.classroom.base.ui.di.ScopedComponentFactory
import com.edu.classroom.base.ui.utils.DoubleBackPressChecker
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory
import com.edu.classroom.base.ui.widget.CommonDialog
import com.edu.classroom.base.ui.widget.LoadingView
import com.edu.classroom.base.ui.widget.NoNetErrorView
import com.edu.classroom.base.utils.LifecycleUtils
import com.edu.classroom.base.utils.ScreenShotUtils
import com.edu.classroom.base.utils.SoundPlayer
import com.edu.classroom.board.BoardObserver
import com.edu.classroom.board.BoardViewListener
import com.edu.classroom.classgame.ui.ClassGameFragment
import com.edu.classroom.classgame.ui.inject.ClassGameInjector
import com.edu.classroom.classvideo.injection.CoursewareVideoInjector
import com.edu.classroom.classvideo.ui.CoursewareVideoFragment
import com.edu.classroom.core.CoreComponentFactory
import com.edu.classroom.courseware.ui.BaseCourseWareFragment
import com.edu.classroom.courseware.ui.CourseWareFragment
import com.edu.classroom.courseware.ui.injection.CourseWareFragmentInjector
import com.edu.classroom.doodle.api.DoodleSettingsListener
import com.edu.classroom.envelope.playback.EnvelopePlaybackFragment
import com.edu.classroom.envelope.playback.PlaybackComponent
import com.edu.classroom.follow.control.FollowLog
import com.edu.classroom.follow.ui.AudioFollowFragment
import com.edu.classroom.follow.ui.di.AudioFollowFragmentInjector
import com.edu.classroom.im.ui.group.PlaybackGroupStudentChatFragment
import com.edu.classroom.im.ui.group.di.PlaybackGroupStudentChatFragmentInjector
import com.edu.classroom.im.ui.view.StudentChatFragment
import com.edu.classroom.quiz.api.QuizRepository
import com.edu.classroom.quiz.ui.BaseInteractiveQuizFragment
import com.edu.classroom.quiz.ui.PlaybackInteractiveQuizFragment
import com.edu.classroom.quiz.ui.di.PlaybackInteractiveQuizInjector
import com.edu.classroom.quiz.ui.normal.QuizStaticFragment
import com.edu.classroom.quiz.ui.normal.di.QuizStaticFragmentInjector
import com.edu.classroom.quiz.ui.widget.QuizModeListener
import com.edu.classroom.room.RoomContext
import com.edu.classroom.signin.injection.PlaybackSignInInjector
import com.edu.classroom.signin.ui.PlaybackSignInFragment
import com.edu.classroom.stimulate.common.api.GoldAnimFragmentInjector
import com.edu.classroom.stimulate.common.ui.GoldAnimFragment
import com.edu.classroom.student.mic.CompeteMicComponentProvider
import com.edu.classroom.student.mic.CompeteMicSubcomponent
import com.edu.classroom.student.mic.SpeechMicComponent
import com.edu.classroom.survey.ui.PlaybackSurveyFragment
import com.edu.classroom.survey.ui.injection.PlaybackSurveyInjector
import com.edu.classroom.teach.ClassroomFragment
import com.edu.classroom.teach.SpeechMicPlaybackViewModel
import com.edu.classroom.teach.StateQuery
import com.edu.classroom.teach.component.mask.BaseMaskFragment
import com.edu.classroom.teach.component.mask.trisplit.minigroup.di.EVTrisplitMiniGroupPlaybackMaskFragmentInjector
import com.edu.classroom.teach.component.mask.trisplit.minigroup.view.EVTrisplitMiniGroupPlaybackMaskFragment
import com.edu.classroom.teach.component.widget.TagSeekBar
import com.edu.classroom.teach.trisplit.group.live.di.DaggerStudentTrisplitMiniGroupPlaybackComponent
import com.edu.classroom.teach.trisplit.group.live.di.StudentTrisplitMiniGroupPlaybackComponent
import com.edu.classroom.teach.widget.RootDispatchLayout
import com.edu.classroom.teacher.GroupTeacherRtcFragment
import com.edu.classroom.teacher.TeacherRtcFragment
import com.edu.classroom.teacher.inject.GroupTeacherRtcFragmentInjector
import com.edu.classroom.teacher.inject.TeacherRtcFragmentInjector
import com.edu.classroom.tools.api.provider.MarkResult
import com.edu.classroom.tools.api.provider.MarkResultReporter
import com.edu.classroom.tools.ballot.di.TrisplitGroupFragmentInjector
import com.edu.classroom.tools.ballot.ui.TrisplitGroupBallotFragment
import com.edu.classroom.tools.stopwatch.playback.PlaybackStopwatchFragment
import com.edu.classroom.tools.stopwatch.playback.inject.PlaybackStopwatchInjector
import com.edu.daliai.middle.R
import edu.drariza.mark.MarkInfo
import edu.drariza.page.PageType
import edu.drariza.quiz.QuestionMode
import java.io.File
import javax.inject.Inject

/**
 * Every injector interface is implemented by forwarding to the same scoped component, so child
 * fragments that call these overloads share one object graph with this fragment.
 */
class StudentTrisplitMiniGroupPlaybackFragment : ClassroomFragment(R.layout.fragment_student_trisplit_group_playback),
    ClassGameInjector, CoursewareVideoInjector, CourseWareFragmentInjector, PlaybackComponent,
    AudioFollowFragmentInjector, PlaybackGroupStudentChatFragmentInjector, PlaybackInteractiveQuizInjector,
    QuizStaticFragmentInjector, PlaybackSignInInjector, GoldAnimFragmentInjector, CompeteMicComponentProvider,
    SpeechMicComponent, PlaybackSurveyInjector, EVTrisplitMiniGroupPlaybackMaskFragmentInjector, GroupTeacherRtcFragmentInjector,
    TeacherRtcFragmentInjector, TrisplitGroupFragmentInjector, PlaybackStopwatchInjector{

    /**
     * Created in onAttach; once the checker treats a back press as an exit, it logs a leave event
     * with type close and finishes the activity.
     */
    private lateinit var doubleBackpressChecker: DoubleBackPressChecker

    @Inject
    lateinit var vmFactory: ViewModelFactory<StudentTrisplitMiniGroupPlaybackViewModel>

    @Inject
    lateinit var speechPlaybackViewModel: SpeechMicPlaybackViewModel

    /**
     * Resolved on first access, and vmFactory is lateinit, so this must not be read before
     * component.inject runs in onAttach; the first read comes from initView during onViewCreated.
     */
    private val viewModel: StudentTrisplitMiniGroupPlaybackViewModel by lazy {
        ViewModelProviders.of(this, vmFactory).get(StudentTrisplitMiniGroupPlaybackViewModel::class.java)
    }

    @Inject
    lateinit var roomManager: RoomContext

    @Inject
    lateinit var quizManager: QuizRepository

    @Inject
    lateinit var appLog: EventSink

    @Inject
    lateinit var boardManager: BoardObserver

    /**
     * Set after the first board view is placed; later board events return early, so the container
     * keeps that first view for the life of this fragment.
     */
    private var hasAddDoodleView = false

    /**
     * Becomes true on the first roomInfo emission and is never reset; the network listener
     * re-enters the room only while this is still false.
     */
    private var isInClass = false

    /**
     * Only updated when the network type changes; a callback with the same type and a different
     * availability returns before reaching the assignment.
     */
    private var mNetWorkAvailable = true

    /**
     * Starts as UNKNOWN, so the first callback can never trigger the mobile-network dialog,
     * because that check requires a known previous type.
     */
    private var lastNetworkType: NetworkUtils.NetworkType = NetworkUtils.NetworkType.UNKNOWN

    /**
     * Example: the previous type is WIFI, the new type is an available non-wifi type, and the
     * dialog has not been shown yet, so playback pauses and the dialog opens. A later switch from
     * WIFI back to mobile does nothing more, because ifShownSwitchWifiDialog stays true.
     */
    private val networkListener = object : NetworkMonitor.NetworkChangeListener {
        override fun onNetworkChanged(availability: Boolean, type: NetworkUtils.NetworkType) {
            // errorView reads from the fragment view, so a callback that arrives while there is no
            // view is dropped entirely, with no refresh and no type update.
            if (errorView == null) {
                return
            }
            // 网络类型未变化时只刷新状态
            if (lastNetworkType == type) {
                NetworkMonitor.refresh()
                return
            }

            mNetWorkAvailable = availability
            if (mNetWorkAvailable) {
                // 未进入房间且正在显示错误页时，网络恢复后重新进入房间
                if (!isInClass && errorView?.visibility == View.VISIBLE) {
                    viewModel.enterRoom()
                }
                errorView?.visibility = View.GONE
            }
            // 切换到移动网络时暂停播放并提示
            if (type.isAvailable && !type.isWifi && lastNetworkType != NetworkUtils.NetworkType.UNKNOWN && !ifShownSwitchWifiDialog) {
                viewModel.pause()
                showSwitchWifiDialog()
            }
            // Stored after the dialog check, so that check compares the new type against the
            // previous type rather than against itself.
            lastNetworkType = type

            NetworkMonitor.refresh()
        }
    }

    /**
     * Set only on the path where the dialog is actually shown and never reset, so the
     * mobile-network prompt appears at most once per fragment instance.
     */
    private var ifShownSwitchWifiDialog = false

    /**
     * These view getters look the view up on each access instead of caching it, so they return
     * null whenever the fragment has no view and stay correct after the view is recreated.
     */
    private val errorView: NoNetErrorView?
        get() = view?.findViewById(R.id.errorView)

    private val classroomRootView: RootDispatchLayout?
        get() = view?.findViewById(R.id.classroomRootView)

    private val doodleContainer: FrameLayout?
        get() = view?.findViewById(R.id.doodleContainer)

    private val pageContainer: FrameLayout?
        get() = view?.findViewById(R.id.pageContainer)

    private val keynoteContainer: FrameLayout?
        get() = view?.findViewById(R.id.keynoteContainer)

    private val quizContainer: FrameLayout?
        get() = view?.findViewById(R.id.quizContainer)

    private val quizInteractiveContainer: FrameLayout?
        get() = view?.findViewById(R.id.quizInteractiveContainer)

    private val seekLoadingView: LoadingView?
        get() = view?.findViewById(R.id.seekLoadingView)

    /**
     * With no context, for example after detach, a literal tag is used so lookups still have a
     * key.
     */
    private val tagMaskFragment
        get() = context?.getString(R.string.tag_fragment_mask) ?: "fragment_mask"

    /**
     * Null until the mask fragment is attached under this tag; marks or clicks that arrive before
     * then are dropped by callers.
     */
    private val seekBar: TagSeekBar?
        get() = (findFragmentByTag(tagMaskFragment) as? EVTrisplitMiniGroupPlaybackMaskFragment)?.tagSeekBar

    /**
     * Shared guard for handleGetViewShot and handleSaveViewShot: a second request while one is
     * running returns without calling either of its callbacks.
     */
    private var isInScreenshot = false

    /**
     * Reported as the leave type; the back-press exit path switches it to close before logging.
     */
    private var leaveType = "backstage"

    /**
     * Built once per scope: a core playback component from room id, client type, scene, token and
     * init time, then the fragment component layered on it with the same base component. The
     * fragment arguments must therefore be set before the first access in onAttach.
     */
    private val component: StudentTrisplitMiniGroupPlaybackComponent by ScopedComponentFactory.scopedComponent(this) {
        val playbackComponent =
            CoreComponentFactory.builder()
                .baseComponent(BaseComponent.ClassroomDiProvider.get())
                .roomId(roomId)
                .clientType(clientType)
                .scene(scene)
                .token(token)
                .initTime(initTime)
                .build()
        DaggerStudentTrisplitMiniGroupPlaybackComponent.builder()
            .playbackComponent(playbackComponent)
            .baseComponent(BaseComponent.ClassroomDiProvider.get())
            .roomId(roomId)
            .source(source)
            .token(token)
            .classroomType(classroomType)
            .bundle(appLogCommonBundle)
            .build()
    }

    /**
     * The left button finishes the host activity; the right button dismisses the dialog and
     * resumes playback through the view model, undoing the pause made by the network listener.
     */
    private fun showSwitchWifiDialog() {
        val dialog = CommonDialog()
        dialog.setDialogType(2)
        dialog.setTitle("正在使用移动网络，是否继续听课？")
        dialog.setLeftBtnText("暂停播放")
        dialog.setRightBtnText("继续听课")
        dialog.setOnClickAdapter(object : CommonDialog.OnClickAdapter() {
            override fun onLeftClick() {
                activity?.finish()
            }

            override fun onRightClick() {
                dialog.dismissAllowingStateLoss()
                viewModel.play()
            }
        })
        childFragmentManager.executePendingTransactions()
        if (dialog.isAdded) {
            return
        }
        // The once-only flag is set just before show, so a call made while the fragment is
        // detached leaves the prompt free to appear later.
        if (activity != null && isAdded) {
            ifShownSwitchWifiDialog = true
            dialog.show(childFragmentManager, "trisplit_group_replay")
        }
    }

    /**
     * Adding the view model as a lifecycle observer lets it follow this fragment's lifecycle. The
     * observers in initLiveData use viewLifecycleOwner, which exists here because onViewCreated
     * has already run.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        lifecycle.addObserver(viewModel)
        initLiveData()
        QualityMonitor.markPauseStart()
    }

    /**
     * Room id, token, scene and classroom type are pushed into ClassroomConfig2 before injection.
     * component.inject must run before roomManager, the back-press checker's callback, or
     * viewModel are used. The back callback is tied to this fragment's lifecycle, so the
     * dispatcher drops it when the fragment is destroyed.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        ClassroomConfig2.instance.primaryText = roomId
        ClassroomConfig2.instance.secondaryText = token
        ClassroomConfig2.instance.tertiaryText = scene.toString().toLowerCase()
        ClassroomConfig2.instance.quaternaryText = classroomType.toString().toLowerCase()
        component.inject(this)
        // Added only when the base class supplies a listener.
        roomEventListener?.let { roomManager.addListener(it) }
        doubleBackpressChecker = DoubleBackPressChecker(context, R.string.try_again_to_exit) {
            leaveType = "close"
            exitRoomAppLogEvent(leaveType)
            requireActivity().finish()
        }
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                doubleBackpressChecker.onBackPressed()
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    /**
     * The network listener registered here is unregistered in onDestroy, not when the view is
     * destroyed. Each roomInfo emission marks the class as entered and logs enter_classroom again.
     */
    private fun initLiveData() {
        NetworkMonitor.register(networkListener)
        NetworkMonitor.refresh()
        viewModel.roomInfo.observe(viewLifecycleOwner) {
            isInClass = true
            enterRoomAppLogEvent()
        }
        viewModel.error.observe(viewLifecycleOwner) {
            // The check's result picks between a blocking dialog that only closes the screen and
            // the retry view that can call enterRoom again.
            if (NetworkUtils.b(activity)) {
                showEnterRoomErrorDialog()
            } else {
                showEnterRoomNetworkErrorView()
            }
        }
        viewModel.loading.observe(viewLifecycleOwner) { loading ->
            val activity = activity

            // Only an activity that implements StateQuery is told when loading ends; true values
            // and other activities are ignored.
            if (activity == null || activity !is StateQuery) {
                return@observe
            }

            if (!loading) {
                activity.isActive()
            }
        }
        viewModel.followVisible.observe(viewLifecycleOwner, Observer {
            if (it) {
                showFollowFragment()
            } else {
                hideFollowFragment()
            }
        })
        changePage()
        bindMarkListObserver()
        speechPlaybackViewModel.registerListeners()
    }

    /**
     * replace plus commitNow attaches a fresh AudioFollowFragment synchronously each time true is
     * emitted, so any existing follow fragment is swapped out instead of being duplicated.
     */
    private fun showFollowFragment() {
        FollowLog.d("StudentPlaybackFragment.showFollowFragment()")
        val fm = LifecycleUtils.getChildFragmentManagerOrNull(this) ?: return
        fm.beginTransaction()
            .replace(
                R.id.audioFollowContainer, AudioFollowFragment(),
                "fragment_follow"
            )
            .commitNowAllowingStateLoss()
    }

    /**
     * Does nothing when no fragment carries the follow tag; otherwise the removal is committed
     * asynchronously and allows state loss.
     */
    private fun hideFollowFragment() {
        FollowLog.d("StudentPlaybackFragment.hideFollowFragment()")
        val fm = LifecycleUtils.getChildFragmentManagerOrNull(this) ?: return
        fm.findFragmentByTag("fragment_follow")?.let {
            fm.beginTransaction()
                .remove(it)
                .commitAllowingStateLoss()
        }
    }

    /**
     * Each page change first hides the keynote container and recomputes the quiz containers. The
     * keynote is shown again only for default, quiz and follow pages, so any other page type
     * leaves it invisible.
     */
    private fun changePage() {
        viewModel.pageType.observe(viewLifecycleOwner, Observer {
            keynoteContainer?.visibility = View.INVISIBLE
            updateQuizFragmentVisible()
            when (it) {
                PageType.PageTypeDefault, PageType.PageTypeQuiz, PageType.PageTypeFollow -> {
                    keynoteContainer?.visibility = View.VISIBLE
                }
            }
        })
    }
    /**
     * Every emitted list is added to the seek bar's tags; if the mask fragment is not attached
     * yet, that list is lost.
     */
    private fun bindMarkListObserver() {
        viewModel.marks.observe(viewLifecycleOwner) { items ->
            seekBar?.addTags(items)
        }
    }
    private fun enterRoomAppLogEvent() {
        // NtpClock milliseconds divided by 1000 give whole seconds, for example 12345678 becomes
        // 12345.
        val args = Bundle().apply {
            putLong("enter_time", NtpClock.currentTime() / 1000)
        }
        appLog.onEvent("enter_classroom", args)
    }

    /**
     * type: 默认为 backstage，点击返回键退出时为 close
     */
    private fun exitRoomAppLogEvent(type:String) {
        val args = Bundle().apply {
            putString("type", type)
            putLong("leave_time", NtpClock.currentTime() / 1000)
        }
        appLog.onEvent("leave_classroom", args)
    }

    /**
     * Not cancelable and ignores back presses, so the single button, which finishes the activity,
     * is the only way out; with no child fragment manager nothing is shown.
     */
    private fun showEnterRoomErrorDialog() {
        val fm = LifecycleUtils.getChildFragmentManagerOrNull(this) ?: return

        val dialog = CommonDialog().apply {
            setCancelable(false)
            setEnableBackPressed(false)
            setDialogType(1)
            setTitle(this@StudentTrisplitMiniGroupPlaybackFragment.getString(R.string.enter_room_error))
            setOnClickAdapter(object : CommonDialog.OnClickAdapter() {
                override fun onSingleClick() {
                    this@StudentTrisplitMiniGroupPlaybackFragment.activity?.finish()
                }
            })
        }
        fm.executePendingTransactions()
        dialog.show(fm, "playback_enter_error")
    }

    /**
     * Retry hides the view and asks the view model to enter the room again; back finishes the
     * activity. The listener is replaced on each call.
     */
    private fun showEnterRoomNetworkErrorView() {
        errorView?.visibility = View.VISIBLE
        errorView?.showRetry()
        errorView?.setClickListener(object : NoNetErrorView.ClickListener {
            override fun onBack() {
                activity?.finish()
            }

            override fun onRetry() {
                errorView?.visibility = View.GONE
                viewModel.enterRoom()
            }

        })
    }

    /**
     * Runs from onViewCreated, before onActivityCreated. Tag lookups here only find child
     * fragments already present at this point, and a missing fragment turns its step into a no-op.
     */
    private fun initView() {
        initRootViewTouchListener()
        initPlaybackStatus()
        initDoodle()
        initMarkClick()
        initScreenShotClick()
        initPlaybackQuizFragment()
        initSeekLoadingView()
        initBallotView()
    }

    private fun initRootViewTouchListener() {
        // shouldConsumeTouch returning false lets touches continue to child views; each event is
        // only mirrored to the mask fragment.
        classroomRootView?.dispatchTouchEventListener = (object : RootDispatchLayout.TouchDispatchListener {
            override fun shouldConsumeTouch(): Boolean {
                return false
            }

            override fun onDispatchTouch(event: MotionEvent?) {
                handleRootViewTouchEvent(event)
            }
        })
    }

    private fun handleRootViewTouchEvent(event: MotionEvent?) {
        val f = findFragmentByTag(tagMaskFragment) as? BaseMaskFragment
        f?.handleRootViewTouchEvent(event)
    }

    /**
     * Switches the chat fragment into playback mode, if it is already present under its tag.
     */
    private fun initPlaybackStatus() {
        val tag = getString(R.string.tag_fragment_chat)
        val fragment = findFragmentByTag(tag) as? StudentChatFragment
        fragment?.updatePlaybackMode(true)
    }

    private fun initDoodle() {
        // Registration happens only when the doodle container exists at setup; the listener then
        // places the board view delivered with each board event.
        doodleContainer?.let {
            boardManager.registerBoardChangeObserver(object : BoardViewListener {
                override fun onViewEvent(id: String, boardView: View, doodleAction: DoodleSettingsListener) {
                    addBoardToContainer(boardView)
                }
            })
        }
    }

    /**
     * removeAllViews before addView makes the board the container's only child, and it fills the
     * container through MATCH_PARENT in both directions.
     */
    private fun addBoardToContainer(view: View) {
        if (hasAddDoodleView) return
        doodleContainer?.removeAllViews()
        doodleContainer?.addView(
            view,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        hasAddDoodleView = true
    }

    /**
     * Quiz visibility depends on both pageType and quiz info, so a change in either one recomputes
     * it. When the interactive quiz reports that it became visible, the courseware fragment's
     * media player is stopped.
     */
    private fun initPlaybackQuizFragment() {
        quizManager.quizInfoData.observe(viewLifecycleOwner) {
            updateQuizFragmentVisible()
        }
        val tag = getString(R.string.tag_fragment_interactive_quiz)
        val fragment = findFragmentByTag(tag) as? BaseInteractiveQuizFragment<*>
        fragment?.quizViewVisibleChangeListener = (object : QuizModeListener {
            override fun onModeChanged(visible: Boolean, mode: QuestionMode) {
                if (visible) {
                    val tagCourseware = getString(R.string.tag_fragment_keynote)
                    val coursewareFragment =
                        findFragmentByTag(tagCourseware) as? BaseCourseWareFragment
                    coursewareFragment?.stopMediaPlayer()
                }
            }

        })
    }

    /**
     * Example: a quiz page with interactive quiz info shows only the interactive container; a quiz
     * page with static or null quiz info shows only the static container; any other page hides
     * both containers.
     */
    private fun updateQuizFragmentVisible() {
        val pageType = viewModel.pageType.value
        val quizInfo = quizManager.quizInfoData.value
        if (pageType == PageType.PageTypeQuiz) {
            if (quizInfo?.isInteractive() == true) {
                quizContainer?.visibility = View.INVISIBLE
                quizInteractiveContainer?.visibility = View.VISIBLE
            } else {
                quizInteractiveContainer?.visibility = View.INVISIBLE
                quizContainer?.visibility = View.VISIBLE
            }
        } else {
            quizContainer?.visibility = View.INVISIBLE
            quizInteractiveContainer?.visibility = View.INVISIBLE
        }
    }

    private fun initSeekLoadingView() {
        viewModel.seekLoading.observe(viewLifecycleOwner) {
            // The loading view is visible from a seek until the playback plays on.
            seekLoadingView?.apply { visibility = if (!it) View.INVISIBLE else View.VISIBLE }
        }
    }

    /**
     * The tag check keeps an existing ballot fragment, such as one restored by the fragment
     * manager, from being replaced; the commit is synchronous.
     */
    private fun initBallotView() {
        if (childFragmentManager.findFragmentByTag("ballot") == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.ballotContainer, TrisplitGroupBallotFragment(), "ballot")
                .commitNowAllowingStateLoss()
        }
    }

    /**
     * markState carries the result of the user's own mark click: success rebinds the tag and shows
     * a toast, and failure shows the server tips if they are non-empty or else a generic failure
     * text. markStateEvents only adds tags on success and shows no toast.
     */
    private fun initMarkClick() {
        (findFragmentByTag(tagMaskFragment) as? EVTrisplitMiniGroupPlaybackMaskFragment)?.setOnMarkClick {
            handleMarkClick()
        }
        viewModel.markState.observe(viewLifecycleOwner) {
            if (it.success) {
                handleMarkSuccess(false, it, it.time)
                showToast(R.string.mark_success)
            } else {
                if (it.tips.isNotEmpty()) {
                    showToast(it.tips)
                } else {
                    showToast(R.string.mark_fail)
                }
            }
        }
        viewModel.markStateEvents.observe(viewLifecycleOwner) {
            if (it.success) {
                handleMarkSuccess(true, it, it.time)
            }
        }
    }

    private fun handleMarkClick() {
        // With no seek bar the mask fragment is absent and the click is ignored silently; a
        // missing page container shows a failure toast instead.
        val seekBar = seekBar ?: return
        val container = pageContainer
        if (container == null) {
            showToast(R.string.mark_fail)
            return
        }
        handleGetViewShot(
            container,
            {
                if (it != null) {
                    val shot = it
                    // Progress is read when the capture succeeds, not at the click, and becomes
                    // the mark position passed to saveViewShot.
                    val currPosition = seekBar.progress.toLong()
                    viewModel.saveViewShot(roomId, currPosition, shot)
                    appLog.onEvent("ppt_mark")
                } else {
                    showToast(R.string.mark_fail)
                    MarkResultReporter.reportMarkResult(-5)
                }
            },
            {
                showToast(R.string.mark_fail)
                MarkResultReporter.reportMarkResult(-5)
            })
    }

    /**
     * addOrUpdate true appends the tag and false rebinds it; either way a single MarkInfo with the
     * id, image URL and playback time is passed.
     */
    private fun handleMarkSuccess(
        addOrUpdate: Boolean,
        markResult: MarkResult,
        time: Long
    ) {
        // add mark to tag bar
        val markInfo = MarkInfo.Builder()
            .mark_id(markResult.markId)
            .img_url(markResult.imgUrl)
            .playback_relative_time(time)
            .build()
        if (addOrUpdate) {
            seekBar?.addTags(listOf(markInfo))
        } else {
            seekBar?.rebindTags(listOf(markInfo))
        }
    }

    private fun initScreenShotClick() {
        (findFragmentByTag(tagMaskFragment) as? EVTrisplitMiniGroupPlaybackMaskFragment)?.setOnScreenShotClick {
            handleScreenShotClick()
        }
    }

    /**
     * The ppt_screenshot event is logged on every click, including when there is no root view and
     * the failure animation plays at once.
     */
    private fun handleScreenShotClick() {
        val rootView = classroomRootView
        if (rootView == null) {
            showScreenShotAnim(false)
        } else {
            checkToGetScreenShot(rootView)
        }
        appLog.onEvent("ppt_screenshot")
    }

    /**
     * With permission the shot is taken at once; otherwise it runs only from onGranted, and a
     * denial ends the flow with no animation or toast.
     */
    private fun checkToGetScreenShot(view: View) {
        val context = context
        if (context == null) {
            showScreenShotAnim(false)
            return
        }
        val permissionManager = PermissionManager.getInstance()
        if (
            permissionManager.hasPermission(
                context, Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        ) {
            doGetScreenShot(view)
        } else {
            permissionManager.requestPermissions(
                this,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                object : PermissionCallback {
                    override fun onGranted() {
                        doGetScreenShot(view)
                    }

                    override fun onDenied(permanentlyDenied: String) {
                    }

                })
        }
    }

    /**
     * The success animation plays only when the save yields a non-null file; errors play the
     * failure animation.
     */
    private fun doGetScreenShot(view: View) {
        handleSaveViewShot(
            view,
            {
                showScreenShotAnim(it != null)
            },
            {
                showScreenShotAnim(false)
            })
    }

    /**
     * doFinally clears the guard on success, on error and on disposal, so a capture cut off by
     * clearing disposables does not leave later captures blocked.
     */
    private fun handleGetViewShot(
        view: View, onResult: (Bitmap?) -> Unit, onFail: () -> Unit
    ) {
        if (isInScreenshot) return
        isInScreenshot = true

        val d = ScreenShotUtils.captureBitmapObservable(view)
            .doFinally {
                isInScreenshot = false
            }
        d.subscribeSingle(
            disposables,
            onSuccess = {
                onResult(it)
            },
            onError = {
                onFail()
            })
    }

    /**
     * Same guard and completion handling as handleGetViewShot, but the view is saved to a file and
     * the File reaches onResult.
     */
    private fun handleSaveViewShot(
        view: View, onResult: (File?) -> Unit, onFail: () -> Unit
    ) {
        if (isInScreenshot) return
        isInScreenshot = true

        val d = ScreenShotUtils.saveViewAsFile(view, true)
            .doFinally {
                isInScreenshot = false
            }
        d.subscribeSingle(
            disposables,
            onSuccess = {
                onResult(it)
            },
            onError = {
                onFail()
            })
    }

    /**
     * Does nothing when the mask fragment is not attached.
     */
    private fun showScreenShotAnim(success: Boolean) {
        val f = findFragmentByTag(tagMaskFragment) as? EVTrisplitMiniGroupPlaybackMaskFragment
        f?.showScreenShotAnim(success)
    }

    /**
     * Undoes the registration made in initLiveData; SoundPlayer is released when this fragment is
     * destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        NetworkMonitor.unregister(networkListener)
        SoundPlayer.release()
    }

    /**
     * Returns null when no child fragment manager is available, so every tag lookup in this class
     * degrades to a no-op.
     */
    private fun findFragmentByTag(tag: String): Fragment? {
        val fm = LifecycleUtils.getChildFragmentManagerOrNull(this) ?: return null
        return fm.findFragmentByTag(tag)
    }

    /**
     * Nothing is shown without a context, and any throwable raised by the toast is swallowed.
     */
    private fun showToast(@StringRes resId: Int) {
        context?.let {
            try {
                UiConfig.instance.toast.showToast(it, resId)
            } catch (e: Throwable) {
            }
        }
    }

    private fun showToast(text: String) {
        context?.let {
            try {
                UiConfig.instance.toast.showToast(it, text)
            } catch (e: Throwable) {
            }
        }
    }

    /**
     * While attached, results go to PermissionManager so the callback from checkToGetScreenShot
     * can fire; requestCode is not passed on. Without an activity the base class handles them.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray) {
        activity?.let {
            PermissionManager.getInstance().onRequestPermissionsResult(it, permissions, grantResults)
        } ?: super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Each inject overload below forwards to the shared scoped component, so component is built on
     * first use even if a child asks before this fragment's own injection has been read.
     */
    override fun inject(fragment: SpeechMicFragment) {
        component.inject(fragment)
    }

    override fun inject(fragment: TeacherRtcFragment) {
        component.inject(fragment)
    }

    override fun inject(fragment: CourseWareFragment) {
        component.inject(fragment)
    }

    override fun inject(fragment: TrisplitGroupBallotFragment?) {
        component.inject(fragment)
    }

    override fun inject(fragment: PlaybackSurveyFragment) {
        component.inject(fragment)
    }

    override fun inject(fragment: GoldAnimFragment) {
        component.inject(fragment)
    }

    override fun inject(fragment: PlaybackSignInFragment) {
        component.inject(fragment)
    }

    override fun inject(fragment: CoursewareVideoFragment) {
        component.inject(fragment)
    }

    override fun inject(fragment: ClassGameFragment) {
        component.inject(fragment)
    }

    override fun inject(fragment: PlaybackInteractiveQuizFragment) {
        component.inject(fragment)
    }

    override fun inject(fragment: QuizStaticFragment) {
        component.inject(fragment)
    }

    override fun inject(fragment: AudioFollowFragment) {
        component.inject(fragment)
    }

    override fun inject(fragment: EnvelopePlaybackFragment) {
        component.inject(fragment)
    }

    /**
     * Hands child code a builder for the compete-mic subcomponent, taken from the same scoped
     * component that injects the fragments.
     */
    override fun getCompeteMicBuilder(): CompeteMicSubcomponent.Builder {
        return component.getCompeteMicBuilder()
    }

    override fun inject(fragment: EVTrisplitMiniGroupPlaybackMaskFragment) {
        component.inject(fragment)
    }

    override fun inject(fragment: GroupTeacherRtcFragment) {
        component.inject(fragment)
    }

    override fun inject(fragment: PlaybackGroupStudentChatFragment) {
        component.inject(fragment)
    }

    override fun inject(fragment: PlaybackStopwatchFragment) {
        component.inject(fragment)
    }
}
