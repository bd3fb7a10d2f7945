/*
 * Hosts the student's companion-mode live classroom screen: it builds a scoped dependency graph on
 * first attach, injects itself and each child fragment through the inject overrides, and drives
 * the UI from the view model's LiveData streams. Room state flows from the view model into the
 * start countdown, the back-press policy, forced-close and audit overlays, and the keynote and
 * follow panels, while a network listener toggles the error view and can retry entering the room.
 * The mask fragment, found by tag, receives the screenshot, mark and root-touch wiring, and both
 * kinds of capture share one in-progress flag. Enter and leave events are logged as offsets from
 * the scheduled start, and leaveType decides whether stopping the screen is logged as a leave.
 */
package com.edu.classroom.teach

import android.Manifest
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.ContentLoadingProgressBar
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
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
import com.edu.classroom.base.sdkmonitor.QualityMonitor
import com.edu.classroom.base.ui.CqcAuditInteruptView
import com.edu.classroom.base.ui.UiConfig
import com.edu.classroom.base.ui.di.ScopedComponentFactory
import com.edu.classroom.base.ui.dialog.IDialog
import com.edu.classroom.base.ui.utils.DoubleBackPressChecker
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory
import com.edu.classroom.base.ui.widget.CommonDialog
import com.edu.classroom.base.ui.widget.NoNetErrorView
import com.edu.classroom.base.utils.LifecycleUtils
import com.edu.classroom.base.utils.ScreenShotUtils
import com.edu.classroom.base.utils.SoundPlayer
import com.edu.classroom.board.BoardObserver
import com.edu.classroom.board.BoardViewListener
import com.edu.classroom.classvideo.injection.CoursewareVideoInjector
import com.edu.classroom.classvideo.ui.CoursewareVideoFragment
import com.edu.classroom.core.DaggerClassroomComponent2
import com.edu.classroom.courseware.ui.AIGroupCourseWareFragment
import com.edu.classroom.courseware.ui.BaseCourseWareFragment
import com.edu.classroom.courseware.ui.GroupCourseWareFragment
import com.edu.classroom.courseware.ui.injection.AIGroupCourseWareFragmentInjector
import com.edu.classroom.courseware.ui.injection.GroupCourseWareFragmentInjector
import com.edu.classroom.courseware.ui.LoadingStateListener
import com.edu.classroom.doodle.api.DoodleSettingsListener
import com.edu.classroom.feedback.ui.TriFeedbackFragment
import com.edu.classroom.feedback.ui.TriFeedbackFragmentInjector
import com.edu.classroom.follow.control.FollowLog
import com.edu.classroom.follow.ui.AudioFollowFragment
import com.edu.classroom.follow.ui.di.AudioFollowFragmentInjector
import com.edu.classroom.im.ui.study.StudyStudentChatFloatFragment
import com.edu.classroom.im.ui.study.StudyStudentChatFragment
import com.edu.classroom.im.ui.study.injector.ChatFragmentInjector
import com.edu.classroom.im.ui.study.injector.FloatFragmentInjector
import com.edu.classroom.private_chat.live.LivePrivateChatInjector
import com.edu.classroom.private_chat.live.LivePrivateChatFragment
import com.edu.classroom.quiz.api.QuizRepository
import com.edu.classroom.room.RoomContext
import com.edu.classroom.room.module.CloseState
import com.edu.classroom.stimulate.common.ui.GroupGoldAnimFragment
import com.edu.classroom.stimulate.common.api.GroupGoldAnimFragmentInjector
import com.edu.classroom.student.mic.SpeechMicComponent
import com.edu.classroom.student.stage.StageFragment
import com.edu.classroom.student.stage.StageOnScreenFragment
import com.edu.classroom.student.stage.item.StageFragmentInjector
import com.edu.classroom.student.stage.item.StageOnScreenFragmentInjector
import com.edu.classroom.teach.component.mask.ViewShotProvider
import com.edu.classroom.teach.component.mask.trisplit.CompanionLiveMaskFragment
import com.edu.classroom.teach.component.mask.trisplit.di.CompanionLiveMaskComponent
import com.edu.classroom.teach.di.DaggerStudentCompanionLiveComponent
import com.edu.classroom.teach.widget.RootDispatchLayout
import com.edu.classroom.teacher.GroupTeacherRtcFragment
import com.edu.classroom.teacher.AnimationViewCallback
import com.airbnb.lottie.LottieAnimationView
import com.edu.classroom.teacher.TeacherBigRtcFragment
import com.edu.classroom.teacher.TeacherRtcFragment
import com.edu.classroom.teacher.inject.GroupTeacherRtcFragmentInjector
import com.edu.classroom.teacher.inject.TeacherBigRtcFragmentInjector
import com.edu.classroom.tools.api.provider.MarkResultReporter
import com.edu.classroom.tools.ballot.di.TrisplitGroupFragmentInjector
import com.edu.classroom.tools.ballot.ui.TrisplitGroupBallotFragment
import com.edu.classroom.tools.stopwatch.live.LiveStopwatchFragment
import com.edu.classroom.tools.stopwatch.live.injection.LiveStopwatchFragmentInjector
import com.edu.daliai.middle.R
import edu.drariza.common.AuditScene
import edu.drariza.common.FsmAuditRoomType
import edu.drariza.common.FsmCloseRoomType
import edu.drariza.common.MessageType
import edu.drariza.common.RoomInfo
import edu.drariza.page.PageType
import java.io.File
import javax.inject.Inject

