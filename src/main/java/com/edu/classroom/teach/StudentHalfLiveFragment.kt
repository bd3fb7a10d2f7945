/*
 * Runs a student live-classroom screen. It builds a per-fragment dependency graph, injects itself,
 * and injects every child fragment through the injector interfaces it implements. Updates from the
 * view model and quiz repository (room info, room status, teacher state, video state, camera state
 * and page type) are stored in flags. updateFragmentLayout, checkShowDoodle and
 * updateQuizFragmentVisible turn those flags into container visibility. Network changes, audit
 * messages and close states switch error views, dialogs and the interrupt overlay. The mask child
 * fragment triggers mark and screenshot captures, which share one in-progress flag. onAttach must
 * inject before onActivityCreated reads the view model and registers observers.
 */
package com.edu.classroom.teach

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.FragmentFactory
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.bytedance.common.utility.Logger
import com.bytedance.common.utility.NetworkUtils
import com.bytedance.common.utility.n
import com.edu.classroom.SpeechMicFragment
import com.edu.classroom.UserQualityFragment
import com.edu.classroom.base.ClassroomType
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.di.BaseComponent
import com.edu.classroom.base.event.EventSink
import com.edu.classroom.base.log.AppLogger
import com.edu.classroom.base.network.NetworkMonitor
import com.edu.classroom.base.ntp.NtpClock
import com.edu.classroom.base.permission.PermissionCallback
import com.edu.classroom.base.permission.PermissionManager
import com.edu.classroom.base.rx.subscribeSingle
import com.edu.classroom.base.sdkmonitor.QualityMonitor
import com.edu.classroom.base.ui.CqcAuditInteruptView
import com.edu.classroom.base.ui.HalfCommonLoadingView
import com.edu.classroom.base.ui.UiConfig
import com.edu.classroom.base.ui.di.ScopedComponentFactory
import com.edu.classroom.base.ui.eyeprotect.EyeProtectManager
import com.edu.classroom.base.ui.utils.DoubleBackPressChecker
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory
import com.edu.classroom.base.ui.widget.CommonDialog
import com.edu.classroom.base.ui.widget.HalfNoNetErrorView
import com.edu.classroom.base.utils.PreferenceStore
import com.edu.classroom.base.utils.ScreenShotUtils
import com.edu.classroom.board.BoardObserver
import com.edu.classroom.board.BoardViewListener
import com.edu.classroom.classgame.ui.HalfClassGameFragment
import com.edu.classroom.classgame.ui.inject.HalfClassGameInjector
import com.edu.classroom.classvideo.injection.CoursewareVideoInjector
import com.edu.classroom.classvideo.ui.CoursewareVideoFragment
import com.edu.classroom.core.DaggerClassroomComponent2
import com.edu.classroom.courseware.ui.BaseCourseWareFragment
import com.edu.classroom.courseware.ui.HalfCourseWareFragment
import com.edu.classroom.courseware.ui.LoadingStateListener
import com.edu.classroom.courseware.ui.injection.HalfCourseWareFragmentInjector
import com.edu.classroom.doodle.api.DoodleSettingsListener
import com.edu.classroom.envelope.batter.di.BatterEnvelopeComponent
import com.edu.classroom.envelope.batter.ui.BatterEnvelopeFragment
import com.edu.classroom.envelope.fix.injection.FixEnvelopeComponent
import com.edu.classroom.envelope.fix.ui.FixEnvelopeFragment
import com.edu.classroom.feedback.api.provider.FeedbackProvider
import com.edu.classroom.feedback.ui.HalfFeedbackFragment
import com.edu.classroom.feedback.ui.HalfFeedbackFragmentInjector
import com.edu.classroom.follow.ui.half.HalfAudioFollowFragment
import com.edu.classroom.follow.ui.half.di.HalfAudioFollowFragmentInjector
import com.edu.classroom.im.ui.half.di.HalfStudentChatInjector
import com.edu.classroom.im.ui.half.di.ChatCallbackHolder
import com.edu.classroom.im.ui.half.view.HalfStudentChatFragment
import com.edu.classroom.quiz.api.QuizRepository
import com.edu.classroom.quiz.ui.BaseInteractiveQuizFragment
import com.edu.classroom.quiz.ui.LiveInteractiveQuizFragment
import com.edu.classroom.quiz.ui.di.LiveInteractiveQuizInjector
import com.edu.classroom.quiz.ui.normal.HalfQuizStaticFragment
import com.edu.classroom.quiz.ui.normal.di.HalfQuizStaticFragmentInjector
import com.edu.classroom.quiz.ui.widget.QuizModeListener
import com.edu.classroom.room.RoomContext
import com.edu.classroom.room.module.CloseState
import com.edu.classroom.sale.ui.LiveSaleViewModel
import com.edu.classroom.signin.injection.LiveSignInInjector
import com.edu.classroom.signin.ui.LiveSignInFragment
import com.edu.classroom.stimulate.common.api.GoldAnimFragmentInjector
import com.edu.classroom.stimulate.common.ui.GoldAnimFragment
import com.edu.classroom.stimulate.half.injection.HalfGoldRankComponent
import com.edu.classroom.stimulate.half.ui.EVHalfGoldRankListFragment
import com.edu.classroom.student.mic.CompeteMicHalfComponentProvider
import com.edu.classroom.student.mic.CompeteMicHalfSubcomponent
import com.edu.classroom.student.mic.SpeechMicComponent
import com.edu.classroom.student.mic.UserQualityComponent
import com.edu.classroom.teach.component.mask.BaseMaskFragment
import com.edu.classroom.teach.component.mask.ViewShotProvider
import com.edu.classroom.teach.component.mask.half.di.EVHalfLiveMaskComponent
import com.edu.classroom.teach.component.mask.half.ui.EVHalfLiveMaskFragment
import com.edu.classroom.teach.di.DaggerStudentHalfLiveComponent
import com.edu.classroom.teach.di.StudentHalfLiveComponent
import com.edu.classroom.teacher.HalfLiveTeacherRtcFragment
import com.edu.classroom.teacher.inject.HalfLiveTeacherRtcFragmentInjector
import com.edu.classroom.teach.widget.RootDispatchLayout
import com.edu.classroom.tools.api.provider.MarkResultReporter
import com.edu.classroom.tools.ballot.di.BallotFragmentInjector
import com.edu.classroom.tools.ballot.ui.BallotFragment
import com.edu.daliai.middle.R
import edu.drariza.classvideo.MediaStatus
import edu.drariza.common.FsmAuditRoomType
import edu.drariza.common.FsmCloseRoomType
import edu.drariza.common.MessageType
import edu.drariza.common.TeacherState
import edu.drariza.page.PageType
import edu.drariza.quiz.QuestionMode
import java.io.File
import java.util.Random
import javax.inject.Inject
import kotlin.Pair

