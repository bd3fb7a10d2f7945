/*
 * Hosts the student screen of an AI-recorded class. It builds a Dagger graph scoped to this
 * fragment from the room arguments, injects itself in onAttach, and hands the same graph to every
 * child fragment through the injector interfaces it implements. onCreate installs a fragment
 * factory before super runs, and onViewCreated wires hooks into child fragments found by tag.
 * onActivityCreated attaches StudentAIRecordViewModel to the lifecycle and observes room info,
 * class status, errors, loading, follow visibility and page type, which drive container
 * visibility, the countdown and the enter/leave analytics events. Shared flags such as isInClass,
 * leaveType, mEnterRoomTime and isInScreenshot tie the network listener, back handling and
 * screenshot flows together.
 */
package com.edu.classroom.teach

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.core.widget.ContentLoadingProgressBar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.FragmentFactory
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.bytedance.common.utility.Logger
import com.bytedance.common.utility.NetworkUtils
import com.edu.classroom.SpeechMicFragment
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.di.BaseComponent
import com.edu.classroom.base.event.EventSink
import com.edu.classroom.base.network.NetworkMonitor
import com.edu.classroom.base.ntp.NtpClock
import com.edu.classroom.base.permission.PermissionCallback
import com.edu.classroom.base.permission.PermissionManager
import com.edu.classroom.base.rx.subscribeSingle
import com.edu.classroom.base.ui.UiConfig
import com.edu.classroom.base.ui.di.ScopedComponentFactory
import com.edu.classroom.base.ui.utils.DoubleBackPressChecker
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory
import com.edu.classroom.base.ui.widget.CommonDialog
import com.edu.classroom.base.ui.widget.NoNetErrorView
import com.edu.classroom.base.utils.LifecycleUtils
import com.edu.classroom.base.utils.ScreenShotUtils
import com.edu.classroom.board.BoardObserver
import com.edu.classroom.board.BoardViewListener
import com.edu.classroom.classvideo.injection.CoursewareVideoInjector
import com.edu.classroom.classvideo.ui.CoursewareVideoFragment
import com.edu.classroom.core.DaggerClassroomComponent
import com.edu.classroom.courseware.ui.BaseCourseWareFragment
import com.edu.classroom.courseware.ui.CourseWareFragment
import com.edu.classroom.courseware.ui.LoadingStateListener
import com.edu.classroom.courseware.ui.injection.CourseWareFragmentInjector
import com.edu.classroom.doodle.api.DoodleSettingsListener
import com.edu.classroom.feedback.api.provider.FeedbackProvider
import com.edu.classroom.feedback.ui.TriFeedbackFragment
import com.edu.classroom.feedback.ui.TriFeedbackFragmentInjector
import com.edu.classroom.follow.control.FollowLog
import com.edu.classroom.follow.ui.AudioFollowFragment
import com.edu.classroom.follow.ui.di.AudioFollowFragmentInjector
import com.edu.classroom.im.ui.di.HasStudentChatBuilder
import com.edu.classroom.im.ui.di.StudentChatSubcomponent
import com.edu.classroom.quiz.api.QuizRepository
import com.edu.classroom.quiz.ui.BaseInteractiveQuizFragment
import com.edu.classroom.quiz.ui.LiveInteractiveQuizFragment
import com.edu.classroom.quiz.ui.di.LiveInteractiveQuizInjector
import com.edu.classroom.quiz.ui.normal.QuizStaticFragment
import com.edu.classroom.quiz.ui.normal.di.QuizStaticFragmentInjector
import com.edu.classroom.quiz.ui.widget.QuizModeListener
import com.edu.classroom.room.RoomContext
import com.edu.classroom.room.module.CloseState
import com.edu.classroom.signin.injection.LiveSignInInjector
import com.edu.classroom.signin.ui.CountDownTimerView
import com.edu.classroom.signin.ui.LiveSignInFragment
import com.edu.classroom.stimulate.common.api.GoldAnimFragmentInjector
import com.edu.classroom.stimulate.common.ui.GoldAnimFragment
import com.edu.classroom.stimulate.trisplit.di.TrisplitGoldRankComponent
import com.edu.classroom.stimulate.trisplit.ui.EVTrisplitGoldRankListFragment
import com.edu.classroom.student.mic.CompeteMicComponentProvider
import com.edu.classroom.student.mic.CompeteMicSubcomponent
import com.edu.classroom.student.mic.SpeechMicComponent
import com.edu.classroom.survey.ui.LiveSurveyFragment
import com.edu.classroom.survey.ui.injection.LiveSurveyInjector
import com.edu.classroom.teach.component.mask.BaseMaskFragment
import com.edu.classroom.teach.component.mask.ViewShotProvider
import com.edu.classroom.teach.component.mask.di.AIRecordMaskComponent
import com.edu.classroom.teach.component.mask.trisplit.AIRecordMaskFragment
import com.edu.classroom.teach.component.widget.ErrorDialogHelper
import com.edu.classroom.teach.di.DaggerStudentAIRecordComponent
import com.edu.classroom.teach.widget.RootDispatchLayout
import com.edu.classroom.teach.widget.VolumeBarView
import com.edu.classroom.teacher.TeacherBigRtcFragment
import com.edu.classroom.teacher.TeacherHighCameraFragment
import com.edu.classroom.teacher.TeacherRtcFragment
import com.edu.classroom.teacher.inject.TeacherBigRtcFragmentInjector
import com.edu.classroom.teacher.inject.TeacherHighCameraFragmentInjector
import com.edu.classroom.teacher.inject.TeacherRtcFragmentInjector
import com.edu.classroom.vote.ui.VoteFragment
import com.edu.classroom.vote.ui.di.VoteComponent
import com.edu.daliai.middle.R
import edu.drariza.common.RoomInfo
import edu.drariza.page.PageType
import edu.drariza.quiz.QuestionMode
import java.io.File
import java.util.Random
import javax.inject.Inject

