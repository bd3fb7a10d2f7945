/*
 * Runs the student companion playback classroom screen. It builds a scoped dependency graph,
 * injects itself and the child fragments that call its inject overloads, and connects view-model
 * LiveData to views found by id. Lifecycle order matters: onAttach injects, onViewCreated sets up
 * views and the first observers, and onActivityCreated adds the rest, including the network
 * listener that onDestroy unregisters. Network changes can re-enter the room after an offline
 * error, or pause playback behind a mobile-data prompt. Mark and screenshot clicks from the mask
 * fragment capture views through Rx under one shared busy flag, and mark results come back from
 * the view model as seek-bar tags.
 */
package com.edu.classroom.teach

import android.Manifest
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.bytedance.common.utility.NetworkUtils
import com.edu.classroom.SpeechMicFragment
import com.edu.android.common.permission.PermissionCallback
import com.edu.android.common.permission.PermissionManager
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.di.BaseComponent
import com.edu.classroom.base.event.EventSink
import com.edu.classroom.base.network.NetworkMonitor
import com.edu.classroom.base.ntp.NtpClock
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
import com.edu.classroom.classvideo.injection.CoursewareVideoInjector
import com.edu.classroom.classvideo.ui.CoursewareVideoFragment
import com.edu.classroom.core.CoreComponentFactory
import com.edu.classroom.courseware.ui.BaseCourseWareFragment
import com.edu.classroom.courseware.ui.CourseWareFragment
import com.edu.classroom.courseware.ui.injection.CourseWareFragmentInjector
import com.edu.classroom.doodle.api.DoodleSettingsListener
import com.edu.classroom.follow.control.FollowLog
import com.edu.classroom.follow.ui.AudioFollowFragment
import com.edu.classroom.im.ui.group.PlaybackGroupStudentChatFragment
import com.edu.classroom.im.ui.group.di.PlaybackGroupStudentChatFragmentInjector
import com.edu.classroom.im.ui.view.StudentChatFragment
import com.edu.classroom.private_chat.replay.ReplayPrivateChatFragment
import com.edu.classroom.private_chat.replay.ReplayPrivateChatInjector
import com.edu.classroom.quiz.api.QuizRepository
import com.edu.classroom.quiz.ui.BaseInteractiveQuizFragment
import com.edu.classroom.quiz.ui.widget.QuizModeListener
import com.edu.classroom.room.RoomContext
import com.edu.classroom.stimulate.common.api.GoldAnimFragmentInjector
import com.edu.classroom.stimulate.common.ui.GoldAnimFragment
import com.edu.classroom.student.mic.SpeechMicComponent
import com.edu.classroom.student.stage.StageOnScreenFragment
import com.edu.classroom.student.stage.item.StageOnScreenFragmentInjector
import com.edu.classroom.teach.component.mask.BaseMaskFragment
import com.edu.classroom.teach.component.mask.trisplit.minigroup.di.EVTrisplitMiniGroupPlaybackMaskFragmentInjector
import com.edu.classroom.teach.component.mask.trisplit.minigroup.view.EVTrisplitMiniGroupPlaybackMaskFragment
import com.edu.classroom.teach.component.widget.TagSeekBar
import com.edu.classroom.teach.di.StudentCompanionPlaybackComponent
import com.edu.classroom.teach.di.DaggerStudentCompanionPlaybackComponent
import com.edu.classroom.teach.widget.RootDispatchLayout
import com.edu.classroom.teacher.GroupTeacherRtcFragment
import com.edu.classroom.teacher.TeacherBigRtcFragment
import com.edu.classroom.teacher.TeacherRtcFragment
import com.edu.classroom.teacher.inject.GroupTeacherRtcFragmentInjector
import com.edu.classroom.teacher.inject.TeacherBigRtcFragmentInjector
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
import io.reactivex.functions.Action
import java.io.File
import java.util.Locale
import javax.inject.Inject