/**
 * @ Description    陪伴上课模式
 */
class StudentCompanionLiveFragment: ClassroomFragment(R.layout.fragment_student_companion_live),
    CoursewareVideoInjector,
    AIGroupCourseWareFragmentInjector,
    GroupCourseWareFragmentInjector,
    TriFeedbackFragmentInjector,
    FloatFragmentInjector,
    ChatFragmentInjector,
    LivePrivateChatInjector,
    GroupGoldAnimFragmentInjector,
    SpeechMicComponent,
    StageFragmentInjector,
    StageOnScreenFragmentInjector,
    CompanionLiveMaskComponent,
    GroupTeacherRtcFragmentInjector,
    TeacherBigRtcFragmentInjector,
    TrisplitGroupFragmentInjector,
    LiveStopwatchFragmentInjector,
    AudioFollowFragmentInjector {
    /**
     * Values stored in leaveType: "backstage" is the default and is logged from onStop, while
     * "close" is set by every explicit exit path so that onStop logs nothing more.
     */
    companion object {
        private const val LEAVE_TYPE_BACKSTAGE = "backstage"
        private const val LEAVE_TYPE_CLOSE = "close"
    }
    /**
     * Read on each use; when the fragment has no context it falls back to the literal tag, so
     * lookups still run after detach.
     */
    private val TAG_MASK_FRAGMENT: String
        get() = context?.getString(R.string.tag_fragment_mask) ?: "fragment_mask"

    @Inject
    lateinit var boardManager: BoardObserver

    @Inject
    lateinit var appLog: EventSink

    @Inject
    lateinit var quizManager: QuizRepository

    @Inject
    lateinit var vmFactory: ViewModelFactory<StudentCompanionLiveViewModel>

    @Inject
    lateinit var roomManager: RoomContext

    /**
     * Created lazily on first access, which comes after onAttach has injected vmFactory; touching
     * it earlier would hit an uninitialized lateinit.
     */
    private val viewModel: StudentCompanionLiveViewModel by lazy {
        ViewModelProviders.of(this, vmFactory).get(StudentCompanionLiveViewModel::class.java)
    }

    /**
     * Kept from onCreateView so initCountDownTimerView can search the inflated tree without going
     * through the view getters.
     */
    private var rootView: View? = null
    /**
     * Set once the first room info arrives; the network listener uses it to tell an outage in
     * class (show the error view) from an outage before entry (retry on recovery).
     */
    private var isInClass: Boolean = false
    /**
     * Looked up lazily the first time the room is Ready and then reused; onDestroyView cancels its
     * countdown.
     */
    private var countDownTimerView: HalfCountDownTimerView? = null

    /**
     * Guards addBoardToContainer so only the first board view handed over by the board observer is
     * attached.
     */
    private var hasAddDoodleView: Boolean = false
    /**
     * These getters call findViewById on every access and return null when there is no view, so no
     * view reference outlives onDestroyView.
     */
    @Suppress("PrivatePropertyName")
    private val errorView: NoNetErrorView?
        get() = view?.findViewById(R.id.errorView)
    @Suppress("PrivatePropertyName")
    private val loadingView: ContentLoadingProgressBar?
        get() = view?.findViewById(R.id.loadingView)
    @Suppress("PrivatePropertyName")
    internal val classroomRootView: RootDispatchLayout?
        get() = view?.findViewById(R.id.classroomRootView)
    @Suppress("PrivatePropertyName")
    private val doodleContainer: FrameLayout?
        get() = view?.findViewById(R.id.doodleContainer)
    @Suppress("PrivatePropertyName")
    private val keynoteContainer: FrameLayout?
        get() = view?.findViewById(R.id.keynoteContainer)
    @Suppress("PrivatePropertyName")
    private val cqc_interupt_view: CqcAuditInteruptView?
        get() = view?.findViewById(R.id.cqc_interupt_view)

    @Suppress("PrivatePropertyName")
    private val content: ConstraintLayout?
        get() = view?.findViewById(R.id.content)

    /**
     * Built on the first access to component, which is the inject call in onAttach. The classroom
     * graph is bound to the room, source, client type, scene, user and app id, and the screen
     * graph is then layered on it. Every child inject override below goes through this same
     * instance.
     */
    private val component by ScopedComponentFactory.scopedComponent(this) {
        val baseComponent = BaseComponent.ClassroomDiProvider.get()
        val classroomComponent = DaggerClassroomComponent2.builder()
            .setComponentModule(baseComponent)
            .bindRoomId(roomId)
            .bindSource(source)
            .bindClientType(clientType)
            .bindScene(scene)
            .bindUserId(ClassroomConfig2.get().accountInfo.userId())
            .bindAppId(ClassroomConfig2.get().appProperty.aid.toString())
            .build()
        // The tag, vendor and biz names have no reader in the screen's graph.
        DaggerStudentCompanionLiveComponent.builder()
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
     * Resolved by tag on each access; null when the tagged fragment is missing or of another type.
     * The network listener uses it to stop the stopwatch when the connection drops in class.
     */
    @Suppress("PrivatePropertyName")
    private val stopwatchFragment: LiveStopwatchFragment?
        get(){
            val fragment = findFragmentByTag(getString(R.string.tag_fragment_stopwatch))
            return if(fragment is LiveStopwatchFragment) fragment else null
        }

    /**
     * Keeps the inflated root from the base class so the countdown view can be found later.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = super.onCreateView(inflater, container, savedInstanceState)
        return rootView
    }

    /**
     * The view model is added as a lifecycle observer before the LiveData observers are attached;
     * initLiveData relies on viewLifecycleOwner, which exists by this point.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        lifecycle.addObserver(viewModel)
        initLiveData()
    }

    /**
     * The room id, token, scene and classroom type are written to the global config before
     * component is first touched by inject, since building the graph reads the same config for
     * user and app ids.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        QualityMonitor.onEnterRoomBegin()
        ClassroomConfig2.get().setRoomId(roomId)
        ClassroomConfig2.get().setToken(token)
        ClassroomConfig2.get().setSceneText(scene.toString().toLowerCase())
        ClassroomConfig2.get().setClassroomTypeText(classroomType.toString().toLowerCase())
        component.inject(this)
        roomEventListener?.let { roomManager.addListener(it) }

        // Used only when the room is Ready: the second press within the checker's window logs a
        // close leave and finishes the activity.
        doubleBackpressChecker = DoubleBackPressChecker(context, R.string.try_again_to_exit) {
            leaveType = LEAVE_TYPE_CLOSE
            exitRoomAppLogEvent(leaveType)
            requireActivity().finish()
        }
        // 点击返回手势
        val callback = object : OnBackPressedCallback(true) {
            // Policy by room state: Ready needs a double press, Playing asks for confirmation, and
            // any other state, including null or Close, logs a close leave and finishes at once.
            override fun handleOnBackPressed() {
                val roomStatus: CloseState? = viewModel.roomStatus.value
                when {
                    roomStatus == CloseState.Ready -> {
                        doubleBackpressChecker.onBackPressed()
                    }
                    roomStatus == CloseState.Playing -> {
                        // 上课中，点击back键弹框
                        showLeaveDialog()
                    }
                    else -> {
                        // 下课，直接返回
                        leaveType = LEAVE_TYPE_CLOSE
                        exitRoomAppLogEvent(leaveType)
                        requireActivity().finish()
                    }
                }

            }
        }
        // Registered with this fragment as lifecycle owner, so the dispatcher only calls it while
        // the fragment is started and drops it when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

    override fun onStop() {
        super.onStop()
        // Only a leave that no exit path has already marked as close is logged here, so moving the
        // app to the background is recorded as a backstage leave.
        if (LEAVE_TYPE_BACKSTAGE == leaveType){
            exitRoomAppLogEvent(leaveType)
        }
    }
    /**
     * Shows at most one confirmation dialog: pending transactions are flushed first so a dialog
     * committed just before is visible to the tag check.
     */
    private fun showLeaveDialog() {
        LifecycleUtils.safeFragmentManager(this)?.let { fm ->
            fm.executePendingTransactions()
            if (fm.findFragmentByTag("leave_dialog") != null) {
                return
            }
            // The dialog comes from the configured UI factory, so its look depends on UiConfig;
            // the title image is decoded from resources each time it is built.
            val dialog = UiConfig.getInstance().dialog.createDialog(IDialog.DialogBuilder(requireContext())
                .setTitleRes(R.string.leave_companion_dialog_text)
                .setMessageRes(R.string.leave_during_classroom_sub_hint)
                .setLeftBtnRes(R.string.leave_dialog_stay)
                .setType(IDialog.DialogType.EXIT_ROOM)
                .setRightBtnRes(R.string.leave_dialog_leave)
                .setPicTitle(BitmapFactory.decodeResource(resources, R.drawable.dialog_bitmap))
                .setRightListener(object : IDialog.DialogListener {
                    override fun onClick(dialog: DialogFragment) {
                        leaveType = LEAVE_TYPE_CLOSE
                        exitRoomAppLogEvent(leaveType)
                        // When the evaluation flag is on and the activity both implements the
                        // popup interface and agrees to show it, the evaluation replaces the exit;
                        // the activity stays open and the close leave is already logged.
                        if (viewModel.visibleFlag.value == true && activity is IClassroomEvaluationPopup) {
                            if ((activity as IClassroomEvaluationPopup).canShowEvaluation(true)) {
                                (activity as IClassroomEvaluationPopup).showEvaluationOnLeave()
                                return
                            }
                        }

                        // Activities that implement IClassroomFinish run their own finish path;
                        // others are finished directly.
                        if (activity is IClassroomFinish) {
                            (activity as IClassroomFinish).finishClassroom()
                        } else {
                            requireActivity().finish()
                        }
                    }
                })
                .setLeftListener(object : IDialog.DialogListener {
                    // Staying logs the cancel event with the button text and only dismisses the
                    // dialog; leaveType keeps its value.
                    override fun onClick(dialog: DialogFragment) {
                        val bundle = Bundle()
                        bundle.putString("text", getString(R.string.keep_going))
                        appLog.onEvent("exit_room_cancel", bundle)
                        dialog.dismissAllowingStateLoss()
                    }
                }))

            // Showing is skipped when the fragment is no longer attached to an activity.
            if (activity != null && isAdded) {
                dialog.show(fm, "leave_dialog")
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    /**
     * Wires every view model stream to the UI; all observers use viewLifecycleOwner so they stop
     * when the view is destroyed.
     */
    private fun initLiveData() {
        roomEventListener?.let { viewModel.addRoomListener(it) }

        //添加网络监听
        NetworkMonitor.addListener(networkListener)
        // The listener is added before the forced refresh, so the refresh's callback reaches it.
        NetworkMonitor.refresh()

        // Each new room info marks the student as in class, restarts the countdown if the status
        // is already known, and logs the enter event.
        viewModel.roomInfo.observe(viewLifecycleOwner, Observer {
            isInClass = true
            val roomStatus: CloseState? = viewModel.roomStatus.value
            roomStatus?.let {status ->
                initCountDownTimerView(status, it)
            }
            enterRoomAppLogEvent(it)
        })

        // Status and info can arrive in either order; whichever comes second finds the other set
        // and starts or hides the countdown.
        viewModel.roomStatus.observe(viewLifecycleOwner, Observer { roomStatus ->
            viewModel.roomInfo.value?.let { info ->
                initCountDownTimerView(roomStatus, info)
            }
            // A Close status logs a close leave, which also keeps onStop from logging a backstage
            // leave afterwards.
            if (roomStatus is CloseState.Close) {
                leaveType = LEAVE_TYPE_CLOSE
                exitRoomAppLogEvent(leaveType)
            }
            // The status value is read back here, so forceCloseRoom sees the same Close instance
            // the observer got.
            forceCloseRoom(viewModel.roomStatus.value)
        })

        // Which error surface appears depends on the network utility check: one branch shows a
        // blocking dialog, the other shows the retryable error view.
        viewModel.error.observe(viewLifecycleOwner, Observer {
            if (NetworkUtils.b(activity)) {
                showEnterRoomErrorDialog()
            } else {
                showEnterRoomNetworkErrorView()
            }
        })

        // A warning message shows its tips text and logs a break event; a stage-scene audit also
        // closes the camera through the mask fragment. Both checks run, so one message can do
        // both.
        viewModel.auditInfo.observe(viewLifecycleOwner, Observer {
            val text = it.stu_warn_tips
            if (it.message_type == MessageType.MessageTypeAuditWarn) {
                com.bytedance.common.utility.n.a(activity, text)
                val data = Bundle()
                // class_status maps Ready to "before", Playing to "inclass" and every other
                // status, null included, to "unknown".
                data.putString("class_status", if (viewModel.roomStatus.value == CloseState.Ready) "before" else if (viewModel.roomStatus.value == CloseState.Playing) "inclass" else "unknown")
                appLog.onEvent("student_cqc_break_show", data)
            }
            if (it.audit_scene == AuditScene.AuditSceneStage) {
                closeCamera()
            }
        })
        // Interrupt sets the flag that blocks screenshot and mark clicks and shows the overlay;
        // Recover clears both; Close clears the flag and finishes the activity. Other types change
        // nothing.
        viewModel.fsmAuditInfo.observe(viewLifecycleOwner, Observer{
            if (it.audit_room_type == FsmAuditRoomType.FsmAuditRoomInterrupt){
                mInteruptCondition = true
                showInteruptView()
            } else if(it.audit_room_type == FsmAuditRoomType.FsmAuditRoomRecover){
                mInteruptCondition = false
                hideInterupteView()
            } else if (it.audit_room_type == FsmAuditRoomType.FsmAuditRoomClose){
                mInteruptCondition = false
                requireActivity().finish()
            }
        })

        // INVISIBLE rather than GONE keeps the spinner's space in the layout.
        viewModel.loading.observe(viewLifecycleOwner, Observer {
            loadingView?.visibility = if (it) View.VISIBLE else View.INVISIBLE
        })
        // A null value is treated like false and removes the follow fragment.
        viewModel.companionVisible.observe(viewLifecycleOwner, Observer {
            if (it == true) showFollowFragment() else hideFollowFragment()
        })
        // Only a true value acts; the evaluation is shown when the activity implements the popup
        // interface and nothing happens otherwise.
        viewModel.visibleFlag.observe(viewLifecycleOwner, Observer {
            if (it){
                (activity as? IClassroomEvaluationPopup)?.showEvaluation()
            }
        })
        // Attaches the page type observer last, after the other streams.
        changePage()

    }

    private fun closeCamera() {
        getMaskFragment()?.closeCamera()
    }

    /**
     * Only a Close whose info type is audit and whose tips are non-null shows the blocking exit
     * dialog; a missing info counts as unknown and is ignored here.
     */
    private fun forceCloseRoom(roomStatus: CloseState?) {
        if (roomStatus == null) return
        if (roomStatus is CloseState.Close) {
            val info = (roomStatus as? CloseState.Close)?.info
            val type = info?.type ?: FsmCloseRoomType.FsmCloseRoomTypeUnknown
            if (type == FsmCloseRoomType.FsmCloseRoomTypeAudit) {
                (roomStatus as? CloseState.Close)?.info?.tips?.let {
                    showExitDialog(it)
                }
            }
        }
    }

    /**
     * The overlay's click always finishes the activity, so while it is shown the student can only
     * leave.
     */
    private fun showInteruptView(){
        cqc_interupt_view?.visibility = View.VISIBLE
        cqc_interupt_view?.setClickListener {
            requireActivity().finish()
        }
    }

    private fun hideInterupteView(){
        cqc_interupt_view?.visibility = View.GONE
    }

    /**
     * True while an audit interrupt is active; read by the screenshot and mark click handlers.
     */
    private var mInteruptCondition = false

    /**
     * Back press is disabled on this dialog, so its single button, which finishes the activity, is
     * the only way out.
     */
    private fun showExitDialog(tips: String) {
        val commonDialog = CommonDialog().also {
            it.setDialogType(1)
            it.setTitle(tips)
            it.setSingleBtnText("我知道了")
            it.setEnableBackPressed(false)
            it.setOnClickAdapter(object : CommonDialog.OnClickAdapter() {
                override fun onSingleClick() {
                    requireActivity().finish()
                }
            })
        }

        // Flushes pending child transactions before showing on the child fragment manager under
        // the "live" tag.
        childFragmentManager.executePendingTransactions()
        if (commonDialog.isAdded) {
            return
        }
        if (activity != null && isAdded) {
            commonDialog.show(childFragmentManager, "live")
        }
    }

    /**
     * Ready starts the countdown with the milliseconds left until the scheduled start, which is
     * stored in seconds: a start of 1000 s with an NTP clock reading 990000 ms gives 10000 ms. Any
     * other status hides the timer and cancels it.
     */
    private fun initCountDownTimerView(roomStatus: CloseState, roomInfo: RoomInfo) {
        rootView?.let { itView ->
            if (roomStatus == CloseState.Ready){
                if (null == countDownTimerView) {
                    countDownTimerView = itView.findViewById(R.id.countdownTimer)
                }
                // Called again on each Ready notification, restarting the countdown from the
                // current NTP time.
                countDownTimerView?.startCountDown(roomInfo.scheduled_begin_ts!! * 1000 - NtpClock.currentTimeMillis())
            } else {
                // Does nothing if the timer was never looked up, since the room never passed
                // through Ready on this screen.
                countDownTimerView?.visibility = View.GONE
                countDownTimerView?.cancelCountDown()
            }
        }
    }

    /**
     * Not cancelable and not closable with back; its button finishes the activity. It is shown
     * under the "error_dialog" tag when the fragment is still attached.
     */
    private fun showEnterRoomErrorDialog(){
        LifecycleUtils.safeFragmentManager(this)?.let { fm ->
            val commonDialog = CommonDialog().also {
                it.setCancelable(false)
                it.setEnableBackPressed(false)
                it.setDialogType(1)
                it.setTitle(getString(R.string.enter_room_error))
                it.setOnClickAdapter(object : CommonDialog.OnClickAdapter() {
                    override fun onSingleClick() {
                        activity?.finish()
                    }
                })
            }
            fm.executePendingTransactions()
            if (commonDialog.isAdded) {
                return
            }
            if (activity != null && isAdded) {
                commonDialog.show(fm, "error_dialog")
            }
        }
    }
    /**
     * Unlike the in-class outage view, this one shows retry; retry hides the view and asks the
     * view model to enter the room again.
     */
    private fun showEnterRoomNetworkErrorView(){
        errorView?.visibility = View.VISIBLE
        errorView?.showRetry()
        errorView?.setClickListener(object: NoNetErrorView.ClickListener{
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
     * Created in onAttach; only the Ready branch of the back callback uses it.
     */
    private lateinit var doubleBackpressChecker: DoubleBackPressChecker
    /**
     * Enter offset in seconds from the scheduled start; reset to 0 once a leave has consumed it
     * for the duration.
     */
    private var mEnterRoomTime: Long  = 0
    /**
     * Stays "backstage" until an exit path sets "close"; nothing shown here sets it back.
     */
    private var leaveType: String = LEAVE_TYPE_BACKSTAGE

    /**
     * Runs from onViewCreated. Most steps look up the mask, keynote or teacher fragment by tag, so
     * a fragment not yet present at this point misses its wiring.
     */
    private fun initView() {
        initDoodle()
        initCoursewareFragment()
        initScreenShotClick()
        initMarkClick()
        initRootViewTouchListener()
        initBallotView()
        initStudyChatView()
        initRtcFragment()
        initFeedback()
    }

    /**
     * Gives the mask fragment a provider of view captures built around this fragment.
     */
    private fun initFeedback() {
        setMaskBitmapGetter(com.edu.classroom.teach.ViewShotProvider(this))
    }


    private fun setMaskBitmapGetter(getter: ViewShotProvider) {
        (findFragmentByTag(TAG_MASK_FRAGMENT) as? CompanionLiveMaskFragment)
            ?.setBitmapGetter(getter)
    }

    /**
     * The board container starts invisible; the courseware loading listener toggles it, and board
     * views handed over by the board observer are attached to it.
     */
    private fun initDoodle() {
        doodleContainer?.let {
            it.visibility = View.INVISIBLE
            boardManager.registerBoardChangeObserver(object : BoardViewListener {
                override fun onViewEvent(event: String, boardView: View, doodleContext: DoodleSettingsListener) {
                    addBoardToContainer(boardView)
                }
            })
        }
    }

    /**
     * A View can have only one parent, so it is detached from any previous one before being added
     * to fill the container.
     */
    private fun addBoardToContainer(view: View) {
        if (hasAddDoodleView) return
        if (null != view.getParent()) {
            (view.getParent() as ViewGroup).removeView(view)
        }
        doodleContainer?.removeAllViews()
        doodleContainer?.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT))

        hasAddDoodleView = true
    }

    /**
     * Ties the doodle container's visibility to the keynote's loading state: shown while the
     * listener reports true, otherwise invisible but still laid out.
     */
    private fun initCoursewareFragment() {
        val fragment = findFragmentByTag(getString(R.string.tag_fragment_keynote))
        (fragment as? BaseCourseWareFragment)?.onCourseWareVisibleListener = (object : LoadingStateListener {
            override fun onLoadingStateChanged(isShow: Boolean) {
                doodleContainer?.visibility = if (isShow) View.VISIBLE else View.INVISIBLE
            }
        })
    }

    private fun initRtcFragment() {
        val fragment = findFragmentByTag(getString(R.string.tag_fragment_teacher))
        (fragment as? TeacherRtcFragment)?.rtcListener = (object : AnimationViewCallback {
            override fun onAnimationView(view: LottieAnimationView) {}
        })
    }

    private fun initStudyChatView() {
        // The tag check keeps a single chat fragment when the view is recreated. The commit is
        // synchronous, so the fragment exists as soon as this returns. The float panel comes after
        // the chat bar, whose emoji button it looks up once its view is made.
        if (null == childFragmentManager.findFragmentByTag("fragment_chat")) {
            val transaction = childFragmentManager.beginTransaction()
            transaction.replace(R.id.studyChatContainer, StudyStudentChatFragment(), "fragment_chat")
            transaction.add(R.id.studyChatFloatContainer, StudyStudentChatFloatFragment())
            transaction.commitNowAllowingStateLoss()
        }
    }

    /**
     * The click is ignored with a notice while an audit interrupt is active.
     */
    private fun initScreenShotClick() {
        getMaskFragment()?.setOnScreenShotClick {
            if (mInteruptCondition){
                com.bytedance.common.utility.n.a(activity, "当前功能不可用")
                return@setOnScreenShotClick
            }
            handleScreenShotClick()
        }
    }

    /**
     * Shared by the file capture and the bitmap capture, so only one capture of either kind runs
     * at a time.
     */
    private var isInScreenshot: Boolean = false

    /**
     * The event is logged on every click, whether or not a capture starts; with no root view only
     * the failure animation is shown.
     */
    private fun handleScreenShotClick() {
        classroomRootView.let {
            if (it != null) {
                checkToGetScreenShot(it)
            } else {
                showScreenShotAnim(false)
            }
        }
        appLog.onEvent("ppt_screenshot")
    }

    /**
     * With storage write permission the capture runs at once; otherwise it runs from the grant
     * callback, which arrives through onRequestPermissionsResult. Without a context only the
     * failure animation is shown.
     */
    private fun checkToGetScreenShot(view: View) {
        context?.let {
            val permissionManager = PermissionManager.getInstance()
            if (permissionManager.hasPermission(it, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                doGetScreenShot(view)
            } else {
                permissionManager.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), object : PermissionCallback {
                    override fun onDenied(permission: String) {
                    }

                    override fun onGranted() {
                        doGetScreenShot(view)
                    }
                })
            }
        } ?: kotlin.run {
            showScreenShotAnim(false)
        }
    }

    /**
     * A success that yields no file still plays the failure animation.
     */
    private fun doGetScreenShot(view: View) {
        handleSaveViewShot(view, { file -> showScreenShotAnim(file != null) }, { showScreenShotAnim(false) })
    }

    /**
     * A click while a capture is pending returns with no callback. doFinally clears the flag on
     * success, error or disposal, and the subscription is held in disposables.
     */
    private fun handleSaveViewShot(view: View, onSuccess: (File?) -> Unit, onFailure: () -> Unit) {
        if (isInScreenshot) return
        isInScreenshot = true
        ScreenShotUtils.saveViewAsFile(view, true).doFinally {
            isInScreenshot = false
        }.subscribeSingle(disposables, { onSuccess(it) }, { onFailure() })
    }

    /**
     * Skipped once the fragment is detached, when the mask fragment can no longer be reached.
     */
    private fun showScreenShotAnim(success: Boolean) {
        if(isDetached) return
        getMaskFragment()?.showScreenShotAnim(success)
    }

    /**
     * Mark clicks are blocked during an audit interrupt; the result arrives through markState
     * after the upload.
     */
    private fun initMarkClick() {
        getMaskFragment()?.setOnMarkClick{
            if (mInteruptCondition){
                com.bytedance.common.utility.n.a(activity, "当前功能不可用")
                return@setOnMarkClick
            }
            handleMarkClick()
        }

        // A success shows the success toast; a failure shows the server tips when present,
        // otherwise the generic failure text.
        viewModel.markState.observe(viewLifecycleOwner, Observer {
            if (it.success) {
                showToast(R.string.mark_success)
            } else if (it.tips.isNotEmpty()) {
                showToast(it.tips)
            } else {
                showToast(R.string.mark_fail)
            }
        })
    }

    /**
     * Captures the content layout as a bitmap and uploads it with the room id and NTP time. A null
     * bitmap or a failed capture shows the failure toast and reports the code -5; without the
     * content view only the toast is shown.
     */
    private fun handleMarkClick() {
        content?.let {
            handleGetViewShot(view = it, onSuccess = { bitmap ->
                if (null == bitmap) {
                    showToast(R.string.mark_fail)
                    MarkResultReporter.reportMarkResult(-5)
                } else {
                    viewModel.uploadViewShot(roomId, NtpClock.currentTimeMillis(), bitmap)
                    appLog.onEvent("ppt_mark")
                }
            }, onFailure = {
                showToast(R.string.mark_fail)
                MarkResultReporter.reportMarkResult(-5)
            })
        } ?: run {
            showToast(R.string.mark_fail)
        }
    }

    /**
     * Null when the fragment manager is unavailable or the tagged fragment is of another type;
     * every mask call here tolerates that.
     */
    private fun getMaskFragment(): CompanionLiveMaskFragment? {
        return findFragmentByTag(TAG_MASK_FRAGMENT) as? CompanionLiveMaskFragment
    }

    private fun handleFeedbackClick() {
        classroomRootView?.let {
            handleGetViewShot(it, onSuccess = ::showFeedbackDialog, onFailure = { showFeedbackDialog(null) })
        } ?: run {
            showFeedbackDialog(null)
        }

    }

    private fun showFeedbackDialog(bitmap: Bitmap?) {
    }

    /**
     * Same single-capture rule as handleSaveViewShot, but yields a bitmap rather than a file.
     */
    internal fun handleGetViewShot(view: View, onSuccess: (Bitmap?) -> Unit, onFailure: () -> Unit) {
        if (isInScreenshot) return
        isInScreenshot = true
        ScreenShotUtils.captureBitmapObservable(view).doFinally {
            isInScreenshot = false
        }.subscribeSingle(disposables, { onSuccess(it) }, { onFailure() })
    }

    /**
     * Returning false from shouldConsumeTouch lets touches keep flowing to the children while the
     * mask fragment still sees each event.
     */
    private fun initRootViewTouchListener() {
        classroomRootView?.dispatchTouchEventListener = (
            object : RootDispatchLayout.TouchDispatchListener {
                override fun shouldConsumeTouch(): Boolean = false

                override fun onDispatchTouch(event: MotionEvent?) {
                    handleRootViewTouchEvent(event)
                }
            })
    }

    private fun handleRootViewTouchEvent(event: MotionEvent?) {
        getMaskFragment()?.handleRootViewTouchEvent(event)
    }

    /**
     * The tag check keeps a single ballot fragment when the view is recreated; the synchronous
     * commit makes it findable as soon as this returns.
     */
    private fun initBallotView() {
        if (childFragmentManager.findFragmentByTag("ballot") == null) {
            val transaction = childFragmentManager.beginTransaction()
            transaction.replace(R.id.ballotContainer, TrisplitGroupBallotFragment(), "ballot")
            transaction.commitNowAllowingStateLoss()
        }
    }

    /**
     * The keynote is hidden first and made visible again only for the default, quiz and follow
     * pages; any other page leaves it invisible but laid out.
     */
    private fun changePage() {
        viewModel.pageType.observe(viewLifecycleOwner, Observer{
            keynoteContainer?.visibility = View.INVISIBLE
            when (it) {
                PageType.PageTypeDefault,
                PageType.PageTypeQuiz,
                PageType.PageTypeFollow -> {
                    keynoteContainer?.visibility = View.VISIBLE
                }

                else -> {

                }
            }
        })
    }
    /**
     * Each call replaces the container's content with a new follow fragment under
     * "fragment_follow"; the synchronous commit makes it findable by tag at once.
     */
    private fun showFollowFragment() {
        FollowLog.d("StudentLiveFragment.showFollowFragment()")
        val fm = LifecycleUtils.safeFragmentManager(this)
        if (fm != null) {
            val transaction = fm.beginTransaction()
            val fragment = AudioFollowFragment()
            transaction.replace(R.id.audioFollowContainer, fragment, "fragment_follow")
            transaction.commitNowAllowingStateLoss()
        }
    }

    /**
     * Removes the follow fragment only when one is found by tag; the removal is committed
     * asynchronously and allows state loss.
     */
    private fun hideFollowFragment() {
        FollowLog.d("StudentLiveFragment.hideFollowFragment()")
        val fm = LifecycleUtils.safeFragmentManager(this)
        if (fm != null) {
            val f = fm.findFragmentByTag("fragment_follow")
            if (f != null) {
                fm.beginTransaction().remove(f).commitAllowingStateLoss()
            }
        }
    }

    /**
     * Returns null instead of failing when no fragment manager can be obtained.
     */
    private fun findFragmentByTag(s: String): Fragment? {
        val fm = LifecycleUtils.safeFragmentManager(this) ?: return null
        return fm.findFragmentByTag(s)
    }

    /**
     * Does nothing without a context; any error thrown while showing the toast is caught and
     * dropped.
     */
    private fun showToast(@StringRes id: Int) {
        context?.let {
            try {
                UiConfig.getInstance().toast.showToast(it, id)
            } catch (e: Throwable) {
            }
        }
    }

    private fun showToast(message: String) {
        context?.let {
            try {
                UiConfig.getInstance().toast.showToast(it, message)
            } catch (e: Throwable) {
            }
        }
    }
    /**
     * Lazy so the same instance is added in initLiveData and removed in onDestroy.
     */
    private val networkListener by lazy {
        object : NetworkMonitor.NetworkChangeListener{
            override fun onNetworkChanged(available: Boolean, networkType: NetworkUtils.NetworkType) {
                // Events that arrive while there is no view are ignored and lastNetworkType is not
                // updated.
                if(errorView == null) return
                // A repeat of the last seen type only asks the monitor to refresh; the first event
                // always passes, since the initial type is UNKNOWN.
                if (lastNetworkType == networkType){
                    NetworkMonitor.refresh()
                    return
                }
                lastNetworkType = networkType
                mNetWorkAvailable = available
                if (!mNetWorkAvailable){
                    // An outage in class shows the error view without retry, with back finishing
                    // the activity, and stops the stopwatch; an outage before entry changes
                    // nothing here.
                    if (isInClass){
                        errorView?.visibility = View.VISIBLE
                        errorView?.hideRetry()
                        errorView?.setClickListener(object : NoNetErrorView.ClickListener {
                            override fun onBack() {
                                activity?.finish()
                            }

                            override fun onRetry() {

                            }
                        })
                        stopwatchFragment?.destroy()
                    }

                }
                if (mNetWorkAvailable){
                    // A visible error view before entry means entering failed offline, so recovery
                    // retries entering the room; the view is then hidden in every case.
                    if (!isInClass && errorView?.visibility == View.VISIBLE){
                        viewModel.enterRoom()
                    }
                    errorView?.visibility = View.GONE
                }
                // A notice about mobile data use appears for any available network that is not
                // Wi-Fi.
                if (networkType.isAvailable() && !networkType.isWifi()) {
                    showToast("正在使用移动网络，请注意流量消耗")
                }
                NetworkMonitor.refresh()
            }

        }
    }

    private var lastNetworkType: NetworkUtils.NetworkType = NetworkUtils.NetworkType.UNKNOWN

    private var mNetWorkAvailable = true

    /**
     * Results go to the permission manager, which runs the callback registered in
     * checkToGetScreenShot; without an activity they fall back to the base handling.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        activity?.let {
            PermissionManager.getInstance().onRequestPermissionsResult(it, permissions, grantResults)
        }
                ?: super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Cancels the countdown with the view, since the timer view belongs to it.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        countDownTimerView?.cancelCountDown()
    }

    /**
     * The network listener is removed here rather than with the view, matching its registration
     * for this fragment's lifetime.
     */
    override fun onDestroy() {
        super.onDestroy()
        NetworkMonitor.removeListener(networkListener)
        SoundPlayer.release()
    }

    /**
     * Logs the enter offset in seconds from the scheduled start and remembers it for the leave
     * duration: entering at 1120 s against a start of 1000 s logs 120.
     */
    private fun enterRoomAppLogEvent(info: RoomInfo?) {
        if (info == null) return
        val enterRoomTime = NtpClock.currentTimeMillis().div(1000) - info.scheduled_begin_ts!!
        mEnterRoomTime = enterRoomTime
        val data = Bundle()
        data.putLong("enter_time", enterRoomTime)
        appLog.onEvent("enter_classroom", data)
    }

    /**
     * Logs the leave offset from the scheduled start and the time since entry. With an enter
     * offset of 120 and a leave at 3000 s past start, the duration is 2880; a second leave finds
     * the offset reset and logs 0.
     */
    private fun exitRoomAppLogEvent(type: String?) {
        // Nothing is logged for an empty type or before room info has arrived.
        if (TextUtils.isEmpty(type)) return
        val info = viewModel.roomInfo.value ?: return
        val leaveRoomTime = NtpClock.currentTimeMillis().div(1000) - info.scheduled_begin_ts!!
        var duration = 0L
        if (mEnterRoomTime != 0L) {
            duration = leaveRoomTime - mEnterRoomTime
            mEnterRoomTime = 0L
        }
        val data = Bundle()
        data.putLong("leave_time", leaveRoomTime)
        data.putString("type", type)
        data.putLong("duration", duration)
        appLog.onEvent("leave_classroom", data)
    }
    /**
     * Each inject override hands the child fragment to the screen's shared component, so all
     * children draw from the graph built for this room.
     */
    override fun inject(fragment: GroupCourseWareFragment) {
        component.inject(fragment)
    }

    override fun inject(fragment: AIGroupCourseWareFragment) {
        component.inject(fragment)
    }

    override fun inject(fragment: CoursewareVideoFragment) {
        component.inject(fragment)
    }

    override fun inject(fragment: SpeechMicFragment) {
        component.inject(fragment)
    }

    override fun inject(fragment: TrisplitGroupBallotFragment?) {
        component.inject(fragment)
    }

    override fun inject(fragment: CompanionLiveMaskFragment) {
        component.inject(fragment)
    }

    override fun inject(fragment: GroupTeacherRtcFragment) {
        component.inject(fragment)
    }

    override fun inject(fragment: GroupGoldAnimFragment) {
        component.inject(fragment)
    }

    override fun inject(fragment: LiveStopwatchFragment) {
        component.inject(fragment)
    }

    override fun inject(fragment: TriFeedbackFragment) {
        component.inject(fragment)
    }

    override fun inject(fragment: StudyStudentChatFragment) {
        component.inject(fragment)
    }

    override fun inject(fragment: StudyStudentChatFloatFragment) {
        component.inject(fragment)
    }

    override fun inject(fragment: StageFragment) {
        component.inject(fragment)
    }

    override fun inject(fragment: StageOnScreenFragment) {
        component.inject(fragment)
    }

    override fun inject(fragment: LivePrivateChatFragment) {
        component.inject(fragment)
    }

    override fun inject(fragment: TeacherBigRtcFragment) {
        component.inject(fragment)
    }

    /**
     * The follow fragment created by showFollowFragment is injected through this override from the
     * same component.
     */
    override fun inject(followFragment: AudioFollowFragment) {
        component.inject(followFragment)
    }
}