/**
 * Each inject and builder override forwards to the one component built below, so all child
 * fragments of this screen resolve their dependencies from a single graph that lives as long as
 * this fragment's scope.
 */
class StudentAIRecordFragment : ClassroomFragment(R.layout.fragment_student_ai_record), View.OnKeyListener, CoursewareVideoInjector, CourseWareFragmentInjector, TriFeedbackFragmentInjector, AudioFollowFragmentInjector, HasStudentChatBuilder, LiveInteractiveQuizInjector, QuizStaticFragmentInjector, LiveSignInInjector, GoldAnimFragmentInjector, TrisplitGoldRankComponent, CompeteMicComponentProvider, SpeechMicComponent, LiveSurveyInjector, AIRecordMaskComponent, TeacherBigRtcFragmentInjector, TeacherHighCameraFragmentInjector, TeacherRtcFragmentInjector, VoteComponent {
    @Inject
    public lateinit var appLog: EventSink
    @Inject
    public lateinit var boardManager: BoardObserver
    /**
     * Stays null until class status is first seen as Ready, when it is inflated once from its
     * ViewStub; the else branches therefore go through safe calls.
     */
    private var countDownTimerView: CountDownTimerView? = null
    /**
     * Created in onAttach before the back callback is registered, and that callback is the only
     * reader.
     */
    private lateinit var doubleBackpressChecker: DoubleBackPressChecker
    @Inject
    public lateinit var feedbackProvider: FeedbackProvider
    /**
     * Latch for addBoardToContainer: once a board view has been placed, later board events are
     * ignored.
     */
    private var hasAddDoodleView = false
    /**
     * Set on the first room info emission and never reset by this class; it decides whether a
     * network loss shows the no-retry error, and whether a reconnect triggers a fresh enterRoom.
     */
    private var isInClass = false
    /**
     * Shared by handleGetViewShot and handleSaveViewShot. It is true from the start of a capture
     * until its doFinally runs, so a second request in that window returns without calling either
     * callback.
     */
    private var isInScreenshot = false
    /**
     * Last visibility reported by the interactive quiz fragment; it lets courseware media resume
     * only on a shown-to-hidden change.
     */
    private var isInteractiveQuizShow = false
    /**
     * Seconds between the scheduled class start and entering, as set by enterRoomAppLogEvent; 0 is
     * read as "not recorded" by exitRoomAppLogEvent, which resets it to 0 after use.
     */
    private var mEnterRoomTime: Long = 0
    @Inject
    public lateinit var quizManager: QuizRepository
    @Inject
    public lateinit var roomManager: RoomContext
    private var rootView: View? = null
    @Inject
    public lateinit var vmFactory: ViewModelFactory<StudentAIRecordViewModel>

    /**
     * First touched in onActivityCreated or the back callback, both after component.inject in
     * onAttach has filled vmFactory.
     */
    private val viewModel: StudentAIRecordViewModel by lazy {
        ViewModelProviders.of(this, vmFactory).get(StudentAIRecordViewModel::class.java)
    }

    private var mNetWorkAvailable = true
    /**
     * Starts at UNKNOWN so that the first real type reported by the monitor is not treated as a
     * repeat.
     */
    private var lastNetworkType: NetworkUtils.NetworkType = NetworkUtils.NetworkType.UNKNOWN
    /**
     * onStop logs an exit only while this is still "backstage". Every explicit close path sets
     * "close", so a later onStop does not log a second leave event.
     */
    private var leaveType = "backstage"
    /**
     * Reacts to network changes reported by NetworkMonitor; registered in initLiveData and
     * unregistered in onDestroy.
     */
    private val networkListener = object : NetworkMonitor.NetworkChangeListener {
        override fun onNetworkChanged(isAvailable: Boolean, networkType: NetworkUtils.NetworkType) {
            // Without a view there is no error view to show or hide, so the event is skipped, and
            // lastNetworkType is not updated either.
            if (getErrorView() == null) {
                return
            }
            // A repeat of the same type changes no state here, and isAvailable is not read in that
            // case; only a refresh is requested.
            if (lastNetworkType == networkType) {
                NetworkMonitor.refresh()
                return
            }
            lastNetworkType = networkType
            mNetWorkAvailable = isAvailable
            // Once in class, losing the network shows the error view without retry; its back
            // button finishes the activity and retry is a no-op.
            if (!mNetWorkAvailable && isInClass) {
                getErrorView()?.visibility = View.VISIBLE
                getErrorView()?.hideRetry()
                getErrorView()?.setClickListener(object : NoNetErrorView.ClickListener {
                    override fun onBack() {
                        activity?.finish()
                    }

                    override fun onRetry() {
                    }
                })
            }
            if (mNetWorkAvailable) {
                // Before entering class, a visible error view means entry failed, so the room is
                // entered again when the network returns.
                if (!isInClass) {
                    val errorView = getErrorView()
                    if (errorView != null && errorView.visibility == View.VISIBLE) {
                        viewModel.enterRoom()
                    }
                }
                getErrorView()?.visibility = View.GONE
            }
            // When the new type is available but not Wi-Fi, the fixed text is passed to n.a along
            // with the activity.
            if (networkType.isAvailable() && !networkType.isWifi()) {
                com.bytedance.common.utility.n.a(activity, "正在使用移动网络，请注意流量消耗")
            }
            NetworkMonitor.refresh()
        }
    }