/**
 * Each inject override below hands the child fragment to the same StudentHalfLiveComponent, so
 * children share this screen's graph. Because of that, a child can only be injected after
 * component has been built from this fragment's room arguments.
 */
class StudentHalfLiveFragment : ClassroomFragment(R.layout.fragment_student_half_live),
        HalfClassGameInjector, CoursewareVideoInjector, HalfCourseWareFragmentInjector,
        BatterEnvelopeComponent, FixEnvelopeComponent, HalfFeedbackFragmentInjector, HalfAudioFollowFragmentInjector,
        HalfStudentChatInjector, LiveInteractiveQuizInjector, HalfQuizStaticFragmentInjector, LiveSignInInjector,
        GoldAnimFragmentInjector, HalfGoldRankComponent, CompeteMicHalfComponentProvider, SpeechMicComponent,
        UserQualityComponent, EVHalfLiveMaskComponent, HalfLiveTeacherRtcFragmentInjector, BallotFragmentInjector {

    /**
     * Built on first read, which is the inject call in onAttach. It first creates a core component
     * bound to the room id, source, client type, scene, account user id and app id. It then wraps
     * that in the screen component together with the classroom type and log bundle. The fragment
     * tag falls back to "" when this fragment has none.
     */
    private val component: StudentHalfLiveComponent by ScopedComponentFactory.scopedComponent(this) {
        val baseComponent = BaseComponent.ClassroomDiProvider.get()
        val coreComponent = DaggerClassroomComponent2.builder()
                .setComponentModule(baseComponent)
                .bindRoomId(roomId)
                .bindSource(source)
                .bindClientType(clientType)
                .bindScene(scene)
                .bindUserId(ClassroomConfig2.get().accountInfo.userId())
                .bindAppId(ClassroomConfig2.get().appProperty.aid.toString())
                .build()
        // The tag, vendor and biz names have no reader in the screen's graph.
        DaggerStudentHalfLiveComponent.builder()
                .bindCoreModule(coreComponent)
                .bindClassroomModule(baseComponent)
                .bindClassroomType(classroomType)
                .bindBundle(appLogCommonBundle)
                .bindFragmentTag(tag ?: "")
                .bindVendorName("")
                .bindBiz("")
                .build()
    }

    @Inject
    lateinit var appLog: EventSink

    @Inject
    lateinit var boardManager: BoardObserver

    @Inject
    lateinit var quizManager: QuizRepository

    @Inject
    lateinit var roomManager: RoomContext

    @Inject
    lateinit var feedbackProvider: FeedbackProvider

    @Inject
    lateinit var vmFactory: ViewModelFactory<StudentHalfLiveViewModel>

    @Inject
    lateinit var saleViewModelFactory: ViewModelFactory<LiveSaleViewModel>

    /**
     * Lazy, so vmFactory must already be injected on first access. The first access is in the
     * back-press callback or in onActivityCreated, both after onAttach.
     */
    private val viewModel: StudentHalfLiveViewModel by lazy { ViewModelProviders.of(this, vmFactory).get(StudentHalfLiveViewModel::class.java) }

    /**
     * Its statusData is observed with observeForever in bindSaleFragment, so the observer must be
     * removed by hand in onDestroyView.
     */
    private val saleViewModel: LiveSaleViewModel by lazy { ViewModelProviders.of(this, saleViewModelFactory).get(LiveSaleViewModel::class.java) }

    private lateinit var doubleBackpressChecker: DoubleBackPressChecker

    /**
     * Becomes true once roomInfoData first emits. The network listener uses it to choose between
     * the in-class no-network view and re-entering the room.
     */
    private var isInClass = false

    private var rootView: View? = null
    private var countDownView: HalfCountDownTimerView? = null

    /**
     * Set from the courseware loading listener. It is one half of the doodle condition in
     * checkShowDoodle; the other half is isDoodleVisible, which updateFragmentLayout sets.
     */
    private var enableShowDoodle = false
    private var isDoodleVisible = true
    private var hasAddDoodleView = false
    /**
     * These three flags are written only by the videoState, teacherState and canInteract
     * observers. updateFragmentLayout reads all three each time any one of them changes.
     */
    private var isVideoAvailable = false
    private var isTeacherInClassroom = false
    private var isTeacherCameraOpen = false

    @Inject
    lateinit var maskRightClickListener: ChatCallbackHolder

    private var eyeProtectionInitStatus = false

    /**
     * Remembers whether the interactive quiz was showing before the latest mode change, so media
     * is resumed only on a shown-to-hidden transition.
     */
    private var isInteractiveQuizShow = false

    /**
     * Shared by handleGetViewShot and handleSaveViewShot. While a mark capture runs, a screenshot
     * save is dropped, and the reverse is also true.
     */
    private var isInScreenshot = false

    private var saleObserver: SaleFragmentObserver? = null

    private var mNetWorkAvailable: Boolean = true
    /**
     * Starts as UNKNOWN, so a first callback that reports UNKNOWN is treated as no change and only
     * triggers a refresh.
     */
    private var lastNetworkType: NetworkUtils.NetworkType = NetworkUtils.NetworkType.UNKNOWN
    /**
     * True only between an audit interrupt and a recover or close. While it is set, the mark and
     * screenshot clicks show a notice instead of capturing.
     */
    private var mInteruptCondition = false

    /**
     * Resolved from resources on each read, so it needs an attached context.
     */
    private val TAG_MASK_FRAGMENT: String
        get() = getString(R.string.tag_fragment_mask)

    /**
     * These getters call findViewById on every read and return null once the view is destroyed.
     * Callers therefore use safe calls, and code running after onDestroyView does nothing.
     */
    private val errorView: HalfNoNetErrorView?
        get() = view?.findViewById(R.id.errorView)

    private val classroomRootView: RootDispatchLayout?
        get() = view?.findViewById(R.id.classroomRootView)

    private val pageContainer: FrameLayout?
        get() = view?.findViewById(R.id.pageContainer)

    private val keynoteContainer: FrameLayout?
        get() = view?.findViewById(R.id.keynoteContainer)

    private val quizContainer: FrameLayout?
        get() = view?.findViewById(R.id.quizContainer)

    private val quizInteractiveContainer: FrameLayout?
        get() = view?.findViewById(R.id.quizInteractiveContainer)

    private val cqc_interupt_view: CqcAuditInteruptView?
        get() = view?.findViewById(R.id.cqc_interupt_view)

    private val teacherRtc: FragmentContainerView?
        get() = view?.findViewById(R.id.teacherRtc)

    private val entererrorView: HalfCommonLoadingView?
        get() = view?.findViewById(R.id.entererrorView)

    private val studentQualityContainer: FragmentContainerView?
        get() = view?.findViewById(R.id.studentQualityContainer)

    private val halfDoodleContainer: FrameLayout?
        get() = view?.findViewById(R.id.halfDoodleContainer)

    private val networkListener = object : NetworkMonitor.NetworkChangeListener {
        override fun onNetworkChanged(isAvailable: Boolean, currentType: NetworkUtils.NetworkType) {
            // The listener stays registered until onDestroy, past the view's lifetime. With no
            // view, errorView is null and the callback stops here.
            if (errorView == null) return
            // Only a change of network type is acted on. For example, two WIFI callbacks in a row
            // handle the first and merely refresh on the second.
            if (lastNetworkType == currentType) {
                NetworkMonitor.refresh()
                return
            }

            lastNetworkType = currentType
            mNetWorkAvailable = isAvailable
            // Going offline after the room info has arrived shows the no-network view. A tap on it
            // is forwarded to the mask fragment.
            if (!mNetWorkAvailable && isInClass) {
                errorView?.visibility = View.VISIBLE
                errorView?.showNoNetError()
                errorView?.setOnClickListener {
                    (findFragmentByTag(TAG_MASK_FRAGMENT) as? EVHalfLiveMaskFragment)?.onClickMask()
                }
                errorView?.setClickListener(object : HalfNoNetErrorView.ClickListener {
                    override fun onRetry() {}
                })
            }
            if (mNetWorkAvailable) {
                // If the error view is still visible before the room info has ever arrived, entry
                // failed earlier, so the room is entered again when the network returns.
                if (!isInClass && errorView?.visibility == View.VISIBLE) {
                    viewModel.enterRoom()
                }
                errorView?.visibility = View.GONE
            }
            // The mobile-data toast fires on every type change to an available network that is not
            // WiFi.
            if (currentType.isAvailable && !currentType.isWifi) {
                showToast("正在使用移动网络，请注意流量消耗")
            }
            NetworkMonitor.refresh()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View? {
        // Keeps the inflated root so handleCountDownView can find the countdown timer without
        // going through view.
        return super.onCreateView(inflater, group, bundle).also { rootView = it }
    }

    override fun onActivityCreated(bundle: Bundle?) {
        super.onActivityCreated(bundle)
        // The view model is added as a lifecycle observer first. initLiveData then registers its
        // LiveData observers, which use viewLifecycleOwner because the view already exists at this
        // point.
        lifecycle.addObserver(viewModel)

        initLiveData()

        eyeProtectionInitStatus = EyeProtectManager.isEyeProtectEnabled()
    }


    override fun onCreate(bundle: Bundle?) {
        // The factory is installed before super.onCreate runs. It is an anonymous FragmentFactory
        // with no overrides, so it uses the default instantiation.
        initFragmentFactory()
        super.onCreate(bundle)

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The four config texts are written before inject, so they are already set when the
        // component graph is built.
        QualityMonitor.setSkipCoursewareWhenCameraOpen(true)

        ClassroomConfig2.instance.primaryText = roomId
        ClassroomConfig2.instance.secondaryText = token
        ClassroomConfig2.instance.tertiaryText = scene.toString().toLowerCase()
        ClassroomConfig2.instance.quaternaryText = classroomType.toString().toLowerCase()

        // Must come before roomManager, appLog or vmFactory is used. Each of those is a lateinit
        // field filled here.
        component.inject(this)

        roomEventListener?.let {
            roomManager.addListener(it)
        }

        doubleBackpressChecker = DoubleBackPressChecker(context, R.string.try_again_to_exit) {
            requireActivity().finish()
        }

        // The callback is tied to this fragment's lifecycle. It chooses by room status: in Ready,
        // a second press within the checker's window finishes the activity; in Playing, the leave
        // dialog is shown; any other value, including null or Close, finishes at once.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {


                when (viewModel.roomStatusData.value) {
                    CloseState.Ready -> {
                        doubleBackpressChecker.onBackPressed()
                    }
                    CloseState.Playing -> {
                        showLeaveDialog()
                    }
                    else -> {
                        requireActivity().finish()
                    }
                }


            }
        })

    }

    private fun showExitDialog(msg: String) {

        val dialog = CommonDialog().apply {
            setDialogType(1)
            setTitle(msg)
            setSingleBtnText("我知道了")
            setEnableBackPressed(false)
            setOnClickAdapter(object : CommonDialog.OnClickAdapter() {
                override fun onSingleClick() {
                    requireActivity().finish()
                }
            })
        }
        // Pending transactions are flushed before the dialog is shown. The dialog is shown only
        // while an activity exists and this fragment is added, because show needs a live
        // childFragmentManager.
        childFragmentManager.executePendingTransactions()
        if (dialog.isAdded) {
            return
        }
        if (activity != null && isAdded) {
            dialog.show(childFragmentManager, "half_live")
        }
    }

    private fun showLeaveDialog() {
        childFragmentManager.executePendingTransactions()
        // Every dialog on this screen uses the tag "half_live". If any of them is already showing,
        // no leave dialog is stacked on top of it.
        if (childFragmentManager.findFragmentByTag("half_live") != null) {
            return
        }
        val dialog = CommonDialog()
        val tips = viewModel.sceneComponent?.quitWarnings
                ?: emptyList()
        //给一个默认值
        val default = getString(R.string.leave_during_classroom_hint)
        // A random quit warning is picked when the scene supplies any. For example, with three
        // warnings the index is 0, 1 or 2. Otherwise the default string is used.
        val msg = if (tips.isNullOrEmpty()) default else tips[Random().nextInt(tips.size)]
        dialog.run {
            setTitle(msg)
            setRightBtnText(getString(R.string.keep_going))
            setLeftBtnText(getString(R.string.give_up))
            setOnClickAdapter(object : CommonDialog.OnClickAdapter() {
                override fun onRightClick() {
                    dialog.dismissAllowingStateLoss()
                }

                override fun onLeftClick() {
                    // When the room is complete and the activity agrees to show an evaluation on
                    // leave, the evaluation replaces leaving. Otherwise the activity's own
                    // finishClassroom is used when it offers one, and finish() when it does not.
                    if (viewModel.completeRoomState.value == true
                            && activity is IClassroomEvaluationPopup
                            && (activity as IClassroomEvaluationPopup).canShowEvaluation(true)) {
                        (activity as IClassroomEvaluationPopup).showEvaluationOnLeave()
                        return
                    }

                    if (activity is IClassroomFinish) {
                        (activity as IClassroomFinish).finishClassroom()
                    } else {
                        requireActivity().finish()
                    }
                }
            })
        }
        if (activity != null && isAdded) {
            dialog.show(childFragmentManager, "half_live")
        }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        initView()
    }

    /**
     * Called from onActivityCreated, so observers bind to the current view lifecycle. The network
     * listener added here is removed only in onDestroy.
     */
    private fun initLiveData() {
        roomEventListener?.let {
            viewModel.addRoomListener(it)
        }

        NetworkMonitor.addListener(networkListener)
        NetworkMonitor.refresh()

        viewModel.roomInfoData.observe(viewLifecycleOwner, Observer {
            isInClass = true
            handleCountDownView()
        })

        // Each status change re-evaluates the countdown, then checks for an audit close that needs
        // the exit dialog.
        viewModel.roomStatusData.observe(viewLifecycleOwner, Observer {
            handleCountDownView()
            forceCloseRoom(viewModel.roomStatusData.value)
        })

        // When NetworkUtils.b returns true for the activity, the load-failure view with retry is
        // shown. Otherwise the no-network view is shown.
        viewModel.errorData.observe(viewLifecycleOwner, Observer {
            if (NetworkUtils.b(activity))
                showEnterRoomErrorView()
            else
                showEnterRoomNetworkErrorView()

        })

        viewModel.loadingData.observe(viewLifecycleOwner, Observer { })

        viewModel.auditInfoData.observe(viewLifecycleOwner, Observer {
            val showMsg = it.stu_warn_tips

            // Only audit-warning messages react. They show the warning tips and log a
            // student_cqc_break_show event, with class_status set to "before" for Ready, "inclass"
            // for Playing, and "unknown" for any other status.
            if (it.message_type == MessageType.MessageTypeAuditWarn) {
                n.a(activity, showMsg)
                appLog.onEvent("student_cqc_break_show", Bundle().apply {
                    putString("class_status", when (viewModel.roomStatusData.value) {
                        CloseState.Ready -> "before"
                        CloseState.Playing -> "inclass"
                        else -> "unknown"
                    })
                })
            }
        })

        // Interrupt sets the flag and shows the overlay, Recover clears both, and Close clears the
        // flag and finishes the activity. Any other type is ignored.
        viewModel.fsmAuditInfoData.observe(viewLifecycleOwner, Observer {
            if (it.audit_room_type == FsmAuditRoomType.FsmAuditRoomInterrupt) {
                mInteruptCondition = true
                showInteruptView()
            } else if (it.audit_room_type == FsmAuditRoomType.FsmAuditRoomRecover) {
                mInteruptCondition = false
                hideInterupteView()
            } else if (it.audit_room_type == FsmAuditRoomType.FsmAuditRoomClose) {
                mInteruptCondition = false
                requireActivity().finish()
            }
        })

        viewModel.completeRoomState.observe(viewLifecycleOwner, Observer { state ->
            if (state) (activity as? IClassroomEvaluationPopup)?.showEvaluation()
        })

        bindRtcAndCourseWareFragment()

        bindSaleFragment()
    }

    /**
     * Only a Close state whose info type is audit shows the exit dialog, with the close tips as
     * its message. A null info or type falls back to Unknown through the elvis operator and so
     * never matches.
     */
    private fun forceCloseRoom(state: CloseState?) {
        if (state == null) return
        if (state is CloseState.Close) {
            if (state.info?.type ?: FsmCloseRoomType.FsmCloseRoomTypeUnknown == FsmCloseRoomType.FsmCloseRoomTypeAudit) {
                state.info?.tips?.let { showExitDialog(it) }
            }
        }
    }


    private fun bindSaleFragment() {
        // Registered only when a launcher is configured. The observer is kept in saleObserver so
        // onDestroyView can remove it.
        UiConfig.instance.launcher?.let { launcher ->
            saleObserver = SaleFragmentObserver(launcher, this).also { saleViewModel.statusData.observeForever(it) }
        }
    }

    /**
     * The countdown needs both a status and room info. Whichever LiveData emits first simply
     * returns until the other has a value.
     */
    private fun handleCountDownView() {
        val state = viewModel.roomStatusData.value ?: return
        val info = viewModel.roomInfoData.value ?: return
        val view = rootView ?: return

        if (state == CloseState.Ready) {
            if (countDownView == null) {
                countDownView = view.findViewById(R.id.countdownTimer)
            }
            // The scheduled begin time is multiplied by 1000 to match the millisecond NTP clock.
            // For example, a begin time of 120 with the clock at 100000 starts a countdown of
            // 20000.
            countDownView?.startCountDown(info.scheduled_begin_ts * 1000 - NtpClock.currentTimeMillis())
        } else {
            countDownView?.visibility = View.GONE
            countDownView?.cancelCountDown()
        }
    }


    /**
     * With the teacher in the room, the teacher video is shown only when the camera is open and no
     * courseware video is playing or loading. For example, with the camera open and a video
     * loading, the keynote shows instead. With the teacher absent, the teacher video area is
     * always shown. The doodle follows the keynote.
     */
    private fun updateFragmentLayout() {
        AppLogger.i("half updateFragmentLayout isTeacherInClassroom$isTeacherInClassroom isTeacherCameraOpen $isTeacherCameraOpen !isVideoAvailable ${!isVideoAvailable}")
        when {
            isTeacherInClassroom -> {
                when {
                    isTeacherCameraOpen && !isVideoAvailable -> {
                        teacherRtc?.visibility = View.VISIBLE
                        keynoteContainer?.visibility = View.INVISIBLE
                        setDoodleVisible(false)
                    }
                    else -> {
                        teacherRtc?.visibility = View.GONE
                        keynoteContainer?.visibility = View.VISIBLE
                        setDoodleVisible(true)
                    }
                }
            }
            else -> {
                teacherRtc?.visibility = View.VISIBLE
                keynoteContainer?.visibility = View.INVISIBLE
                setDoodleVisible(false)
            }
        }
    }

    private fun bindRtcAndCourseWareFragment() {
        viewModel.videoState.observe(viewLifecycleOwner, Observer {
            if (classroomType == ClassroomType.Half) {
                // Only Half classrooms react. Playing and Loading both count as available, so a
                // loading courseware video already takes the screen from the teacher camera.
                isVideoAvailable = (it.mVideoStatus == MediaStatus.Status_Playing || it.mVideoStatus == MediaStatus.Status_Loading)
                AppLogger.i("half isVideoAvailable $isVideoAvailable")
                updateFragmentLayout()
            }

        })
        viewModel.teacherState.observe(viewLifecycleOwner, Observer {
            isTeacherInClassroom = it == TeacherState.TeacherStateInsideRoom
            AppLogger.i("half isTeacherInClassroom $isTeacherInClassroom")
            updateFragmentLayout()
        })
        viewModel.canInteract.observe(viewLifecycleOwner, Observer {
            isTeacherCameraOpen = it
            AppLogger.i("half isTeacherCameraOpen $it")
            // After the layout update, the keynote fragment is told its page is alive only while
            // the camera is closed.
            updateFragmentLayout()

            (findFragmentByTag(getString(R.string.tag_fragment_keynote)) as? BaseCourseWareFragment)?.updatePageAliveStatus(!isTeacherCameraOpen)
        })

        viewModel.pageTypeData.observe(viewLifecycleOwner, Observer {
            // The keynote is hidden first. It is shown again only when the camera is closed and
            // the page type is Default, Quiz or Follow, and this overrides any earlier layout
            // decision for this emission.
            keynoteContainer?.visibility = View.INVISIBLE
            updateQuizFragmentVisible()
            AppLogger.i("half !isTeacherCameraOpen ${!isTeacherCameraOpen} type $it")
            if (!isTeacherCameraOpen && it != null) {
                when (it) {
                    PageType.PageTypeDefault,
                    PageType.PageTypeQuiz,
                    PageType.PageTypeFollow -> keynoteContainer?.visibility = View.VISIBLE
                    else -> {

                    }
                }
            }

        })


    }


    private fun showEnterRoomErrorDialog() {
        val dialog = CommonDialog().apply {
            isCancelable = false
            setEnableBackPressed(false)
            setDialogType(1)
            setTitle(getString(R.string.enter_room_error))
            setOnClickAdapter(object : CommonDialog.OnClickAdapter() {
                override fun onSingleClick() {
                    activity?.finish()
                }
            })
        }
        childFragmentManager.executePendingTransactions()
        if (dialog.isAdded) {
            return
        }
        if (activity != null && isAdded) {
            dialog.show(childFragmentManager, "half_live")
        }
    }

    /**
     * The retry action notifies the loading activity, when it implements the interface, and then
     * enters the room again.
     */
    private fun showEnterRoomErrorView() {
        entererrorView?.visibility = View.VISIBLE
        entererrorView?.showResult(false, "教室加载失败") {
            (activity as? IClassroomLoadingInterface)?.isReady()
            viewModel.enterRoom()
        }

    }

    private fun showEnterRoomNetworkErrorView() {
        errorView?.visibility = View.VISIBLE
        errorView?.showNoNetError()
        errorView?.setOnClickListener {
            (findFragmentByTag(TAG_MASK_FRAGMENT) as? EVHalfLiveMaskFragment)?.onClickMask()
        }
        // Unlike the in-class no-network view, retry here hides the view and enters the room
        // again.
        errorView?.setClickListener(object : HalfNoNetErrorView.ClickListener {
            override fun onRetry() {
                errorView?.visibility = View.GONE
                viewModel.enterRoom()
            }
        })
    }

    private fun initFragmentFactory() {
        fragmentManager?.fragmentFactory = object : FragmentFactory() {}
    }

    /**
     * Called from onViewCreated. The mask, keynote and quiz child fragments are looked up by tag
     * here, so hooks are attached only to fragments that already exist at this point.
     */
    private fun initView() {
        initMarkClick()
        initShowRightMenuClick()
        initRootViewTouchListener()
        initBallotView()
        initScreenShotClick()
        initCoursewareFragment()
        initDoodle()
        initQuizFragment()
        initFeedback()
        initQuality()
    }

    private fun initQuality() {
            // Shown only when the stored preference rtc_panel_switch is true. A missing key counts
            // as false and hides the panel.
            studentQualityContainer?.visibility =
            if (PreferenceStore.getOrCreatePreferences(ClassroomConfig2.instance.context).getBoolean("rtc_panel_switch", false))View.VISIBLE else View.GONE
    }

    private fun initFeedback() {
        // Gives the mask fragment a way to request shots of the root view. onDestroyView clears it
        // again.
        setMaskBitmapGetter(MaskViewShotProvider(this))
    }

    private fun setMaskBitmapGetter(provider: ViewShotProvider?) {
        (findFragmentByTag(TAG_MASK_FRAGMENT) as? EVHalfLiveMaskFragment)?.bitmapGetter = provider
    }

    private fun initMarkClick() {
        (findFragmentByTag(TAG_MASK_FRAGMENT) as? BaseMaskFragment)?.setOnMarkClick {
            if(mInteruptCondition){
                n.a(activity,"当前功能不可用")
            }else{
                handleMarkClick()
            }
        }
        // On failure, the server tips are shown when they are non-empty. Otherwise the generic
        // mark-failure text is shown.
        viewModel.markData.observe(viewLifecycleOwner, Observer {
            if (it.success) {
                showToast(R.string.mark_success)
            } else if (it.tips.isNotEmpty()) {
                showToast(it.tips)
            } else {
                showToast(R.string.mark_fail)
            }

        })
    }


    private fun initShowRightMenuClick() {
        (findFragmentByTag(TAG_MASK_FRAGMENT) as? BaseMaskFragment)?.setShowRightMenuClick {
            handleChatClick(it)
        }
    }

    /**
     * Captures pageContainer, not the root. A bitmap is saved with the room id and NTP time and
     * logged as ppt_mark. A null bitmap and an error are both reported as -5.
     */
    private fun handleMarkClick() {
        when (val view = pageContainer) {
            null -> showToast(R.string.mark_fail)
            else -> handleGetViewShot(view, {
                if (it != null) {
                    viewModel.saveViewShot(roomId, NtpClock.currentTimeMillis(), it)
                    appLog.onEvent("ppt_mark")
                } else {
                    showToast(R.string.mark_fail)
                    MarkResultReporter.reportMarkResult(-5)
                }
            }, {
                showToast(R.string.mark_fail)
                MarkResultReporter.reportMarkResult(-5)
            })
        }

    }


    /**
     * The open state is inverted before it is passed on, so an open panel notifies false and a
     * closed one notifies true.
     */
    private fun handleChatClick(isOpenState: Boolean) {
        if (isOpenState) {
            maskRightClickListener.notifyChanged(false)
        } else {
            maskRightClickListener.notifyChanged(true)
        }
    }

    private fun getChatFragment(): HalfStudentChatFragment =
            findFragmentByTag("fragment_chat") as HalfStudentChatFragment

    /**
     * A second call while a capture is running returns without ever calling onSuccess or onFail.
     * doFinally clears the flag on success, error or disposal. The subscription is added to
     * disposables.
     */
    internal fun handleGetViewShot(view: View, onSuccess: (Bitmap?) -> Unit, onFail: () -> Unit) {
        if (isInScreenshot) return
        isInScreenshot = true
        ScreenShotUtils.captureBitmapObservable(view).doFinally {
            isInScreenshot = false
        }.subscribeSingle(disposables, {
            onSuccess(it)
        }, {
            onFail()
        })
    }

    /**
     * Follows the same single-flight rule as handleGetViewShot and uses the same flag, but saves
     * the view to a file instead of returning a bitmap.
     */
    private fun handleSaveViewShot(view: View, onSuccess: (File?) -> Unit, onFail: () -> Unit) {
        if (isInScreenshot) return
        isInScreenshot = true
        ScreenShotUtils.saveViewAsFile(view, true).doFinally {
            isInScreenshot = false
        }.subscribeSingle(disposables, {
            onSuccess(it)
        }, {
            onFail()
        })
    }

    private fun initBallotView() {
        // The ballot fragment is added only when none exists under the tag "ballot". The commit is
        // synchronous and allows state loss, so the fragment exists as soon as initView continues.
        if (childFragmentManager.findFragmentByTag("ballot") == null) {
            childFragmentManager.beginTransaction()
                    .replace(R.id.ballotContainer, BallotFragment(), "ballot")
                    .commitNowAllowingStateLoss()
        }
    }

    private fun initRootViewTouchListener() {
        classroomRootView?.dispatchTouchEventListener = object : RootDispatchLayout.TouchDispatchListener {
            // Returning false lets every touch continue to the children. The listener only mirrors
            // each event to the mask fragment.
            override fun shouldConsumeTouch(): Boolean {
                return false
            }

            override fun onDispatchTouch(event: MotionEvent?) {
                handleRootViewTouchEvent(event)
            }
        }

    }

    private fun initScreenShotClick() {
        (findFragmentByTag(TAG_MASK_FRAGMENT) as? BaseMaskFragment)?.setOnScreenShotClick {
            if(mInteruptCondition){
                n.a(activity,"当前功能不可用")
            }else{
                handleScreenShotClick()
            }
        }
    }

    private fun initCoursewareFragment() {
        (findFragmentByTag(getString(R.string.tag_fragment_keynote)) as? BaseCourseWareFragment)?.let {
            // The courseware's loading-state callback sets the doodle gate, so the board can
            // appear only while the courseware reports it as shown.
            it.onCourseWareVisibleListener = object : LoadingStateListener {
                override fun onLoadingStateChanged(show: Boolean) {
                    setEnableShowDoodle(show)
                }
            }
        }
    }

    private fun initQuizFragment() {
        // Quiz data changes and page-type changes both call updateQuizFragmentVisible, which reads
        // the latest value of each.
        quizManager.quizInfoData?.observe(viewLifecycleOwner, Observer {
            updateQuizFragmentVisible()
        })

        (findFragmentByTag(getString(R.string.tag_fragment_interactive_quiz)) as? BaseInteractiveQuizFragment<*>)?.quizViewVisibleChangeListener = object : QuizModeListener {
            override fun onModeChanged(isShow: Boolean, mode: QuestionMode) {
                // Showing a quiz stops keynote media. Hiding resumes it only when the quiz was
                // showing before and the mode is Cocos. That is why isInteractiveQuizShow is
                // updated after the check.
                if (isShow) {
                    (findFragmentByTag(getString(R.string.tag_fragment_keynote)) as? BaseCourseWareFragment)?.stopMediaPlayer()
                } else {
                    if (isInteractiveQuizShow && mode == QuestionMode.Cocos) {
                        (findFragmentByTag(getString(R.string.tag_fragment_keynote)) as? BaseCourseWareFragment)?.playMediaPlayer(true)
                    }
                }
                isInteractiveQuizShow = isShow

            }
        }

    }


    /**
     * On a quiz page, exactly one quiz container is visible: the interactive one when the quiz is
     * interactive, the static one otherwise. On any other page, or with no page type, both are
     * invisible.
     */
    private fun updateQuizFragmentVisible() {
        val pageType = viewModel.pageTypeData.value
        val quizInfo = quizManager.quizInfoData.value
        Logger.d("HalfLiveFragment", "initQuizFragment pageType:${pageType} quizInfo?.questionMode:${quizInfo?.questionMode}")

        if (pageType == PageType.PageTypeQuiz) {
            if (quizInfo?.isInteractive() == true) {
                quizContainer?.visibility = View.INVISIBLE
                quizInteractiveContainer?.visibility = View.VISIBLE
            } else {
                quizInteractiveContainer?.visibility = View.INVISIBLE
                quizContainer?.visibility = View.VISIBLE
            }
        } else {
            quizInteractiveContainer?.visibility = View.INVISIBLE
            quizContainer?.visibility = View.INVISIBLE
        }


    }


    private fun initDoodle() {
        // The container starts hidden. checkShowDoodle shows it later, once both doodle flags are
        // true.
        halfDoodleContainer?.run {
            visibility = View.GONE
            boardManager.registerBoardChangeObserver(object : BoardViewListener {
                override fun onViewEvent(id: String, boardView: View, doodleAction: DoodleSettingsListener) {
                    addBoardToContainer(boardView)
                }
            })
        }
    }

    private fun addBoardToContainer(boardView: View) {
        // Only the first board view is attached. The view is first detached from any existing
        // parent, because addView would reject a view that already has one.
        if (hasAddDoodleView) return
        boardView.parent?.let {
            (it as ViewGroup).removeView(boardView)
        }
        halfDoodleContainer?.removeAllViews()
        halfDoodleContainer?.addView(boardView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        hasAddDoodleView = true
    }




    private fun handleScreenShotClick() {
        // Without a root view the failure animation plays. The ppt_screenshot event is logged
        // either way.
        classroomRootView?.let {
            checkToGetScreenShot(it)
        } ?: showScreenShotAnim(false)
        appLog.onEvent("ppt_screenshot")
    }

    private fun checkToGetScreenShot(view: View) {
        val ctx = context
        if (ctx != null) {
            // Capture proceeds at once when write storage is already granted. Otherwise it runs in
            // onGranted after the request, and no context means the failure animation.
            val perm = "android.permission.WRITE_EXTERNAL_STORAGE"
            val permissionManager = PermissionManager.getInstance()
            if (permissionManager.hasPermission(ctx, perm)) {
                doGetScreenShot(view)
            } else {
                permissionManager.requestPermissions(this, arrayOf(perm), object : PermissionCallback {
                    override fun onGranted() {
                        doGetScreenShot(view)
                    }

                    override fun onDenied(denied: String) {
                    }
                })
            }
        } else {
            showScreenShotAnim(false)
        }
    }

    private fun doGetScreenShot(view: View) {
        // The success animation plays only for a non-null file. Errors play the failure animation,
        // and a call dropped by the busy flag plays none.
        handleSaveViewShot(view, { file ->
            showScreenShotAnim(file != null)
        }, {
            showScreenShotAnim(false)
        })
    }

    private fun setEnableShowDoodle(enable: Boolean) {
        enableShowDoodle = enable
        checkShowDoodle()
    }

    private fun setDoodleVisible(visible: Boolean) {
        isDoodleVisible = visible
        checkShowDoodle()
    }

    private fun showInteruptView() {
        cqc_interupt_view?.visibility = View.VISIBLE
        cqc_interupt_view?.setClickListener {
            requireActivity().finish()
        }
    }

    private fun hideInterupteView() {
        cqc_interupt_view?.visibility = View.GONE
    }

    private fun showScreenShotAnim(isSuccess: Boolean) {
        (findFragmentByTag(TAG_MASK_FRAGMENT) as? BaseMaskFragment)?.showScreenShotAnim(isSuccess)

    }

    private fun handleRootViewTouchEvent(event: MotionEvent?) {
        (findFragmentByTag(TAG_MASK_FRAGMENT) as? BaseMaskFragment)?.handleRootViewTouchEvent(event)
    }

    /**
     * Visible only when courseware shows the board and the layout allows it. For example, if
     * enableShowDoodle is true while the teacher camera layout sets isDoodleVisible to false, the
     * board stays hidden.
     */
    private fun checkShowDoodle() {
        halfDoodleContainer?.visibility = if (enableShowDoodle && isDoodleVisible)
            View.VISIBLE
        else
            View.GONE
    }


    private fun findFragmentByTag(tag: String): Fragment? {
        return childFragmentManager.findFragmentByTag(tag)
    }

    /**
     * Both toast helpers need a context and swallow any Throwable from the toast call, so a toast
     * never interrupts the caller.
     */
    private fun showToast(id: Int) {
        context?.let {
            try {
                UiConfig.instance.toast.showToast(it, id)
            } catch (t: Throwable) {
            }
        }
    }

    private fun showToast(message: String) {
        context?.let {
            try {
                UiConfig.instance.toast.showToast(it, message)
            } catch (t: Throwable) {
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grants: IntArray) {
        // Results go to PermissionManager, which completes the callback registered in
        // checkToGetScreenShot. The superclass handles them only when there is no activity.
        activity?.let { activity -> PermissionManager.getInstance().onRequestPermissionsResult(activity, permissions, grants) }
                ?: super.onRequestPermissionsResult(requestCode, permissions, grants)
    }

    override fun onDestroyView() {
        // The provider holds a reference to this fragment, so it is cleared before the view goes
        // away.
        setMaskBitmapGetter(null)
        super.onDestroyView()
        val ob = saleObserver
        // The observer was added with observeForever, which is not tied to any lifecycle, so it
        // must be removed here.
        if (ob != null) {
            saleViewModel.statusData.removeObserver(ob)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This pairs with addListener in initLiveData.
        NetworkMonitor.removeListener(networkListener)
    }

    override fun inject(fragment: BallotFragment?) {
        component.inject(fragment)
    }

    override fun inject(fragment: EVHalfLiveMaskFragment) {
        component.inject(fragment)
    }

    override fun inject(fragment: EVHalfGoldRankListFragment) {
        component.inject(fragment)
    }

    override fun inject(fragment: HalfFeedbackFragment) {
        component.inject(fragment)
    }

    override fun inject(fragment: HalfAudioFollowFragment) {
        component.inject(fragment)
    }

    override fun inject(fragment: HalfQuizStaticFragment) {
        component.inject(fragment)
    }

    override fun inject(fragment: LiveInteractiveQuizFragment) {
        component.inject(fragment)
    }

    override fun inject(fragment: LiveSignInFragment) {
        component.inject(fragment)
    }

    override fun inject(fragment: GoldAnimFragment) {
        component.inject(fragment)
    }

    override fun inject(fragment: HalfLiveTeacherRtcFragment) {
        component.inject(fragment)
    }

    override fun inject(fragment: HalfStudentChatFragment) {
        component.inject(fragment)
    }

    override fun inject(fragment: HalfClassGameFragment) {
        component.inject(fragment)
    }

    override fun inject(fragment: HalfCourseWareFragment) {
        component.inject(fragment)
    }

    override fun inject(fragment: SpeechMicFragment) {
        component.inject(fragment)
    }

    override fun inject(fragment: FixEnvelopeFragment) {
        component.inject(fragment)
    }

    override fun inject(fragment: BatterEnvelopeFragment) {
        component.inject(fragment)
    }

    override fun inject(fragment: CoursewareVideoFragment) {
        component.inject(fragment)
    }

    /**
     * The compete-mic subcomponent builder comes from the same screen component, so it shares this
     * graph.
     */
    override fun getCompeteMicBuilder(): CompeteMicHalfSubcomponent.Builder = component.getCompeteMicBuilder()

    override fun inject(fragment: UserQualityFragment) {
        component.inject(fragment)
    }

    /**
     * Supplies the mask fragment with shots of the classroom root view.
     */
    private class MaskViewShotProvider(private val fragment: StudentHalfLiveFragment) : ViewShotProvider {
        /**
         * With no root view it answers null at once. A shot already running makes this call drop
         * out without an answer.
         */
        override fun requestViewShot(callback: (Bitmap?) -> Unit) {
            // The whole classroom root view is captured here, whereas the mark action captures
            // pageContainer.
            val view = fragment.classroomRootView
            if (view == null) {
                callback(null)
                return
            }
            // A capture error is turned into callback(null), so the caller sees the same result as
            // a missing view.
            fragment.handleGetViewShot(view, callback, { callback(null) })
        }
    }

}
