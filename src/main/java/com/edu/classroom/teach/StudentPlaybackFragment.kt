/*
 * Runs the student's playback classroom screen. A fragment-scoped DI component is built from the
 * room arguments and injected in onAttach. The fragment then acts as the injector and subcomponent
 * source for the child fragments it hosts. Once the activity exists, it registers a network
 * listener and LiveData observers on StudentPlaybackViewModel, QuizRepository and PKManager, and
 * switches container visibility by page type and quiz mode. Mark and screenshot clicks from the
 * mask fragment go through ScreenShotUtils behind one in-flight flag, and the resulting marks
 * become tags on the mask fragment's TagSeekBar. The call order matters: the fragment factory is
 * set before super.onCreate, and injection runs before any lazy view model is read.
 */
package com.edu.classroom.teach

import android.Manifest
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.FragmentFactory
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.airbnb.lottie.LottieAnimationView
import com.bytedance.common.utility.Logger
import com.bytedance.common.utility.NetworkUtils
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
import com.edu.classroom.base.ui.widget.LoadingView
import com.edu.classroom.base.ui.widget.NoNetErrorView
import com.edu.classroom.base.utils.LifecycleUtils
import com.edu.classroom.base.utils.ScreenShotUtils
import com.edu.classroom.base.utils.SoundPlayer
import com.edu.classroom.board.BoardObserver
import com.edu.classroom.board.BoardViewListener
import com.edu.classroom.classgame.ui.inject.ClassGameInjector
import com.edu.classroom.classgame.ui.ClassGameFragment
import com.edu.classroom.classvideo.injection.CoursewareVideoInjector
import com.edu.classroom.classvideo.ui.CoursewareVideoFragment
import com.edu.classroom.core.CoreComponentFactory
import com.edu.classroom.courseware.ui.BaseCourseWareFragment
import com.edu.classroom.courseware.ui.CourseWareFragment
import com.edu.classroom.courseware.ui.injection.CourseWareFragmentInjector
import com.edu.classroom.doodle.api.DoodleSettingsListener
import com.edu.classroom.envelope.playback.EnvelopePlaybackFragment
import com.edu.classroom.envelope.playback.PlaybackComponent
import com.edu.classroom.feedback.ui.TriFeedbackFragment
import com.edu.classroom.feedback.ui.TriFeedbackFragmentInjector
import com.edu.classroom.follow.control.FollowLog
import com.edu.classroom.follow.ui.AudioFollowFragment
import com.edu.classroom.follow.ui.di.AudioFollowFragmentInjector
import com.edu.classroom.im.ui.di.HasStudentChatBuilder
import com.edu.classroom.im.ui.di.HasStudentChatWallBuilder
import com.edu.classroom.im.ui.di.StudentChatSubcomponent
import com.edu.classroom.im.ui.di.StudentChatWallSubcomponent
import com.edu.classroom.im.ui.view.StudentChatFragment
import com.edu.classroom.pk.core.PKEnableMode
import com.edu.classroom.pk.core.PKManager
import com.edu.classroom.pk.ui.injector.PKFragmentInjector
import com.edu.classroom.pk.ui.view.PKFragment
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
import com.edu.classroom.survey.ui.PlaybackSurveyFragment
import com.edu.classroom.survey.ui.injection.PlaybackSurveyInjector
import com.edu.classroom.teach.component.mask.BaseMaskFragment
import com.edu.classroom.teach.component.mask.ViewShotProvider
import com.edu.classroom.teach.component.mask.trisplit.ClassGameMaskModel
import com.edu.classroom.teach.component.mask.trisplit.PlaybackMaskFragment
import com.edu.classroom.teach.component.mask.trisplit.di.PlaybackMaskComponent
import com.edu.classroom.teach.component.mask.trisplit.viewmodel.PlaybackMaskViewModel
import com.edu.classroom.teach.component.rate.di.RateFragmentComponent
import com.edu.classroom.teach.component.rate.view.EVHalfPlaybackRateFragment
import com.edu.classroom.teach.component.widget.ErrorDialogHelper
import com.edu.classroom.teach.component.widget.TagSeekBar
import com.edu.classroom.teach.di.DaggerStudentPlaybackComponent2
import com.edu.classroom.teach.widget.RootDispatchLayout
import com.edu.classroom.teacher.TeacherBigRtcFragment
import com.edu.classroom.teacher.TeacherHighCameraFragment
import com.edu.classroom.teacher.TeacherRtcFragment
import com.edu.classroom.teacher.inject.TeacherBigRtcFragmentInjector
import com.edu.classroom.teacher.inject.TeacherHighCameraFragmentInjector
import com.edu.classroom.teacher.inject.TeacherRtcFragmentInjector
import com.edu.classroom.tools.api.provider.MarkResult
import com.edu.classroom.tools.api.provider.MarkResultReporter
import com.edu.classroom.tools.ballot.di.TrisplitGroupFragmentInjector
import com.edu.classroom.tools.ballot.ui.TrisplitGroupBallotFragment
import com.edu.classroom.tools.stopwatch.playback.PlaybackStopwatchFragment
import com.edu.classroom.tools.stopwatch.playback.inject.PlaybackStopwatchInjector
import com.edu.classroom.vote.ui.VoteFragment
import com.edu.classroom.vote.ui.di.VoteComponent
import com.edu.daliai.middle.R
import edu.drariza.mark.MarkInfo
import edu.drariza.page.PageType
import edu.drariza.quiz.QuestionMode
import java.io.File
import java.util.Locale
import javax.inject.Inject