    /**
     * Built lazily on first access (component.inject in onAttach) and scoped to this fragment by
     * ScopedComponentFactory. The classroom component takes the room id, source, client type,
     * scene and token from the inherited properties, and the user id and app id from
     * ClassroomConfig2; aid is converted to Long.
     */
    private val component by ScopedComponentFactory.scopedComponent(this) {
        val baseComponent = BaseComponent.get()
        val config = ClassroomConfig2.get()
        val classroomComponent = DaggerClassroomComponent.builder()
            .setBaseComponent(baseComponent)
            .setRoomId(roomId)
            .setSource(source)
            .setClientType(clientType)
            .setScene(scene)
            .setToken(token)
            .setUserId(config.accountInfo.userId())
            .setAppId(config.appProperty.aid.toLong())
            .build()
        // The tag, vendor and biz names have no reader in the screen's graph.
        DaggerStudentAIRecordComponent.builder()
            .bindCoreModule(classroomComponent)
            .bindClassroomModule(baseComponent)
            .bindClassroomType(classroomType)
            .bindBundle(appLogCommonBundle)
            .bindFragmentTag(tag ?: "")
            .bindVendorName("")
            .bindBiz("")
            .build()
    }

    /**
     * Falls back to the literal tag when the fragment has no context.
     */
    private fun getTAG_MASK_FRAGMENT(): String {
        return context?.getString(R.string.tag_fragment_mask) ?: "fragment_mask"
    }

    /**
     * Like the other getters below, this runs findViewById on every call and returns null before
     * the view exists or after it is destroyed, so callers use safe calls.
     */
    private fun getErrorView(): NoNetErrorView? {
        return view?.findViewById(R.id.errorView)
    }

    private fun getLoadingView(): ContentLoadingProgressBar? {
        return view?.findViewById(R.id.loadingView)
    }

    internal val classroomRootView: RootDispatchLayout?
        get() = view?.findViewById(R.id.classroomRootView)

    private fun getVolumeBar(): VolumeBarView? {
        return view?.findViewById(R.id.volume_bar)
    }

    private fun getMaskContainer(): FragmentContainerView? {
        return view?.findViewById(R.id.maskContainer)
    }

    private fun getDebugTv(): TextView? {
        return view?.findViewById(R.id.debugTv)
    }

    private fun getDoodleContainer(): FrameLayout? {
        return view?.findViewById(R.id.doodleContainer)
    }

    private fun getPageContainer(): FrameLayout? {
        return view?.findViewById(R.id.pageContainer)
    }

    private fun getKeynoteContainer(): FrameLayout? {
        return view?.findViewById(R.id.keynoteContainer)
    }

    private fun getQuizContainer(): FrameLayout? {
        return view?.findViewById(R.id.quizContainer)
    }