class StudentCompanionPlaybackFragment : ClassroomFragment(R.layout.fragment_student_companion_playback),
    CoursewareVideoInjector, CourseWareFragmentInjector,
    PlaybackGroupStudentChatFragmentInjector, ReplayPrivateChatInjector,
    GoldAnimFragmentInjector, SpeechMicComponent, StageOnScreenFragmentInjector,
    EVTrisplitMiniGroupPlaybackMaskFragmentInjector, GroupTeacherRtcFragmentInjector,
    TeacherBigRtcFragmentInjector, TeacherRtcFragmentInjector, TrisplitGroupFragmentInjector,
    PlaybackStopwatchInjector {

    @Inject
    lateinit var appLog: EventSink
    @Inject
    lateinit var roomManager: RoomContext

    @Inject
    lateinit var boardManager: BoardObserver


    @Inject
    lateinit var quizManager: QuizRepository

    /**
     * Supplies the ViewModelProvider factory used by the lazy viewModel below, so nothing may
     * touch viewModel before component.inject has run in onAttach.
     */
    @Inject
    lateinit var vmFactory: ViewModelFactory<StudentCompanionPlaybackViewModel>

    /**
     * Its listeners are registered at the end of initLiveData, so they start only once the other
     * observers are in place.
     */
    @Inject
    lateinit var speechPlaybackViewModel: SpeechMicPlaybackViewModel


    /**
     * The provider is scoped to this fragment, so every access returns the same instance for this
     * fragment's lifetime; it resolves on first use, and that first use must come after injection.
     */
    private val viewModel: StudentCompanionPlaybackViewModel by lazy {
        ViewModelProviders.of(this, vmFactory)[StudentCompanionPlaybackViewModel::class.java]
    }

    /**
     * Set after the first board view is placed in doodleContainer; addBoardToContainer then
     * ignores every later board view.
     */
    private var hasAddDoodleView = false

    /**
     * Busy flag shared by handleGetViewShot and handleSaveViewShot, so a mark capture and a
     * screenshot save never run at the same time; doFinally clears it.
     */
    private var isInScreenshot = false

    /**
     * Updated only when the listener sees a network type different from the last one.
     */
    private var mNetWorkAvailable = true

    private lateinit var doubleBackpressChecker: DoubleBackPressChecker

    /**
     * UNKNOWN until the first network change is handled; while it is UNKNOWN, the mobile-data
     * prompt cannot appear.
     */
    private var lastNetworkType: NetworkUtils.NetworkType = NetworkUtils.NetworkType.UNKNOWN

    /**
     * Holds "backstage" until a confirmed double back press sets "close" just before the leave
     * event is logged.
     */
    private var leaveType: String = "backstage"

    /**
     * Set only when the mobile-data dialog is actually shown, so the prompt can appear at most
     * once for this fragment.
     */
    private var ifShownSwitchWifiDialog = false

    /**
     * Becomes true when roomInfo first emits; while false, a returning network with the error view
     * showing re-enters the room.
     */
    private var isInClass = false

    // Re-enters the room when the network returns and asks before playing on mobile data
    private val networkListener = object : NetworkMonitor.NetworkChangeListener {
        // Events that arrive while the fragment has no view are dropped without updating any
        // state, because errorView resolves through view.
        override fun onNetworkChanged(connected: Boolean, networkType: NetworkUtils.NetworkType) {
            val root = errorView
            if (root == null) {
                return
            }
            // A repeated report of the same type only asks the monitor to refresh; connectivity
            // and lastNetworkType stay as they were.
            if (lastNetworkType == networkType) {
                NetworkMonitor.refresh()
                return
            }
            mNetWorkAvailable = connected
            // A lost connection leaves the error view as it is; only a restored one hides it, and
            // it re-enters the room first when the room was never entered and the error view was
            // showing.
            if (mNetWorkAvailable) {
                if (!isInClass && errorView?.visibility == View.VISIBLE) {
                    // 断网再进房了, 重新enterroom
                    viewModel.enterRoom()
                }
                errorView?.visibility = View.GONE
            }
            // The first change after startup, while lastNetworkType is UNKNOWN, never triggers the
            // prompt. Later, switching to any available non-wifi network pauses playback until the
            // user answers, unless the prompt has already been shown once.
            if (networkType.isAvailable && !networkType.isWifi && lastNetworkType != NetworkUtils.NetworkType.UNKNOWN && !ifShownSwitchWifiDialog) {
                viewModel.pause()
                showSwitchWifiDialog()
            }
            // Recorded after the prompt check, so the check compares against the previous type.
            // For example, the first change sets UNKNOWN to wifi with no prompt; a later change
            // from wifi to mobile pauses playback and shows the dialog.
            lastNetworkType = networkType
            NetworkMonitor.refresh()
        }
    }

    /**
     * Built lazily on first access and tied to this fragment's scope. The core component and the
     * outer component both get the same base component, room id and token, taken from the
     * classroom fragment's arguments.
     */
    private val component: StudentCompanionPlaybackComponent by ScopedComponentFactory.scopedComponent(this) {
        DaggerStudentCompanionPlaybackComponent.builder()
            .coreComponent(
                CoreComponentFactory.builder().baseComponent(BaseComponent.ClassroomDiProvider.get())
                    .roomId(roomId)
                    .clientType(clientType)
                    .scene(scene)
                    .token(token)
                    .initTime(initTime)
                    .build()
            )
            .baseComponent(BaseComponent.ClassroomDiProvider.get())
            .roomId(roomId)
            .source(source)
            .token(token)
            .classroomType(classroomType)
            .appLogCommonBundle(appLogCommonBundle)
            .build()
    }

    /**
     * Runs after onViewCreated, so viewLifecycleOwner exists for the observers started in
     * initLiveData. Adding the view model as a lifecycle observer lets it follow this fragment's
     * lifecycle events.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        lifecycle.addObserver(viewModel)
        initLiveData()
        QualityMonitor.markPauseStart()
    }

    /**
     * Publishes room id, token, scene and classroom type to the shared classroom config, then
     * injects; the listener and back-press setup below both depend on injected fields.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        ClassroomConfig2.get().primaryText = roomId
        ClassroomConfig2.get().secondaryText = token
        // The scene and classroom type are stored lower-cased with the default locale.
        ClassroomConfig2.get().tertiaryText = scene.toString().toLowerCase(Locale.getDefault())
        ClassroomConfig2.get().quaternaryText = classroomType.toString().toLowerCase(Locale.getDefault())
        // Must come before roomManager is used on the next line and before anything reads
        // viewModel, because both depend on injected fields.
        component.inject(this)
        roomEventListener?.let { roomManager.addListener(it) }
        // The checker runs this exit action only on a confirmed repeated back press: it logs a
        // leave event of type "close" and then finishes the activity.
        doubleBackpressChecker = DoubleBackPressChecker(context, R.string.try_again_to_exit) {
            leaveType = "close"
            exitRoomAppLogEvent(leaveType)
            requireActivity().finish()
        }
        // Registered with this fragment as the lifecycle owner, so the dispatcher sends back
        // presses here only while this fragment is at least started.
        val callback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                doubleBackpressChecker.onBackPressed()
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    /**
     * Starts the network listener and the room-level observers; the refresh right after
     * registering asks the monitor to report the current network.
     */
    private fun initLiveData() {
        NetworkMonitor.register(networkListener)
        NetworkMonitor.refresh()
        // Each roomInfo emission marks the room as entered and logs an enter event.
        viewModel.roomInfo.observe(viewLifecycleOwner, Observer {
            isInClass = true
            enterRoomAppLogEvent()
        })
        // An error emission shows one of two screens, chosen by the boolean from the utility call:
        // when it is true, a non-cancelable dialog whose button finishes the activity; otherwise
        // the retryable no-network view.
        viewModel.error.observe(viewLifecycleOwner, Observer {
            if (NetworkUtils.b(activity)) {
                showEnterRoomErrorDialog()
            } else {
                showEnterRoomNetworkErrorView()
            }
        })
        viewModel.loading.observe(viewLifecycleOwner, Observer {
            val ac = activity

            if (ac is StateQuery && !it) {
                ac.isActive()
            }
        })
        // Adds the follow fragment when followVisible is true and removes it when false.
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
     * replace with a fixed tag keeps at most one follow fragment in the container; the immediate
     * commit makes it findable by tag straight away.
     */
    private fun showFollowFragment() {
        FollowLog.d("StudentPlaybackFragment.showFollowFragment()")
        LifecycleUtils.getChildFragmentManagerOrNull(this)?.let { manager ->
            manager.beginTransaction().replace(
                R.id.audioFollowContainer,
                AudioFollowFragment(),
                "fragment_follow"
            ).commitNowAllowingStateLoss()
        }
    }

    /**
     * Removing nothing is a no-op, so hiding when no follow fragment exists is harmless.
     */
    private fun hideFollowFragment() {
        FollowLog.d("StudentPlaybackFragment.hideFollowFragment()")
        LifecycleUtils.getChildFragmentManagerOrNull(this)?.let {
            val fragment = it.findFragmentByTag("fragment_follow")
            if (fragment != null) {
                it.beginTransaction()
                    .remove(fragment)
                    .commitAllowingStateLoss()
            }
        }
    }

    /**
     * Hides the keynote container first and updates the quiz containers, then shows the keynote
     * again for the default, quiz and follow page types; any other type leaves it invisible.
     */
    private fun changePage() {
        viewModel.pageType.observe(viewLifecycleOwner, Observer {
            keynoteContainer?.visibility = View.INVISIBLE
            updateQuizFragmentVisible()
            when (it) {
                PageType.PageTypeDefault -> {
                    keynoteContainer?.visibility = View.VISIBLE
                }
                PageType.PageTypeQuiz -> {
                    keynoteContainer?.visibility = View.VISIBLE
                }
                PageType.PageTypeFollow -> {
                    keynoteContainer?.visibility = View.VISIBLE
                }
                else -> {}
            }
        })
    }

    /**
     * Each emitted mark list is added to the seek bar as tags; when the mask fragment or its seek
     * bar is missing, the list is dropped.
     */
    private fun bindMarkListObserver() {
        viewModel.marks.observe(viewLifecycleOwner, Observer {
            seekBar?.addTags(it)
        })
    }

    /**
     * Times are logged in whole seconds from the NTP clock; for example 12_345_678 ms becomes
     * 12_345.
     */
    private fun enterRoomAppLogEvent() {
        val bundle = Bundle()
        bundle.putLong("enter_time", NtpClock.currentTimeMillis() / 1000)
        appLog.onEvent("enter_classroom", bundle)
    }

    /**
     * Uses the same seconds conversion as the enter event, with the leave type passed in by the
     * caller.
     */
    private fun exitRoomAppLogEvent(leaveType: String?) {
        val bundle = Bundle()
        bundle.putString("type", leaveType)
        bundle.putLong("leave_time", NtpClock.currentTimeMillis() / 1000)
        appLog.onEvent("leave_classroom", bundle)
    }

    /**
     * Does nothing when no child fragment manager is available. The dialog cannot be dismissed by
     * cancel or back press, so its single button, which finishes the activity, is the only way
     * out.
     */
    private fun showEnterRoomErrorDialog() {
        LifecycleUtils.getChildFragmentManagerOrNull(this)?.let {
            val dialog = CommonDialog()
            dialog.isCancelable = false
            dialog.setEnableBackPressed(false)
            dialog.setDialogType(1)
            dialog.setTitle(getString(R.string.enter_room_error))
            dialog.setOnClickAdapter(object : CommonDialog.OnClickAdapter() {
                override fun onSingleClick() {
                    activity?.finish()
                }

            })
            // Flushes pending child transactions before show so the dialog's own transaction is
            // not queued behind them.
            it.executePendingTransactions()
            dialog.show(it, "playback_enter_error")
        }
    }

    /**
     * Retry hides the view and re-enters the room; back finishes the activity. The listener is set
     * again on each error, replacing the earlier one.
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
     * Runs from onViewCreated; the mark and screenshot hooks expect the mask fragment to be
     * present by now, and when it is absent those hooks are skipped.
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

    /**
     * Adds the ballot fragment only when no fragment with the "ballot" tag exists yet, so a
     * recreated view with restored child fragments does not get a second one.
     */
    private fun initBallotView() {
        if (childFragmentManager.findFragmentByTag("ballot") == null) {
            val transaction = childFragmentManager.beginTransaction()
            val fragment = TrisplitGroupBallotFragment()
            transaction.replace(R.id.ballotContainer, fragment, "ballot")
                .commitNowAllowingStateLoss()
        }
    }

    /**
     * Forwards every touch that reaches the root layout to the mask fragment; shouldConsumeTouch
     * returning false lets the event continue to its usual targets.
     */
    private fun initRootViewTouchListener() {
        classroomRootView?.dispatchTouchEventListener = (object : RootDispatchLayout.TouchDispatchListener {
            override fun onDispatchTouch(event: MotionEvent?) {
                handleRootViewTouchEvent(event)
            }

            override fun shouldConsumeTouch(): Boolean {
                return false
            }

        })
    }

    /**
     * Does nothing when the fragment under the mask tag is absent or not a BaseMaskFragment.
     */
    private fun handleRootViewTouchEvent(event: MotionEvent?) {
        (findFragmentByTag(TAG_MASK_FRAGMENT) as? BaseMaskFragment)
            ?.handleRootViewTouchEvent(event)
    }

    /**
     * Switches an existing chat fragment into playback mode; when it is absent or of another type,
     * nothing changes.
     */
    private fun initPlaybackStatus() {
        val fragment = getString(R.string.tag_fragment_chat).let { findFragmentByTag(it) }
        if (fragment != null && fragment is StudentChatFragment) {
            fragment.updatePlaybackMode(true)
        }
    }

    /**
     * The observer is registered only if doodleContainer exists when initView runs; it receives
     * board views from the board manager.
     */
    private fun initDoodle() {
        if (doodleContainer != null) {
            boardManager.registerBoardChangeObserver(object : BoardViewListener {
                override fun onViewEvent(id: String, boardView: View, doodleAction: DoodleSettingsListener) {
                    addBoardToContainer(boardView)
                }
            })
        }
    }

    /**
     * Clears the container before the first add so only the board view remains in it.
     */
    private fun addBoardToContainer(view: View) {
        if (hasAddDoodleView) return
        doodleContainer?.removeAllViews()
        doodleContainer?.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        hasAddDoodleView = true
    }

    /**
     * Quiz info changes re-run the container visibility check, because the choice depends on both
     * the page type and the quiz info. When the interactive quiz fragment becomes visible, it
     * stops the keynote fragment's media player.
     */
    private fun initPlaybackQuizFragment() {
        quizManager.quizInfoData.observe(viewLifecycleOwner, Observer {
            updateQuizFragmentVisible()
        })
        val fragment = getString(R.string.tag_fragment_interactive_quiz).let { findFragmentByTag(it) }
        if (fragment != null && fragment is BaseInteractiveQuizFragment<*>) {
            fragment.quizViewVisibleChangeListener = (object : QuizModeListener {
                override fun onModeChanged(visible: Boolean, mode: QuestionMode) {
                    if (visible) {
                        val keyNoteFragment = getString(R.string.tag_fragment_keynote).let { tag ->
                        findFragmentByTag(tag)
                    }
                        if (keyNoteFragment != null && keyNoteFragment is BaseCourseWareFragment) {
                            keyNoteFragment.stopMediaPlayer()
                        }
                    }
                }
            })
        }
    }

    /**
     * Only the quiz page type shows a quiz container: the interactive one when quiz info exists
     * and is interactive, otherwise the plain one. For example, a quiz page with no quiz info yet
     * shows quizContainer; any other page type hides both.
     */
    private fun updateQuizFragmentVisible() {
        val pageType = viewModel.pageType.value
        val quizInfo = quizManager.quizInfoData.value
        if (pageType == PageType.PageTypeQuiz) {
            if (quizInfo != null && quizInfo.isInteractive()) {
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

    /**
     * Shows the loading view while seekLoading is true and makes it invisible otherwise, so it
     * keeps its layout space.
     */
    private fun initSeekLoadingView() {
        viewModel.seekLoading.observe(viewLifecycleOwner, Observer {
            seekLoadingView?.visibility = if (it) View.VISIBLE else View.INVISIBLE
        })
    }

    /**
     * Hooks the mask fragment's mark button, then observes two result streams: toolState replaces
     * the seek bar tags and shows a toast, while toolStateData only adds tags on success and stays
     * silent.
     */
    private fun initMarkClick() {
        (findFragmentByTag(TAG_MASK_FRAGMENT) as? EVTrisplitMiniGroupPlaybackMaskFragment)
            ?.setOnMarkClick {
                handleMarkClick()
            }
        viewModel.toolState.observe(viewLifecycleOwner, Observer { result ->
            if (result.success) {
                handleMarkSuccess(false, result, result.time)
                showToast(R.string.mark_success)
            } else {
                // A failure with non-empty tips shows those tips; otherwise the generic
                // mark-failure string is shown.
                if (result.tips.isNotEmpty()) {
                    showToast(result.tips)
                } else {
                    showToast(R.string.mark_fail)
                }
            }

        })
        viewModel.toolStateData.observe(viewLifecycleOwner, Observer { result ->
            if (result.success) {
                handleMarkSuccess(true, result, result.time)
            }

        })
    }

    /**
     * Nothing happens when there is no seek bar. A missing page container shows a failure toast.
     * Otherwise the container is captured, and the bitmap is sent with the seek bar's current
     * progress as the mark's position.
     */
    private fun handleMarkClick() {
        seekBar?.let { bar ->
            pageContainer?.let { container ->
                handleGetViewShot(container, onSuccess = { bitmap ->
                    if (bitmap != null) {
                        // The mark position is taken from the seek bar's progress at the moment
                        // the capture succeeds, not at the moment of the click.
                        val seekTime = bar.progress.toLong()
                        viewModel.addMark(roomId, seekTime, bitmap)
                        appLog.onEvent("ppt_mark")
                    } else {
                        showToast(R.string.mark_fail)
                        MarkResultReporter.reportMarkResult(-5)
                    }

                }, onError = {
                    showToast(R.string.mark_fail)
                    MarkResultReporter.reportMarkResult(-5)
                })
            } ?: run {
                showToast(R.string.mark_fail)
            }
        }
    }

    /**
     * Builds one MarkInfo from the result and the given time. With append true it is added to the
     * existing tags; with false, rebindTags receives a list holding only this mark.
     */
    private fun handleMarkSuccess(append: Boolean, result: MarkResult, time: Long) {
        val markInfo = MarkInfo.Builder()
            .mark_id(result.markId)
            .img_url(result.imgUrl)
            .playback_relative_time(time)
            .build()
        if (append) {
            seekBar?.addTags(mutableListOf(markInfo))
        } else {
            seekBar?.rebindTags(mutableListOf(markInfo))
        }
    }

    /**
     * Skipped when the mask fragment is absent or of another type.
     */
    private fun initScreenShotClick() {
        (findFragmentByTag(TAG_MASK_FRAGMENT) as? EVTrisplitMiniGroupPlaybackMaskFragment)
            ?.setOnScreenShotClick {
                handleScreenShotClick()
            }
    }

    /**
     * A missing root view ends in a failure animation. The screenshot event is logged in every
     * case, even if the capture fails or is skipped.
     */
    private fun handleScreenShotClick() {
        classroomRootView?.let { rootView: View ->
            checkToGetScreenShot(rootView)
        } ?: run {
            showScreenShotAnim(false)
        }
        appLog.onEvent("ppt_screenshot")
    }

    /**
     * Saves right away when storage write permission is already held; otherwise it requests it and
     * saves only on grant. A denial shows no animation or message.
     */
    private fun checkToGetScreenShot(view: View) {
        // Without a context, the failure animation is shown and no capture is attempted.
        val context = context ?: let {
            showScreenShotAnim(false)
            return
        }
        val permissionManager = PermissionManager.getInstance()
        if (permissionManager.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            doGetScreenShot(view)
        } else {
            permissionManager.requestPermissions(
                this,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                object : PermissionCallback {
                    override fun onGranted() {
                        doGetScreenShot(view)
                    }

                    override fun onDenied(permission: String) {}
                }
            )
        }
    }

    /**
     * A null file from the save counts as failure, so the animation reports success only when a
     * file comes back.
     */
    private fun doGetScreenShot(view: View) {
        handleSaveViewShot(view, onSuccess = { file ->
            showScreenShotAnim(file != null)
        }, onError = {
                showScreenShotAnim(false)

            })
    }

    /**
     * Returns without calling either callback while another capture or save is running, so that
     * click has no visible result.
     */
    private fun handleGetViewShot(view: View, onSuccess: (Bitmap?) -> Unit, onError: () -> Unit) {
        if (isInScreenshot) {
            return
        }
        isInScreenshot = true

        // doFinally clears the busy flag after success, error or disposal; without it, one failed
        // capture would block every later capture.
        ScreenShotUtils.captureBitmapObservable(view)
            .doFinally(object : Action {
                override fun run() {
                    isInScreenshot = false
                }
            })
            .subscribeSingle(disposables, { onSuccess(it) }, { onError() })
    }

    /**
     * Same guard and reset as handleGetViewShot, but it saves the view to a file instead of
     * returning a bitmap.
     */
    private fun handleSaveViewShot(view: View, onSuccess: (File?) -> Unit, onError: () -> Unit) {
        if (isInScreenshot) {
            return
        }
        isInScreenshot = true

        ScreenShotUtils.saveViewAsFile(view, true)
            .doFinally(object : Action {
                override fun run() {
                    isInScreenshot = false
                }
            })
            .subscribeSingle(disposables, { onSuccess(it) }, { onError() })
    }

    /**
     * Skipped when the mask fragment is absent or of another type.
     */
    private fun showScreenShotAnim(success: Boolean) {
        (findFragmentByTag(TAG_MASK_FRAGMENT) as? EVTrisplitMiniGroupPlaybackMaskFragment)
            ?.showScreenShotAnim(success)
    }

    /**
     * Unregisters the listener added in initLiveData and releases the shared sound player.
     */
    override fun onDestroy() {
        super.onDestroy()
        NetworkMonitor.unregister(networkListener)
        SoundPlayer.release()
    }

    /**
     * Resolved again on each read, so it reflects the mask fragment currently attached and is null
     * when there is none.
     */
    private val seekBar: TagSeekBar?
        get() = (findFragmentByTag(TAG_MASK_FRAGMENT) as? EVTrisplitMiniGroupPlaybackMaskFragment)
            ?.tagSeekBar

    /**
     * Returns null when LifecycleUtils provides no child fragment manager for this fragment.
     */
    private fun findFragmentByTag(tag: String): Fragment? {
        return LifecycleUtils.getChildFragmentManagerOrNull(this)?.findFragmentByTag(tag)
    }

    /**
     * Toast failures are caught and dropped by runCatching, and nothing is shown without a
     * context.
     */
    private fun showToast(messageResId: Int) {
        context?.let {
            kotlin.runCatching {
                UiConfig.getInstance().toast.showToast(it, messageResId)
            }
        }
    }

    private fun showToast(message: String) {
        context?.let {
            kotlin.runCatching {
                UiConfig.getInstance().toast.showToast(it, message)
            }
        }
    }

    /**
     * With an activity, results go to PermissionManager so its pending callback can run; without
     * one, the default handling runs instead. The request code is not passed on.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        activity?.let {
            PermissionManager.getInstance().onRequestPermissionsResult(it, permissions, grantResults)
        } ?: kotlin.run { super.onRequestPermissionsResult(requestCode, permissions, grantResults) }
    }

    /**
     * Each inject overload forwards a child fragment to this fragment's scoped component, so
     * children share its dependency graph.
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

    override fun inject(fragment: GoldAnimFragment) {
        component.inject(fragment)
    }

    override fun inject(fragment: CoursewareVideoFragment) {
        component.inject(fragment)
    }

    override fun inject(fragment: PlaybackStopwatchFragment) {
        component.inject(fragment)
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

    override fun inject(fragment: ReplayPrivateChatFragment) {
        component.inject(fragment)
    }

    override fun inject(fragment: StageOnScreenFragment) {
        component.inject(fragment)
    }

    override fun inject(fragment: TeacherBigRtcFragment) {
        component.inject(fragment)
    }


    /**
     * Falls back to the literal "fragment_mask" when there is no context to read the string
     * resource.
     */
    private val TAG_MASK_FRAGMENT: String
        get() = context?.getString(R.string.tag_fragment_mask) ?: "fragment_mask"

    /**
     * The view getters look the view up on each read and return null before the view exists or
     * after it is destroyed.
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
     * Left button finishes the activity; right button dismisses the dialog and resumes the
     * playback that the network listener paused.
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
                viewModel.resume()
            }
        })

        // Flushes pending child transactions before the isAdded check, so the check sees their
        // results.
        childFragmentManager.executePendingTransactions()
        if (dialog.isAdded) return

        // The shown flag is set only when the dialog is actually shown, so a detached fragment can
        // still prompt after a later network change.
        if (activity != null && isAdded) {
            ifShownSwitchWifiDialog = true
            dialog.show(childFragmentManager, "trisplit_group_replay")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