/**
 * 学生端回放页
 */
class StudentPlaybackFragment :
    ClassroomFragment(R.layout.fragment_student_playback), View.OnTouchListener,
    ClassGameInjector,
    CoursewareVideoInjector,
    CourseWareFragmentInjector,
    PlaybackComponent,
    TriFeedbackFragmentInjector, AudioFollowFragmentInjector, HasStudentChatBuilder,
    HasStudentChatWallBuilder,
    PKFragmentInjector, PlaybackInteractiveQuizInjector,
    QuizStaticFragmentInjector, PlaybackSignInInjector, GoldAnimFragmentInjector,
    CompeteMicComponentProvider, PlaybackSurveyInjector, PlaybackMaskComponent,
    RateFragmentComponent, TeacherBigRtcFragmentInjector, TeacherHighCameraFragmentInjector, TeacherRtcFragmentInjector, TrisplitGroupFragmentInjector, PlaybackStopwatchInjector, VoteComponent {

    /**
     * Once true, addBoardToContainer ignores every later board view, so only the first board view
     * delivered by boardManager is placed in the doodle container. The flag is only ever set to
     * true.
     */
    private var hasAddDoodleView = false

    @Inject
    lateinit var speechPlaybackViewModel: SpeechMicPlaybackViewModel

    @Inject
    lateinit var boardManager: BoardObserver

    /**
     * Holds the availability reported by the last network event whose type differed from the
     * previous one. Events that repeat the same type leave it unchanged.
     */
    private var mNetWorkAvailable = true
    private var lastNetworkType: NetworkUtils.NetworkType = NetworkUtils.NetworkType.UNKNOWN
    /**
     * Becomes true on the first roomInfo emission. While false, a network recovery with the error
     * view showing triggers viewModel.enterRoom again.
     */
    private var isInClass = false

    /**
     * Sent as the "type" of the leave_classroom event. The double-back-press path sets it to
     * "close" before logging.
     */
    private var leaveType = "backstage"
    /**
     * One guard shared by handleGetViewShot and handleSaveViewShot. While a capture or save is
     * running, a new request returns at once and calls neither of its callbacks.
     */
    private var isInScreenshot = false

    @Inject
    lateinit var vmFactory: ViewModelFactory<StudentPlaybackViewModel>

    /**
     * This is lazy because vmFactory is only filled by component.inject in onAttach. The first
     * read must come after that, and here it first happens in onActivityCreated.
     * ViewModelProviders scopes it to this fragment.
     */
    private val viewModel: StudentPlaybackViewModel by lazy {
        ViewModelProviders.of(this, vmFactory).get(
            StudentPlaybackViewModel::class.java
        )
    }

    @Inject
    lateinit var maskVmFactory: ViewModelFactory<PlaybackMaskViewModel>
    /**
     * Used here only to switch playback speed when the press-to-speed-up overlay toggles. The same
     * lazy-after-inject rule applies.
     */
    private val maskViewModel: PlaybackMaskViewModel by lazy {
        ViewModelProviders.of(this, maskVmFactory).get(
            PlaybackMaskViewModel::class.java
        )
    }

    @Inject
    lateinit var roomManager: RoomContext

    @Inject
    lateinit var pkDataManager: PKManager

    @Inject
    lateinit var quizManager: QuizRepository

    @Inject
    lateinit var appLog: EventSink

    @Inject
    lateinit var pressSpeedModel: ClassGameMaskModel

    private val networkListener = object : NetworkMonitor.NetworkChangeListener {
        override fun onNetworkChanged(available: Boolean, networkType: NetworkUtils.NetworkType) {
            // Events that arrive while there is no view (before onViewCreated or after
            // onDestroyView) are dropped without touching lastNetworkType. The next real change is
            // therefore still compared with the last type that was handled.
            if (errorView == null) {
                return
            }
            // A repeated type, for example WIFI followed by WIFI, only refreshes the monitor. In
            // that case the availability flag and the error view are not updated.
            if (lastNetworkType == networkType) {
                NetworkMonitor.refresh()
                return
            }
            lastNetworkType = networkType
            mNetWorkAvailable = available
            if (!mNetWorkAvailable) {
                if (isInClass) {
                }
            }
            // On recovery, the room is entered again only if it was never entered and the
            // no-network view is on screen. The view is hidden in every recovery case.
            if (mNetWorkAvailable) {
                if (!isInClass && errorView?.visibility == View.VISIBLE) {
                    viewModel.enterRoom()
                }
                errorView?.visibility = View.GONE
            }

            // On an available non-Wi-Fi network, the activity and a mobile-data usage warning text
            // are handed to n.a.
            if (networkType.isAvailable()) {
                if (!networkType.isWifi()) {
                    com.bytedance.common.utility.n.a(activity, "正在使用移动网络，请注意流量消耗")
                }
            }

            // Every event that got past the checks ends by asking the monitor to refresh, the same
            // as the repeated-type branch.
            NetworkMonitor.refresh()
        }
    }

    /**
     * Built on first access (in onAttach) and scoped to this fragment by ScopedComponentFactory,
     * so every inject call below shares one instance. The parent core component gets the base
     * component plus roomId, clientType, scene, token and initTime. The playback component adds
     * source, classroomType and appLogCommonBundle.
     */
    private val component by ScopedComponentFactory.scopedComponent(this) {
        DaggerStudentPlaybackComponent2.builder()
            .dependencies(BaseComponent.ClassroomDiProvider.get())
            .parent(
                CoreComponentFactory.builder()
                    .baseComponent(BaseComponent.ClassroomDiProvider.get())
                    .roomId(roomId)
                    .clientType(
                        clientType
                    )
                    .scene(scene)
                    .token(token)
                    .initTime(initTime)
                    .build()
            )
            .roomId(
                roomId
            )
            .dependencies(BaseComponent.ClassroomDiProvider.get())
            .source(
                source
            )
            .token(token)
            .classroomType(
                classroomType
            )
            .appLogCommonBundle(
                appLogCommonBundle
            )
            .build()
    }

    /**
     * This runs after onViewCreated, so viewLifecycleOwner is valid for the observers set up in
     * initLiveData. Adding viewModel as a lifecycle observer lets it react to this fragment's
     * lifecycle events.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        lifecycle.addObserver(viewModel)
        initLiveData()
        QualityMonitor.markPauseStart()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The factory must be in place before super.onCreate, where fragments saved in state are
        // recreated. AndroidX child managers with no factory of their own fall back to the factory
        // of the manager that hosts this fragment, so restored VoteFragments also receive roomId.
        initFragmentFactory()
        super.onCreate(savedInstanceState)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Copies the room id, token, and lowercased scene and classroom type (default locale) into
        // the shared ClassroomConfig2 text fields before anything is injected.
        ClassroomConfig2.get().primaryText = roomId
        ClassroomConfig2.get().secondaryText = token
        ClassroomConfig2.get().tertiaryText = scene.toString().lowercase(Locale.getDefault())
        ClassroomConfig2.get().quaternaryText = classroomType.toString().lowercase(Locale.getDefault())
        // Injection has to come before roomManager.addListener below and before any lazy view
        // model is read. Otherwise the lateinit fields would throw.
        component.inject(this)
        roomEventListener?.run {
            roomManager.addListener(this)
        }
        // A confirmed second back press logs leave_classroom with type "close" and finishes the
        // host activity. The first press only shows the try-again hint string.
        doubleBackpressChecker = DoubleBackPressChecker(context, R.string.try_again_to_exit) {
            leaveType = "close"
            exitRoomAppLogEvent(leaveType)
            requireActivity().finish()
        }

        // Registering with this fragment as the lifecycle owner removes the callback automatically
        // when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    doubleBackpressChecker.onBackPressed()
                }
            })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with NetworkMonitor.register in initLiveData. Without it the listener would keep
        // receiving events after the view is gone, though it also ignores them when errorView is
        // null.
        NetworkMonitor.unregister(networkListener)
    }

    /**
     * Assigned in onAttach and used only by the back-press callback registered there.
     */
    private lateinit var doubleBackpressChecker: DoubleBackPressChecker

    private fun initLiveData() {
        NetworkMonitor.register(networkListener)
        // The refresh right after register asks the monitor to re-check the current network state.
        NetworkMonitor.refresh()
        // Every roomInfo emission, not just the first, marks the class as entered and logs another
        // enter_classroom event.
        viewModel.roomInfo.observe(viewLifecycleOwner, Observer {
            isInClass = true
            enterRoomAppLogEvent()
        })
        viewModel.error.observe(viewLifecycleOwner, Observer {
            // The result of NetworkUtils.b(activity) picks the UI: true shows the error dialog
            // built from the throwable, false shows the retry view.
            if (NetworkUtils.b(activity)) {
                showEnterRoomErrorDialog(it)
            } else {
                showEnterRoomNetworkErrorView()
            }
        })
        viewModel.loading.observe(viewLifecycleOwner, Observer {
            val activity = activity
            if (activity is StateQuery && !it) {
                activity.isActive()
            }
        })
        viewModel.followVisible.observe(viewLifecycleOwner, Observer { })
        // changePage, bindMarkListObserver and registerListeners run here, not in initView,
        // because they also need the view model and injected fields. Those are only ready from
        // this point on.
        changePage()
        bindMarkListObserver()
        speechPlaybackViewModel.registerListeners()
    }

    private fun enterRoomAppLogEvent() {
        val interactParams = Bundle()
        // The NTP clock is in milliseconds and the event carries whole seconds. For example,
        // 12_345_678 ms becomes 12_345.
        interactParams.putLong("enter_time", NtpClock.now() / 1000)
        appLog.onEvent("enter_classroom", interactParams)
    }

    private fun exitRoomAppLogEvent(type: String) {
        val interactParams = Bundle()
        interactParams.putString("type", type)
        interactParams.putLong("leave_time", NtpClock.now() / 1000)
        appLog.onEvent("leave_classroom", interactParams)
    }

    /**
     * Nothing is shown when no child fragment manager is available. Running pending transactions
     * first lets earlier queued transactions settle before the dialog is added under the tag
     * "playback_enter_error".
     */
    private fun showEnterRoomErrorDialog(throwable: Throwable) {
        LifecycleUtils.getChildFragmentManagerOrNull(this)?.let {
            val dialog = ErrorDialogHelper.createErrorDialog(
                activity,
                throwable
            )
            it.executePendingTransactions()
            dialog.show(it, "playback_enter_error")
        }
    }

    /**
     * Each call installs a new click listener. Retry hides the view and enters the room again, and
     * back finishes the host activity.
     */
    private fun showEnterRoomNetworkErrorView() {
        errorView?.visibility = View.VISIBLE
        errorView?.showRetry()
        errorView?.setClickListener(object : NoNetErrorView.ClickListener {
            override fun onRetry() {
                errorView?.visibility = View.GONE
                viewModel.enterRoom()
            }

            override fun onBack() {
                activity?.finish()
            }
        })
    }

    private fun initFragmentFactory() {
        // Only VoteFragment is special-cased: it is created with a Bundle holding this fragment's
        // roomId under "roomId". Every other class name uses the default reflective instantiation.
        fragmentManager?.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
                if (className == VoteFragment::class.java.name) {
                    val roomId = this@StudentPlaybackFragment.roomId
                    return VoteFragment.newInstance().apply {
                        val bundle = Bundle()
                        bundle.putString(
                            "roomId",
                            roomId
                        )
                        arguments = bundle
                    }
                }
                return super.instantiate(classLoader, className)
            }
        }
    }

    /**
     * Most of these steps look up child fragments by tag. If a fragment is not attached yet, the
     * cast yields null and that step does nothing, with no retry.
     */
    private fun initView() {
        initDebugView()
        initRootViewTouchListener()
        initPlaybackStatus()
        initDoodle()
        initMarkClick()
        initScreenShotClick()
        initPlaybackQuizFragment()
        bindPKFragment()
        initSeekLoadingView()
        initFeedback()

    }

    private fun initSeekLoadingView() {
        viewModel.seekLoading.observe(viewLifecycleOwner, Observer {
            // INVISIBLE rather than GONE keeps the loading view's layout space reserved while
            // hidden.
            seekLoadingView?.visibility = if (it!!) View.VISIBLE else View.INVISIBLE
        })
    }

    private fun initDebugView() {
        val properties = ClassroomConfig2.get().appProperty
        // The debug label shows when the app property is in debug mode or its channel equals
        // "local", and is hidden otherwise.
        debugTv?.visibility =
            if (properties.debug || properties.channel == "local") View.VISIBLE else View.GONE
    }

    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        // Each event goes to pressSpeedModel. Returning false leaves the touch unconsumed, so
        // normal view handling continues.
        pressSpeedModel.handleTouch(event!!)
        return false
    }

    private fun initRootViewTouchListener() {
        classroomRootView?.dispatchTouchEventListener = (object :
            RootDispatchLayout.TouchDispatchListener {
            // Returning false means the root layout keeps dispatching normally. onDispatchTouch
            // only observes each event and forwards it to the mask fragment.
            override fun shouldConsumeTouch(): Boolean {
                return false
            }

            override fun onDispatchTouch(event: MotionEvent?) {
                handleRootViewTouchEvent(event)
            }

        })
        pressSpeedModel.getVisibleLiveData().observe(viewLifecycleOwner, Observer {
            // While the press-speed overlay is visible, playback runs at 2f and a looping Lottie
            // animation plays. Hiding it calls changeSpeed with its default argument and cancels
            // the animation.
            if (it) {
                maskViewModel.changeSpeed(2f)
                aiPressSpeedContainer?.visibility = View.VISIBLE
                aiSpeedLottie?.setAnimation(R.raw.lottie_speed)
                aiSpeedLottie?.repeatCount = ValueAnimator.INFINITE
                aiSpeedLottie?.playAnimation()
                val text = SpannableStringBuilder("2.0x 快进中")
                // The range 0 to 4 colors exactly the "2.0x" prefix of the label. The rest of the
                // text keeps its default color.
                text.setSpan(ForegroundColorSpan(Color.parseColor("#10A4FF")), 0, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                aiPressSpeedTv?.text = text
            } else {
                maskViewModel.changeSpeed()
                aiPressSpeedContainer?.visibility = View.GONE
                aiSpeedLottie?.cancelAnimation()

            }
        })
    }

    /**
     * Events reach the mask only when the fragment found under the mask tag is a BaseMaskFragment.
     * Otherwise they are dropped.
     */
    private fun handleRootViewTouchEvent(event: MotionEvent?) {
        val fragment = findFragmentByTag(TAG_MASK_FRAGMENT)
        (fragment as? BaseMaskFragment)?.handleRootViewTouchEvent(event)
    }

    private fun initDoodle() {
        // The board observer is registered only if the doodle container exists when initView runs.
        // Each board event then goes to addBoardToContainer, which keeps just the first view.
        if (doodleContainer != null) {
            boardManager.registerBoardChangeObserver(object : BoardViewListener {
                override fun onViewEvent(id: String, boardView: View, doodleAction: DoodleSettingsListener) {
                    addBoardToContainer(boardView)
                }
            })
        }
    }

    private fun initMarkClick() {
        val fragment = findFragmentByTag(TAG_MASK_FRAGMENT)
        (fragment as? PlaybackMaskFragment)?.setOnMarkClick {
            handleMarkClick()
        }
        // The tools LiveData carries the result of a new mark. On success, the mark is added as a
        // seek-bar tag at it.time. On failure, the server tips text is shown if non-empty,
        // otherwise the generic failure string.
        viewModel.tools.observe(viewLifecycleOwner, Observer {
            if (it.success) {
                handleMarkSuccess(
                    needRebind = false,
                    it,
                    timeInMs = it.time
                )
                showToast(R.string.mark_success)
            } else {
                if (it.tips.isNotEmpty()) {
                    showToast(it.tips)
                } else {
                    showToast(R.string.mark_fail)
                }
            }
        })
        // The toolsChanges LiveData carries updates to an existing mark. On success, rebindTags is
        // called with a one-element list and no toast is shown, and failures are ignored.
        viewModel.toolsChanges.observe(viewLifecycleOwner, Observer {
            if (it.success) {
                handleMarkSuccess(
                    needRebind = true,
                    it,
                    timeInMs = it.time
                )
            }
        })
    }

    private fun initScreenShotClick() {
        val fragment = findFragmentByTag(TAG_MASK_FRAGMENT)
        (fragment as? PlaybackMaskFragment)?.setOnScreenShotClick {
            handleScreenShotClick()
        }
    }

    private fun addBoardToContainer(boardView: View) {
        if(hasAddDoodleView) {
            return
        }
        // Clearing the container first guarantees the board view is its only child, sized to fill
        // it.
        doodleContainer?.removeAllViews()
        doodleContainer?.addView(boardView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        hasAddDoodleView = true
    }


    private fun handleMarkClick() {
        // Without a seek bar nothing happens at all, not even a toast. Without the page container,
        // only the failure toast is shown.
        getSeekBar()?.let { seekBar ->
            pageContainer?.let { keyNoteContainer ->
                handleGetViewShot(keyNoteContainer, success = {
                    if (it != null) {
                        // The seek bar's progress is used directly as the playback time in
                        // milliseconds. For example, progress 90500 is cached as 90500 ms for the
                        // captured bitmap.
                        val timeInMs: Long = seekBar.progress.toLong()
                        viewModel.cacheViewShot(roomId, timeInMs, it)
                        appLog.onEvent("ppt_mark")
                    } else {
                        showToast(R.string.mark_fail)
                        // A null bitmap and a capture error both show the failure toast and report
                        // result code -5.
                        MarkResultReporter.reportMarkResult(-5)
                    }
                }, error = {
                    showToast(R.string.mark_fail)
                    MarkResultReporter.reportMarkResult(-5)
                })
            } ?: run {
                showToast(R.string.mark_fail)
            }
        }
    }

    /**
     * The ppt_screenshot event is logged whatever happens. A missing root view plays the failure
     * animation at once.
     */
    private fun handleScreenShotClick() {
        classroomRootView?.let { view ->
            checkToGetScreenShot(view)
        } ?: run {
            showScreenShotAnim(false)
        }
        appLog.onEvent("ppt_screenshot")
    }

    private fun checkToGetScreenShot(view: View) {
        val fragment = this
        val context = fragment.getContext()
        // A detached fragment has no context to check permissions with, so it falls back to the
        // failure animation.
        if (context == null) {
            showScreenShotAnim(false)
            return
        }
        val permissionManager = PermissionManager.getInstance()
        // With storage write permission already granted the capture starts at once. Otherwise it
        // starts only from the grant callback.
        if (permissionManager.hasPermission(
                context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        ) {
            doGetScreenShot(view)
        } else {
            permissionManager.requestPermissions(
                fragment,
                arrayOf<String>(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                object : PermissionCallback {
                    override fun onGranted() {
                        doGetScreenShot(view)
                    }

                    override fun onDenied(permission: String) {}
                })
        }
    }

    private fun doGetScreenShot(view: View) {
        // The success animation plays only when a non-null File comes back. A null file or an
        // error plays the failure variant.
        handleSaveViewShot(view, success = {
            showScreenShotAnim(ableToScreenShot = it != null)
        }, error = {
            showScreenShotAnim(false)
        })
    }

    private fun handleMarkSuccess(needRebind: Boolean, it: MarkResult, timeInMs: Long) {
        // Builds a MarkInfo from the result's id and image URL, with timeInMs as the
        // playback-relative time.
        val markInfo = MarkInfo.Builder().mark_id(it.markId).img_url(it.imgUrl)
            .playback_relative_time(timeInMs).build()
        // needRebind sends a one-element list to rebindTags, otherwise to addTags. If no mask
        // fragment is present, both calls are skipped.
        if (needRebind) {
            getSeekBar()?.rebindTags(mutableListOf(markInfo))
        } else {
            getSeekBar()?.addTags(mutableListOf(markInfo))
        }
    }


    private fun changePage() {
        viewModel.pageType.observe(viewLifecycleOwner, Observer {
            // The keynote container is hidden first and shown again only for Quiz, Follow and
            // Default pages, so every other page type leaves it INVISIBLE. Quiz container
            // visibility is recomputed on every page change.
            keynoteContainer?.visibility = View.INVISIBLE
            updateQuizFragmentVisible()
            when (it) {
                PageType.PageTypeQuiz -> {
                    keynoteContainer?.visibility = View.VISIBLE
                }
                PageType.PageTypeFollow -> {
                    keynoteContainer?.visibility = View.VISIBLE
                }
                PageType.PageTypeDefault -> {
                    keynoteContainer?.visibility = View.VISIBLE
                }
                else -> {
                }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // SoundPlayer.release is called whenever this fragment is destroyed.
        SoundPlayer.release()

    }

    private fun showFollowFragment() {
        FollowLog.d("StudentPlaybackFragment.showFollowFragment()")
        // Replaces whatever is in audioFollowContainer with a new AudioFollowFragment tagged
        // "fragment_follow". commitNowAllowingStateLoss adds it synchronously.
        LifecycleUtils.getChildFragmentManagerOrNull(this)?.run {
            beginTransaction().run {
                replace(R.id.audioFollowContainer, AudioFollowFragment(), "fragment_follow")
                commitNowAllowingStateLoss()
            }
        }
    }

    private fun hideFollowFragment() {
        FollowLog.d("StudentPlaybackFragment.hideFollowFragment()")
        LifecycleUtils.getChildFragmentManagerOrNull(this)?.run {
            // Looks the fragment up by the same "fragment_follow" tag used by showFollowFragment.
            // Removal is committed asynchronously, and if nothing is found nothing happens.
            val followFragment = findFragmentByTag("fragment_follow")
            if (followFragment != null) {
                beginTransaction().remove(followFragment).commitAllowingStateLoss()
            }
        }
    }


    private fun bindMarkListObserver() {
        // Every emission of the mark list replaces the seek bar's tags through rebindTags with the
        // full list.
        viewModel.marks.observe(viewLifecycleOwner, Observer<List<MarkInfo>> {
            getSeekBar()?.rebindTags(it)
        })
    }

    private fun bindPKFragment() {
        pkDataManager.enableMode.observe(viewLifecycleOwner, Observer {
            // The PK container is visible only when the enable mode is PKEnableMode.Class, and
            // GONE for every other mode.
            pkContainer?.visibility = if (it == PKEnableMode.Class) View.VISIBLE else View.GONE
        })
    }

    private fun showScreenShotAnim(ableToScreenShot: Boolean) {
        val fragment = findFragmentByTag(TAG_MASK_FRAGMENT)
        (fragment as? PlaybackMaskFragment)?.showScreenShotAnim(ableToScreenShot)
    }

    /**
     * Returns null whenever the mask fragment is missing or is not a PlaybackMaskFragment. All
     * seek-bar callers then skip their work.
     */
    private fun getSeekBar(): TagSeekBar? {
        val fragment = findFragmentByTag(TAG_MASK_FRAGMENT)
        return (fragment as? PlaybackMaskFragment)?.tagSeekBar
    }

    private fun initPlaybackStatus() {
        // Switches the chat fragment, if one exists under the chat tag, into playback mode.
        val fragment = findFragmentByTag(getString(R.string.tag_fragment_chat)) as? StudentChatFragment
        fragment?.updatePlaybackMode(true)
    }

    private fun initPlaybackQuizFragment() {
        // Quiz container visibility depends on both the quiz info and the page type, so it is
        // recomputed from this observer and from changePage.
        quizManager.quizInfoData.observe(viewLifecycleOwner, Observer {
            updateQuizFragmentVisible()
        })
        val fragment =
            findFragmentByTag(getString(R.string.tag_fragment_interactive_quiz)) as? BaseInteractiveQuizFragment<*>
        fragment?.quizViewVisibleChangeListener = (object : QuizModeListener {
            // When a quiz view becomes visible, the media player of the courseware fragment under
            // the keynote tag is stopped. The question mode is not used.
            override fun onModeChanged(visible: Boolean, mode: QuestionMode) {
                if (visible) {
                    val fragment = findFragmentByTag(getString(R.string.tag_fragment_keynote)) as? BaseCourseWareFragment
                    fragment?.stopMediaPlayer()
                }
            }
        })
    }

    private fun updateQuizFragmentVisible() {
        val pageType = viewModel.pageType.value
        val quizInfo = quizManager.quizInfoData.value
        Logger.d(
            "PlaybackFragment",
            "initQuizFragment pageType:${pageType} quizInfo?.questionMode:${quizInfo?.getQuestionMode()}"
        )
        // On a quiz page, an interactive quiz shows the interactive container. Otherwise,
        // including when quizInfo is null, the static quiz container shows. On any other page both
        // stay INVISIBLE.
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

    /**
     * Searches the child fragment manager and returns null if that manager is unavailable.
     */
    private fun findFragmentByTag(tag: String) =
        LifecycleUtils.getChildFragmentManagerOrNull(this)?.findFragmentByTag(tag)

    /**
     * Toasts are skipped when the fragment has no context, for example after detaching.
     */
    private fun showToast(resId: Int) {
        context?.run {
            UiConfig.getInstance().toast.showToast(this, resId)
        }
    }

    private fun showToast(text: String) {
        context?.run {
            UiConfig.getInstance().toast.showToast(this, text)
        }
    }

    /**
     * While attached, results go only to PermissionManager with the activity, permissions and
     * grant results, and requestCode is not passed on. super is called only when there is no
     * activity.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        activity?.run {
            PermissionManager.getInstance().onRequestPermissionsResult(this, permissions, grantResults)
        } ?: super.onRequestPermissionsResult(requestCode, permissions, grantResults)

    }

    /**
     * This and the other inject overrides all delegate to the same fragment-scoped component.
     * Child fragments injected this way therefore share the bindings built from this room's
     * arguments.
     */
    override fun inject(fragment: PlaybackMaskFragment) {
        component.inject(fragment)
    }

    override fun inject(fragment: CourseWareFragment) {
        component.inject(fragment)
    }

    override fun inject(fragment: VoteFragment) {
        component.inject(fragment)
    }

    override fun inject(fragment: TeacherRtcFragment) {
        component.inject(fragment)
    }

    override fun inject(fragment: PlaybackSignInFragment) {
        component.inject(fragment)
    }

    override fun inject(fragment: CoursewareVideoFragment) {
        component.inject(fragment)
    }

    override fun inject(fragment: GoldAnimFragment) {
        component.inject(fragment)
    }

    override fun inject(fragment: QuizStaticFragment) {
        component.inject(fragment)
    }

    override fun inject(fragment: PlaybackInteractiveQuizFragment) {
        component.inject(fragment)
    }

    /**
     * The chat, chat wall and compete-mic builders all come from the shared component, so those
     * subcomponents inherit its room-scoped bindings.
     */
    override fun getStudentChatBuilder(): StudentChatSubcomponent.Builder {
        return component.getStudentChatBuilder()
    }

    override fun getStudentChatWallBuilder(): StudentChatWallSubcomponent.Builder {
        return component.getStudentChatWallBuilder()
    }

    override fun getCompeteMicBuilder(): CompeteMicSubcomponent.Builder {
        return component.getCompeteMicBuilder()
    }

    override fun inject(fragment: TriFeedbackFragment) {
        component.inject(fragment)
    }

    override fun inject(fragment: AudioFollowFragment) {
        component.inject(fragment)
    }

    override fun inject(fragment: PlaybackSurveyFragment) {
        component.inject(fragment)
    }

    override fun inject(fragment: ClassGameFragment) {
        component.inject(fragment)
    }

    override fun inject(fragment: PKFragment) {
        component.inject(fragment)
    }

    override fun inject(fragment: EnvelopePlaybackFragment) {
        component.inject(fragment)
    }

    override fun inject(fragment: PlaybackStopwatchFragment) {
        component.inject(fragment)
    }

    override fun inject(fragment: TeacherBigRtcFragment) {
        component.inject(fragment)
    }

    override fun inject(fragment: EVHalfPlaybackRateFragment) {
        component.inject(fragment)
    }

    /**
     * This is public so other classes can capture a view bitmap. If a capture or save is already
     * running it returns without calling either callback. doFinally clears the flag after success,
     * error or disposal, and the subscription is added to disposables.
     */
    fun handleGetViewShot(
        view: View,
        success: (Bitmap?) -> Unit,
        error: () -> Unit
    ) {
        if (isInScreenshot) {
            return
        }
        isInScreenshot = true
        val disposable = ScreenShotUtils.captureBitmapObservable(view)
            .doFinally {
                isInScreenshot = false
            }
        disposable.subscribeSingle(
            disposables,
            { success(it) },
            { error() }
        )
    }

    /**
     * Works like handleGetViewShot but saves the view to a File, sharing the same isInScreenshot
     * flag. A save and a capture therefore never run at the same time.
     */
    private fun handleSaveViewShot(view: View, success: (File?) -> Unit, error: () -> Unit) {
        if (isInScreenshot) {
            return
        }
        isInScreenshot = true
        val disposable = ScreenShotUtils.saveViewAsFile(view, true)
            .doFinally {
                isInScreenshot = false
            }
        disposable.subscribeSingle(
            disposables,
            { success(it) },
            { error() }
        )
    }

    override fun inject(fragment: TeacherHighCameraFragment) {
        component.inject(fragment)
    }

    /**
     * The nullable fragment is passed to the component as is.
     */
    override fun inject(fragment: TrisplitGroupBallotFragment?) {
        component.inject(fragment)
    }

    /**
     * If the mask fragment is absent or of another type, no bitmap getter is set.
     */
    private fun setMaskBitmapGetter(getter: ViewShotProvider) {
        (findFragmentByTag(TAG_MASK_FRAGMENT) as? PlaybackMaskFragment)?.bitmapGetter = getter
    }

    private fun initFeedback() {
        // The mask fragment gets a PlaybackViewShotProvider wrapping this fragment.
        setMaskBitmapGetter(PlaybackViewShotProvider(this))
    }

    /**
     * Uses the tag string resource while a context is available and falls back to the literal
     * "fragment_mask" when detached.
     */
    private val TAG_MASK_FRAGMENT: String
        get() = context?.getString(R.string.tag_fragment_mask) ?: "fragment_mask"

    /**
     * Each of these getters runs findViewById on the current view every time it is read. They
     * return null before the view exists or after it is destroyed, so no stale view reference is
     * kept, and callers use safe calls.
     */
    private val errorView: NoNetErrorView?
        get() = view?.findViewById(R.id.errorView)
    /**
     * Public, unlike the other view getters. Here it receives the touch-dispatch listener and is
     * the view saved as a screenshot.
     */
    val classroomRootView: RootDispatchLayout?
        get() = view?.findViewById(R.id.classroomRootView)
    private val debugTv: TextView?
        get() = view?.findViewById(R.id.debugTv)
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
    private val pkContainer: FragmentContainerView?
        get() = view?.findViewById(R.id.pkContainer)

    /**
     * The next three getters back the press-to-speed-up overlay that the pressSpeedModel
     * visibility observer toggles.
     */
    private val aiPressSpeedContainer:View?
        get() = view?.findViewById(R.id.ai_press_speed_container)

    private val aiSpeedLottie:LottieAnimationView?
        get() = view?.findViewById(R.id.ai_press_speed_lottie)

    private val aiPressSpeedTv:TextView?
        get() = view?.findViewById(R.id.ai_press_speed_tv)

}