    private fun getQuizInteractiveContainer(): FrameLayout? {
        return view?.findViewById(R.id.quizInteractiveContainer)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The root view is kept so that the observers can find the countdown ViewStub in it.
        rootView = super.onCreateView(inflater, container, savedInstanceState)
        return rootView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // initLiveData uses viewLifecycleOwner, so it must run after the view has been created, as
        // it does here.
        lifecycle.addObserver(viewModel)
        initLiveData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Installed before super.onCreate so that any fragment instantiated while the superclass
        // restores state already goes through this factory.
        initFragmentFactory()
        super.onCreate(savedInstanceState)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The global config gets the room id, token, and lowercased scene and classroom type text
        // before injection takes place.
        ClassroomConfig2.get().setRoomId(roomId)
        ClassroomConfig2.get().setToken(token)
        ClassroomConfig2.get().setSceneText(scene.toString().toLowerCase())
        ClassroomConfig2.get().setClassroomTypeText(classroomType.toString().toLowerCase())
        // Injection must come before the listener registration, because roomManager is one of the
        // injected fields.
        component.inject(this)
        val listener = roomEventListener
        if (listener != null) {
            roomManager.addListener(listener)
        }
        // The checker calls this block on a confirmed second press; it logs a close exit and
        // finishes the activity.
        doubleBackpressChecker = DoubleBackPressChecker(context, R.string.try_again_to_exit) {
            leaveType = "close"
            exitRoomAppLogEvent(leaveType)
            requireActivity().finish()
        }
        // Back presses are routed by class status. Ready needs a double press, and Playing asks
        // for confirmation in a dialog. Any other value, including null or Close, logs a close
        // exit and finishes at once. Passing this fragment as owner ties the callback to its
        // lifecycle.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val value = viewModel.getClassStatusData().value
                if (value == CloseState.Ready) {
                    doubleBackpressChecker.onBackPressed()
                } else if (value == CloseState.Playing) {
                    showLeaveDialog()
                } else {
                    leaveType = "close"
                    exitRoomAppLogEvent(leaveType)
                    requireActivity().finish()
                }
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

    override fun onStop() {
        super.onStop()
        // Each stop while leaveType is still "backstage" logs a leave. After the first such event
        // mEnterRoomTime is 0, so later ones carry a duration of -1.
        if ("backstage" == leaveType) {
            exitRoomAppLogEvent(leaveType)
        }
    }

    /**
     * Shows the leave confirmation at most once at a time, keyed by the "leave_dialog" tag.
     */
    private fun showLeaveDialog() {
        val manager = LifecycleUtils.safeFragmentManager(this)
        if (manager != null) {
            // Pending transactions are flushed so that the tag lookup sees any show already queued,
            // before deciding to show again.
            manager.executePendingTransactions()
            if (manager.findFragmentByTag("leave_dialog") != null) {
                return
            }
            val commonDialog = CommonDialog()
            val quitWarnings = viewModel.uiInfo?.quitWarnings ?: emptyList()
            val string = getString(R.string.leave_during_classroom_hint)
            // With quitWarnings of size 3, nextInt(3) picks index 0, 1 or 2 at random. An empty or
            // missing list falls back to the default hint string.
            commonDialog.setTitle(if (quitWarnings.isNotEmpty()) quitWarnings[Random().nextInt(quitWarnings.size)] else string)
            commonDialog.setLeftBtnText(getString(R.string.give_up))
            commonDialog.setRightBtnText(getString(R.string.keep_going))
            commonDialog.setOnClickAdapter(object : CommonDialog.OnClickAdapter() {
                // Giving up logs a close exit first. If the view model reports stimulated as true,
                // the activity implements IClassroomEvaluationPopup and canShowEvaluation(true)
                // agrees, the evaluation is shown instead of finishing here.
                override fun onLeftClick() {
                    leaveType = "close"
                    exitRoomAppLogEvent(leaveType)
                    if (viewModel.stimulated.value == true && activity is IClassroomEvaluationPopup) {
                        if ((activity as IClassroomEvaluationPopup).canShowEvaluation(true)) {
                            (activity as IClassroomEvaluationPopup).showEvaluationOnLeave()
                            return
                        }
                    }
                    requireActivity().finish()
                }

                override fun onRightClick() {
                    commonDialog.dismissAllowingStateLoss()
                }
            })
            // The dialog is only shown while the fragment is still added to an activity.
            if (activity != null && isAdded) {
                commonDialog.show(manager, "leave_dialog")
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initLiveData() {
        // The room listener goes to the view model here, as well as to roomManager in onAttach.
        if (roomEventListener != null) {
            viewModel.addRoomListener(roomEventListener!!)
        }
        NetworkMonitor.register(networkListener)
        // Refreshing right after registering lets the listener receive the current network state.
        NetworkMonitor.refresh()
        // Each room info emission marks the user as in class, syncs the countdown with the current
        // status and logs an enter event; status may arrive before or after room info, so both
        // observers run the same countdown logic.
        viewModel.roomInfo.observe(viewLifecycleOwner, Observer { info ->
            isInClass = true
            val status = viewModel.getClassStatusData().value
            if (status != null) {
                val roomInfo = viewModel.roomInfo.value
                if (roomInfo != null) {
                    val view = rootView
                    if (view != null) {
                        if (status == CloseState.Ready) {
                            if (countDownTimerView == null) {
                                val stub: ViewStub = view.findViewById(R.id.viewstub_countdown_timer)
                                countDownTimerView = stub.inflate() as CountDownTimerView
                            }
                            // scheduled_begin_ts is in seconds and NtpClock.now() in milliseconds.
                            // For a start at 5000 s and a clock of 4940000 ms, the countdown gets
                            // 5000000 − 4940000 = 60000 ms; after the start time it is negative.
                            countDownTimerView?.startCountDown(roomInfo.scheduled_begin_ts * 1000 - NtpClock.now())
                        } else {
                            countDownTimerView?.visibility = View.GONE
                            countDownTimerView?.cancelCountDown()
                        }
                    }
                }
            }
            enterRoomAppLogEvent(info)
        })
        // Mirrors the countdown handling above for status changes, so whichever value arrives last
        // updates the timer.
        viewModel.getClassStatusData().observe(viewLifecycleOwner, Observer { status ->
            val roomInfo = viewModel.roomInfo.value
            if (roomInfo != null) {
                val view = rootView
                if (view != null) {
                    if (status == CloseState.Ready) {
                        if (countDownTimerView == null) {
                            val stub: ViewStub = view.findViewById(R.id.viewstub_countdown_timer)
                            countDownTimerView = stub.inflate() as CountDownTimerView
                        }
                        countDownTimerView?.startCountDown(roomInfo.scheduled_begin_ts * 1000 - NtpClock.now())
                    } else {
                        countDownTimerView?.visibility = View.GONE
                        countDownTimerView?.cancelCountDown()
                    }
                }
            }
            // Reaching Close logs a close exit, and setting leaveType keeps onStop from logging
            // another one.
            if (status is CloseState.Close) {
                leaveType = "close"
                exitRoomAppLogEvent(leaveType)
            }
        })
        viewModel.error.observe(viewLifecycleOwner, Observer { error ->
            if (NetworkUtils.b(activity)) {
                showEnterRoomErrorDialog(error)
            } else {
                showEnterRoomNetworkErrorView()
            }
        })
        viewModel.loadingFlag.observe(viewLifecycleOwner, Observer { loading ->
            getLoadingView()?.visibility = if (!loading) View.INVISIBLE else View.VISIBLE
        })
        // Follow visibility adds the follow fragment or removes it.
        viewModel.followVisible.observe(viewLifecycleOwner, Observer { visible ->
            if (visible) {
                showFollowFragment()
            } else {
                hideFollowFragment()
            }
        })
        // Subscribes to page type, which drives the keynote and quiz containers.
        changePage()
    }

    /**
     * Flushes pending transactions before checking, then shows the dialog under "error_dialog"
     * only while the fragment is added.
     */
    private fun showEnterRoomErrorDialog(th: Throwable) {
        val manager = LifecycleUtils.safeFragmentManager(this)
        if (manager != null) {
            val errorDialog = ErrorDialogHelper.createErrorDialog(activity, th)
            manager.executePendingTransactions()
            if (errorDialog.isAdded) {
                return
            }
            if (activity != null && isAdded) {
                errorDialog.show(manager, "error_dialog")
            }
        }
    }

    private fun showEnterRoomNetworkErrorView() {
        getErrorView()?.visibility = View.VISIBLE
        getErrorView()?.showRetry()
        getErrorView()?.setClickListener(object : NoNetErrorView.ClickListener {
            override fun onBack() {
                activity?.finish()
            }

            // Retry hides the error view and asks the view model to enter the room again.
            override fun onRetry() {
                getErrorView()?.visibility = View.GONE
                viewModel.enterRoom()
            }
        })
    }

    private fun initFragmentFactory() {
        // VoteFragment is created through newInstance with this fragment's roomId placed under
        // "roomId" in its arguments; every other class name uses the default reflective
        // instantiation.
        fragmentManager?.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
                val fragment: Fragment
                if (className == VoteFragment::class.java.name) {
                    val roomId = roomId
                    val voteFragment = VoteFragment.newInstance()
                    voteFragment.arguments = Bundle().apply {
                        putString("roomId", roomId)
                    }
                    fragment = voteFragment
                } else {
                    fragment = super.instantiate(classLoader, className)
                }
                return fragment
            }
        }
    }

    /**
     * Runs from onViewCreated. Child fragments are looked up by tag, so any hook whose fragment is
     * not found at this point is silently skipped.
     */
    private fun initView() {
        initDebugView()
        initVolumeView()
        initCoursewareFragment()
        initRootViewTouchListener()
        initDoodle()
        initFeedback()
        initMarkClick()
        initScreenShotClick()
        initQuizFragment()
    }

    private fun initFeedback() {
        // Gives the mask fragment a provider that can capture this fragment's views.
        setMaskBitmapGetter(FragmentViewShotProvider(this))
    }

    private fun setMaskBitmapGetter(viewShotProvider: ViewShotProvider) {
        val maskFragment = findFragmentByTag(getTAG_MASK_FRAGMENT()) as? AIRecordMaskFragment
        maskFragment?.bitmapGetter = viewShotProvider
    }

    private fun initVolumeView() {
        // Restores the mask's top view to full alpha once the volume bar hides, undoing the 0.5
        // set in onKeyDown.
        getVolumeBar()?.listener = object : VolumeBarView.VolumeListener {
            override fun onHidden() {
                setMaskContainerTopViewAlpha(1.0f)
            }
        }
    }

    override fun onKey(view: View?, keyCode: Int, event: KeyEvent?): Boolean {
        // Only the key code is forwarded; the key is consumed only when it is a volume key and
        // both the root layout and the mask container exist.
        return onKeyDown(keyCode)
    }

    private fun onKeyDown(keyCode: Int): Boolean {
        val classroomRootView = classroomRootView ?: return false
        val maskContainer = getMaskContainer() ?: return false
        if (keyCode != KeyEvent.KEYCODE_VOLUME_UP && keyCode != KeyEvent.KEYCODE_VOLUME_DOWN) {
            return false
        }
        // The volume bar is moved above the mask while the mask is visible, below it otherwise.
        if (maskContainer.visibility == View.VISIBLE) {
            // Example: volume bar at index 2 and mask at index 5. Removing the bar moves the mask
            // to 4, then the bar is inserted at 5, directly above it. In the other branch, with
            // the mask at 3 and the bar at 6, the bar is inserted at 2, below the mask.
            if (classroomRootView.indexOfChild(getVolumeBar()) < classroomRootView.indexOfChild(maskContainer)) {
                classroomRootView.removeView(getVolumeBar())
                classroomRootView.addView(getVolumeBar(), classroomRootView.indexOfChild(maskContainer) + 1)
            }
            setMaskContainerTopViewAlpha(0.5f)
        } else if (classroomRootView.indexOfChild(getVolumeBar()) > classroomRootView.indexOfChild(maskContainer)) {
            classroomRootView.removeView(getVolumeBar())
            classroomRootView.addView(getVolumeBar(), classroomRootView.indexOfChild(maskContainer) - 1)
        }
        // canEnterFollow is passed through to the volume bar together with the key.
        getVolumeBar()?.adjustVolume(keyCode, viewModel.canEnterFollow())
        return true
    }

    private fun setMaskContainerTopViewAlpha(alpha: Float) {
        val maskFragment = findFragmentByTag(getTAG_MASK_FRAGMENT()) as? BaseMaskFragment
        maskFragment?.setContainerTopViewAlpha(alpha)
    }

    private fun initDebugView() {
        val appProperty = ClassroomConfig2.getInstance().appProperty
        // The debug text is shown for debug builds or for the "local" channel, and hidden
        // otherwise.
        getDebugTv()?.visibility = if (!appProperty.debug && appProperty.channel != "local") View.GONE else View.VISIBLE
    }

    private fun initRootViewTouchListener() {
        classroomRootView?.dispatchTouchEventListener = object : RootDispatchLayout.TouchDispatchListener {
            override fun onDispatchTouch(event: MotionEvent?) {
                handleRootViewTouchEvent(event)
            }

            // Touches are only observed and forwarded to the mask fragment; the children keep
            // theirs.
            override fun shouldConsumeTouch(): Boolean {
                return false
            }
        }
    }

    /**
     * Forwards root touches to the mask fragment, when one is found by its tag.
     */
    private fun handleRootViewTouchEvent(motionEvent: MotionEvent?) {
        val fragment = findFragmentByTag(getTAG_MASK_FRAGMENT())
        if (fragment != null) {
            (fragment as? BaseMaskFragment)?.handleRootViewTouchEvent(motionEvent)
        }
    }

    private fun initDoodle() {
        val doodleContainer = getDoodleContainer()
        if (doodleContainer != null) {
            // The doodle container starts hidden; the courseware loading listener shows it later.
            // Only the first board view reported is added.
            doodleContainer.visibility = View.INVISIBLE
            boardManager.registerBoardChangeObserver(object : BoardViewListener {
                override fun onViewEvent(event: String, boardView: View, doodleContext: DoodleSettingsListener) {
                    addBoardToContainer(boardView)
                }
            })
        }
    }

    private fun initMarkClick() {
        val maskFragment = findFragmentByTag(getTAG_MASK_FRAGMENT()) as? AIRecordMaskFragment
        maskFragment?.setOnMarkClick {
            handleMarkClick()
        }
        // A successful mark shows the success text. A failure shows its tips when they are
        // non-empty, and the generic failure text otherwise.
        viewModel.getMarkStatusData().observe(viewLifecycleOwner, Observer { markResult ->
            if (markResult.success) {
                showToast(R.string.mark_success)
            } else if (markResult.tips.length > 0) {
                showToast(markResult.tips)
            } else {
                showToast(R.string.mark_fail)
            }
        })
    }

    private fun initScreenShotClick() {
        val maskFragment = findFragmentByTag(getTAG_MASK_FRAGMENT()) as? AIRecordMaskFragment
        // Screenshot clicks on the mask fragment start the capture flow.
        maskFragment?.setOnScreenShotClick {
            handleScreenShotClick()
        }
    }

    private fun initCoursewareFragment() {
        val tag = getString(R.string.tag_fragment_keynote)
        val baseCourseWareFragment = findFragmentByTag(tag) as? BaseCourseWareFragment
        // The doodle layer follows the courseware: visible while the courseware is visible,
        // invisible otherwise.
        baseCourseWareFragment?.onCourseWareVisibleListener = object : LoadingStateListener {
            override fun onLoadingStateChanged(visible: Boolean) {
                getDoodleContainer()?.visibility = if (!visible) View.INVISIBLE else View.VISIBLE
            }
        }
    }

    private fun initQuizFragment() {
        val quizInfoData = quizManager.quizInfoData
        if (quizInfoData != null) {
            // quizInfoData is guarded for null here, but updateQuizFragmentVisible dereferences it
            // directly.
            quizInfoData.observe(viewLifecycleOwner, Observer {
                updateQuizFragmentVisible()
            })
        }
        val tag = getString(R.string.tag_fragment_interactive_quiz)
        val interactiveQuizFragment = findFragmentByTag(tag) as? BaseInteractiveQuizFragment<*>
        interactiveQuizFragment?.quizViewVisibleChangeListener = object : QuizModeListener {
            // A visible quiz stops courseware media. Media resumes with playMediaPlayer(true) only
            // when a quiz that was shown hides in Cocos mode; hiding in other modes leaves it
            // stopped.
            override fun onModeChanged(visible: Boolean, questionMode: QuestionMode) {
                if (visible) {
                    val keynoteTag = getString(R.string.tag_fragment_keynote)
                    val baseCourseWareFragment = findFragmentByTag(keynoteTag) as? BaseCourseWareFragment
                    baseCourseWareFragment?.stopMediaPlayer()
                } else if (isInteractiveQuizShow && questionMode == QuestionMode.Cocos) {
                    val keynoteTag = getString(R.string.tag_fragment_keynote)
                    val baseCourseWareFragment = findFragmentByTag(keynoteTag) as? BaseCourseWareFragment
                    baseCourseWareFragment?.playMediaPlayer(true)
                }
                isInteractiveQuizShow = visible
            }
        }
    }

    /**
     * Called on quiz info and page type changes. On the quiz page, an interactive quiz shows only
     * the interactive container and any other quiz, or no quiz info, shows only the static one; on
     * every other page both are invisible.
     */
    private fun updateQuizFragmentVisible() {
        val value = viewModel.pageType.value
        val quizInfo = quizManager.quizInfoData.value
        Logger.d("LiveFragment", "initQuizFragment pageType:" + value + " quizInfo?.questionMode:" + quizInfo?.questionMode)
        if (value == PageType.PageTypeQuiz) {
            if (quizInfo != null && quizInfo.isInteractive()) {
                getQuizContainer()?.visibility = View.INVISIBLE
                getQuizInteractiveContainer()?.visibility = View.VISIBLE
            } else {
                getQuizInteractiveContainer()?.visibility = View.INVISIBLE
                getQuizContainer()?.visibility = View.VISIBLE
            }
        } else {
            getQuizContainer()?.visibility = View.INVISIBLE
            getQuizInteractiveContainer()?.visibility = View.INVISIBLE
        }
    }

    private fun addBoardToContainer(view: View) {
        if (hasAddDoodleView) {
            return
        }
        // A view can have only one parent, so the board is detached from any previous one before
        // the container is cleared and the board fills it.
        if (view.parent != null) {
            (view.parent as ViewGroup).removeView(view)
        }
        getDoodleContainer()?.removeAllViews()
        getDoodleContainer()?.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        hasAddDoodleView = true
    }

    private fun handleMarkClick() {
        val pageContainer = getPageContainer()
        if (pageContainer != null) {
            // Captures the page container. A bitmap is saved with the room id and the NTP time and
            // logs "ppt_mark"; a null bitmap or an error shows the failure toast. While another
            // capture runs, nothing happens and no toast appears.
            handleGetViewShot(pageContainer, { bitmap ->
                if (bitmap != null) {
                    viewModel.saveRoomShot(roomId, NtpClock.now(), bitmap)
                    appLog.onEvent("ppt_mark")
                } else {
                    showToast(R.string.mark_fail)
                }
            }, {
                showToast(R.string.mark_fail)
            })
        } else {
            showToast(R.string.mark_fail)
        }
    }

    private fun handleScreenShotClick() {
        val classroomRootView = classroomRootView
        if (classroomRootView != null) {
            checkToGetScreenShot(classroomRootView)
        } else {
            showScreenShotAnim(false)
        }
        // The event is logged on every click, whatever the outcome, and even while a permission
        // request is pending.
        appLog.onEvent("ppt_screenshot")
    }

    private fun checkToGetScreenShot(view: View) {
        val context = context ?: run {
            showScreenShotAnim(false)
            return
        }
        val permissionManager = PermissionManager.getInstance()
        // Storage permission is required before saving. A denial ends the flow with no animation
        // or message.
        if (permissionManager.hasPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            doGetScreenShot(view)
        } else {
            permissionManager.requestPermissions(this, arrayOf("android.permission.WRITE_EXTERNAL_STORAGE"), object : PermissionCallback {
                override fun onGranted() {
                    doGetScreenShot(view)
                }

                override fun onDenied(permission: String) {
                }
            })
        }
    }

    private fun doGetScreenShot(view: View) {
        // A non-null file counts as success for the animation; a null file or an error shows the
        // failed animation.
        handleSaveViewShot(view, { file ->
            showScreenShotAnim(file != null)
        }, {
            showScreenShotAnim(false)
        })
    }

    private fun changePage() {
        viewModel.pageType.observe(viewLifecycleOwner, Observer { pageType ->
            getKeynoteContainer()?.visibility = View.INVISIBLE
            updateQuizFragmentVisible()
            if (pageType != null) {
                when (pageType) {
                    PageType.PageTypeDefault -> {
                        getKeynoteContainer()?.visibility = View.VISIBLE
                    }
                    PageType.PageTypeQuiz -> {
                        getKeynoteContainer()?.visibility = View.VISIBLE
                    }
                    PageType.PageTypeFollow -> {
                        getKeynoteContainer()?.visibility = View.VISIBLE
                    }
                    else -> {
                    }
                }
            }
        })
    }

    private fun showFollowFragment() {
        FollowLog.d("StudentLiveFragment.showFollowFragment()")
        val manager = LifecycleUtils.safeFragmentManager(this)
        if (manager != null) {
            val transaction = manager.beginTransaction()
            // Each visible emission replaces the container content with a new AudioFollowFragment,
            // committed synchronously.
            transaction.replace(R.id.audioFollowContainer, AudioFollowFragment(), "fragment_follow")
            transaction.commitNowAllowingStateLoss()
        }
    }

    private fun hideFollowFragment() {
        FollowLog.d("StudentLiveFragment.hideFollowFragment()")
        val manager = LifecycleUtils.safeFragmentManager(this)
        if (manager != null) {
            val fragment = manager.findFragmentByTag("fragment_follow")
            if (fragment != null) {
                // Removal is asynchronous, and skipped when no fragment carries the
                // "fragment_follow" tag.
                manager.beginTransaction().remove(fragment).commitAllowingStateLoss()
            }
        }
    }

    private fun showScreenShotAnim(success: Boolean) {
        // No animation is shown once the fragment is detached.
        if (isDetached) {
            return
        }
        val maskFragment = findFragmentByTag(getTAG_MASK_FRAGMENT()) as? AIRecordMaskFragment
        maskFragment?.showScreenShotAnim(success)
    }

    private fun findFragmentByTag(tag: String): Fragment? {
        // Returns null when LifecycleUtils.safeFragmentManager yields no manager.
        val manager = LifecycleUtils.safeFragmentManager(this)
        return manager?.findFragmentByTag(tag)
    }

    private fun showToast(resId: Int) {
        val context = context ?: return
        UiConfig.getInstance().toast.showToast(context, resId)
    }

    private fun showToast(text: String) {
        val context = context ?: return
        UiConfig.getInstance().toast.showToast(context, text)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        val activity = activity
        if (activity != null) {
            // Results go to PermissionManager while an activity is present, so that the callback
            // registered in checkToGetScreenShot can run.
            PermissionManager.getInstance().onRequestPermissionsResult(activity, permissions, grantResults)
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The countdown is cancelled together with the view it belongs to.
        countDownTimerView?.cancelCountDown()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the NetworkMonitor.register call in initLiveData.
        NetworkMonitor.unregister(networkListener)
    }

    override fun inject(fragment: AIRecordMaskFragment) {
        component.inject(fragment)
    }

    override fun inject(fragment: CourseWareFragment) {
        component.inject(fragment)
    }

    override fun inject(fragment: QuizStaticFragment) {
        component.inject(fragment)
    }

    override fun inject(fragment: LiveInteractiveQuizFragment) {
        component.inject(fragment)
    }

    override fun inject(fragment: TeacherRtcFragment) {
        component.inject(fragment)
    }

    override fun inject(fragment: GoldAnimFragment) {
        component.inject(fragment)
    }

    override fun inject(fragment: EVTrisplitGoldRankListFragment) {
        component.inject(fragment)
    }

    override fun getStudentChatBuilder(): StudentChatSubcomponent.Builder {
        return component.getStudentChatBuilder()
    }

    override fun inject(fragment: VoteFragment) {
        component.inject(fragment)
    }

    override fun inject(fragment: AudioFollowFragment) {
        component.inject(fragment)
    }

    override fun inject(fragment: LiveSignInFragment) {
        component.inject(fragment)
    }

    override fun inject(fragment: CoursewareVideoFragment) {
        component.inject(fragment)
    }

    override fun inject(fragment: TriFeedbackFragment) {
        component.inject(fragment)
    }

    override fun inject(fragment: LiveSurveyFragment) {
        component.inject(fragment)
    }

    override fun inject(fragment: SpeechMicFragment) {
        component.inject(fragment)
    }

    override fun inject(fragment: TeacherBigRtcFragment) {
        component.inject(fragment)
    }

    private fun enterRoomAppLogEvent(roomInfo: RoomInfo?) {
        if (roomInfo == null) {
            return
        }
        // Example: a scheduled start at 5000 s and NtpClock.now() of 5090000 ms give 5090 − 5000 =
        // 90 s. Entering early yields a negative value, and a value of exactly 0 is read as
        // unrecorded at exit.
        mEnterRoomTime = NtpClock.now() / 1000 - roomInfo.scheduled_begin_ts
        val bundle = Bundle()
        bundle.putLong("enter_time", mEnterRoomTime)
        appLog.onEvent("enter_classroom", bundle)
    }

    /**
     * An empty type or missing room info logs nothing.
     */
    private fun exitRoomAppLogEvent(type: String) {
        if (TextUtils.isEmpty(type)) {
            return
        }
        val value = viewModel.roomInfo.value ?: return
        // Example: entered at 90 s and now at 690 s gives a duration of 600 s. The reset means a
        // second leave event reports -1.
        val now = NtpClock.now() / 1000 - value.scheduled_begin_ts
        var duration = -1L
        if (mEnterRoomTime != 0L) {
            duration = now - mEnterRoomTime
            mEnterRoomTime = 0L
        }
        val bundle = Bundle()
        bundle.putLong("leave_time", now)
        bundle.putString("type", type)
        bundle.putLong("duration", duration)
        appLog.onEvent("leave_classroom", bundle)
    }

    /**
     * Only one capture runs at a time; a call made while busy invokes neither callback. The
     * subscription joins the inherited disposables, and doFinally clears the flag on success,
     * error or disposal.
     */
    internal fun handleGetViewShot(view: View, onSuccess: (Bitmap?) -> Unit, onError: () -> Unit) {
        if (isInScreenshot) {
            return
        }
        isInScreenshot = true
        val viewShot = ScreenShotUtils.captureBitmapObservable(view).doFinally {
            isInScreenshot = false
        }
        viewShot.subscribeSingle(disposables, { onSuccess(it) }, { onError() })
    }

    private fun handleSaveViewShot(view: View, onSuccess: (File?) -> Unit, onError: () -> Unit) {
        if (isInScreenshot) {
            return
        }
        isInScreenshot = true
        // Same single-flight rule as handleGetViewShot, but the view is written to a file through
        // saveViewAsFile with true as the second argument.
        val viewShot = ScreenShotUtils.saveViewAsFile(view, true).doFinally {
            isInScreenshot = false
        }
        viewShot.subscribeSingle(disposables, { onSuccess(it) }, { onError() })
    }

    /**
     * The compete-mic subcomponent builder comes from the same scoped graph as the inject
     * overrides.
     */
    override fun getCompeteMicBuilder(): CompeteMicSubcomponent.Builder {
        return component.getCompeteMicBuilder()
    }

    override fun inject(fragment: TeacherHighCameraFragment) {
        component.inject(fragment)
    }
}
