/*
 * Hosts the half-screen classroom playback screen. It builds one Dagger component from the room
 * arguments and uses it to inject itself and every child fragment that asks through the injector
 * interfaces. It also wires the child fragments it finds by tag (mask, courseware, quiz, chat,
 * ballot) to StudentHalfPlaybackViewModel, whose LiveData (room info, errors, loading, teacher
 * camera state, page type, marks, mark results) drives container visibility and the tags on the
 * mask's seek bar. The steps run in a fixed order: injection happens in onAttach, views are wired
 * in onViewCreated, and the observers tied to viewLifecycleOwner are added in onActivityCreated,
 * once the view exists.
 */
package com.edu.classroom.teach

import com.edu.android.common.permission.PermissionCallback
import com.edu.android.common.permission.PermissionManager
import android.Manifest
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.core.widget.ContentLoadingProgressBar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.FragmentFactory
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.bytedance.common.utility.Logger
import com.bytedance.common.utility.NetworkUtils
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.di.BaseComponent
import com.edu.classroom.base.event.EventSink
import com.edu.classroom.base.network.NetworkMonitor
import com.edu.classroom.base.rx.subscribeSingle
import com.edu.classroom.base.sdkmonitor.QualityMonitor
import com.edu.classroom.base.ui.HalfCommonLoadingView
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
import com.edu.classroom.classgame.ui.HalfClassGameFragment
import com.edu.classroom.classgame.ui.inject.HalfClassGameInjector
import com.edu.classroom.classvideo.injection.CoursewareVideoInjector
import com.edu.classroom.classvideo.ui.CoursewareVideoFragment
import com.edu.classroom.core.CoreComponentFactory
import com.edu.classroom.courseware.ui.BaseCourseWareFragment
import com.edu.classroom.courseware.ui.HalfCourseWareFragment
import com.edu.classroom.courseware.ui.LoadingStateListener
import com.edu.classroom.courseware.ui.injection.HalfCourseWareFragmentInjector
import com.edu.classroom.doodle.api.DoodleSettingsListener
import com.edu.classroom.envelope.playback.EnvelopePlaybackFragment
import com.edu.classroom.envelope.playback.PlaybackComponent
import com.edu.classroom.follow.ui.half.HalfAudioFollowFragment
import com.edu.classroom.follow.ui.half.di.HalfAudioFollowFragmentInjector
import com.edu.classroom.im.ui.half.di.ChatCallbackHolder
import com.edu.classroom.im.ui.half.di.HalfStudentChatInjector
import com.edu.classroom.im.ui.half.view.HalfStudentChatFragment
import com.edu.classroom.quiz.api.QuizRepository
import com.edu.classroom.quiz.ui.BaseInteractiveQuizFragment
import com.edu.classroom.quiz.ui.PlaybackInteractiveQuizFragment
import com.edu.classroom.quiz.ui.di.PlaybackInteractiveQuizInjector
import com.edu.classroom.quiz.ui.normal.HalfQuizStaticFragment
import com.edu.classroom.quiz.ui.normal.di.HalfQuizStaticFragmentInjector
import com.edu.classroom.quiz.ui.widget.QuizModeListener
import com.edu.classroom.room.RoomContext
import com.edu.classroom.signin.injection.LiveSignInInjector
import com.edu.classroom.signin.injection.PlaybackSignInInjector
import com.edu.classroom.signin.ui.LiveSignInFragment
import com.edu.classroom.signin.ui.PlaybackSignInFragment
import com.edu.classroom.stimulate.common.api.GoldAnimFragmentInjector
import com.edu.classroom.stimulate.common.ui.GoldAnimFragment
import com.edu.classroom.student.mic.CompeteMicHalfComponentProvider
import com.edu.classroom.student.mic.CompeteMicHalfSubcomponent
import com.edu.classroom.teach.component.mask.BaseMaskFragment
import com.edu.classroom.teach.component.mask.half.di.EVHalfPlaybackMaskComponent
import com.edu.classroom.teach.component.mask.half.ui.EVHalfPlaybackMaskFragment
import com.edu.classroom.teach.component.rate.di.RateFragmentComponent
import com.edu.classroom.teach.component.rate.view.EVHalfPlaybackRateFragment
import com.edu.classroom.teach.component.widget.TagSeekBar
import com.edu.classroom.teach.di.DaggerStudentHalfPlaybackComponent
import com.edu.classroom.teach.di.StudentHalfPlaybackComponent
import com.edu.classroom.teacher.HalfLiveTeacherRtcFragment
import com.edu.classroom.teacher.TeacherRtcFragment
import com.edu.classroom.teacher.inject.HalfLiveTeacherRtcFragmentInjector
import com.edu.classroom.teach.widget.RootDispatchLayout
import com.edu.classroom.tools.api.provider.MarkResult
import com.edu.classroom.tools.api.provider.MarkResultReporter
import com.edu.classroom.tools.ballot.di.BallotFragmentInjector
import com.edu.classroom.tools.ballot.ui.BallotFragment
import com.edu.classroom.vote.ui.VoteFragment
import com.edu.daliai.middle.R
import edu.drariza.mark.MarkInfo
import edu.drariza.page.PageType
import edu.drariza.quiz.QuestionMode
import java.io.File
import javax.inject.Inject

/**
 * Child fragments get their dependencies by calling back into this fragment through the injector
 * and component interfaces listed here; each inject override simply forwards to the shared
 * component.
 */
class StudentHalfPlaybackFragment : ClassroomFragment(R.layout.fragment_student_half_playback),
    HalfClassGameInjector,
    CoursewareVideoInjector,
    HalfCourseWareFragmentInjector,
    PlaybackComponent,
    HalfAudioFollowFragmentInjector,
    HalfStudentChatInjector,
    PlaybackInteractiveQuizInjector,
    HalfQuizStaticFragmentInjector,
    PlaybackSignInInjector,
    LiveSignInInjector,
    GoldAnimFragmentInjector,
    CompeteMicHalfComponentProvider,
    EVHalfPlaybackMaskComponent,
    RateFragmentComponent,
    HalfLiveTeacherRtcFragmentInjector,
    BallotFragmentInjector {

    /**
     * Filled in by component.inject(this) in onAttach, so viewModel must not be read before
     * onAttach has run.
     */
    @Inject
    lateinit var vmFactory: ViewModelFactory<StudentHalfPlaybackViewModel>

    /**
     * Created lazily on first access through vmFactory; the same instance is later added as a
     * lifecycle observer and observed by every LiveData binding below.
     */
    private val viewModel: StudentHalfPlaybackViewModel by lazy {
        ViewModelProviders.of(this, vmFactory)[StudentHalfPlaybackViewModel::class.java]
    }

    @Inject
    lateinit var speechPlaybackViewModel: SpeechMicPlaybackViewModel

    /**
     * Receives the inverted show flag from handleChatClick whenever the mask's right-menu button
     * toggles.
     */
    @Inject
    lateinit var maskRightClickListener: ChatCallbackHolder

    /**
     * Resolved through getString on every access, so it needs an attached context; all mask
     * lookups in this class use this tag.
     */
    private val TAG_MASK_FRAGMENT: String
        get() = getString(R.string.tag_fragment_mask)

    /**
     * Every view accessor here looks the view up again on each call and yields null once the
     * fragment has no view, so callers use safe calls throughout.
     */
    private val errorView: NoNetErrorView?
        get() = view?.findViewById(R.id.errorView)

    private val loadingView: ContentLoadingProgressBar?
        get() = view?.findViewById(R.id.loadingView)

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

    private val teacherRtc: FragmentContainerView?
        get() = view?.findViewById(R.id.teacherRtc)

    private val halfDoodleContainer: FrameLayout?
        get() = view?.findViewById(R.id.halfDoodleContainer)

    private val playbackerrorView: HalfCommonLoadingView?
        get() = view?.findViewById(R.id.playbackerrorView)

    private val seekLoadingView: LoadingView?
        get() = view?.findViewById(R.id.seekLoadingView)

    /**
     * Set to true once roomInfo emits; while it is false, a network recovery with the error view
     * showing triggers a new enterRoom.
     */
    private var isInClass = false
    private var mNetWorkAvailable = true
    /**
     * Starts as UNKNOWN so the first network callback only records the type and never opens the
     * mobile-data dialog.
     */
    private var lastNetworkType = NetworkUtils.NetworkType.UNKNOWN

    /**
     * Trace: lastNetworkType WIFI, callback (available, MOBILE), dialog not yet shown, so the
     * error view is hidden, playback pauses, and the dialog opens. A repeat callback with the same
     * type only refreshes the monitor. If the fragment has no view, nothing is recorded, not even
     * the new type.
     */
    private val networkListener = object : NetworkMonitor.NetworkChangeListener {
        override fun onNetworkChanged(available: Boolean, networkType: NetworkUtils.NetworkType) {
            if (errorView == null) return
            if (lastNetworkType == networkType) {
                NetworkMonitor.refresh()
                return
            }
            // Only a change of network type reaches this point; the availability flag is stored
            // before the recovery branch reads it.
            mNetWorkAvailable = available
            if (mNetWorkAvailable) {
                if (!isInClass) {
                    if (errorView?.visibility == View.VISIBLE) {
                        // The room is entered again only when the earlier entry never succeeded
                        // and the no-network view is currently showing, so a plain network change
                        // inside a running class does not re-enter.
                        viewModel.enterRoom()
                    }
                }
                errorView?.visibility = View.GONE
            }
            // Switched from another network to mobile data: pause and ask the user
            if (networkType.isAvailable && !networkType.isWifi && lastNetworkType != NetworkUtils.NetworkType.UNKNOWN && !ifShownSwitchWifiDialog) {
                viewModel.pause()
                showSwitchWifiDialog()
            }
            // Recorded after the mobile-data check so that the check compares against the previous
            // type, not the new one.
            lastNetworkType = networkType
            NetworkMonitor.refresh()
        }
    }

    /**
     * initLiveData observes with viewLifecycleOwner, which is valid here because this callback
     * runs after onViewCreated.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        lifecycle.addObserver(viewModel)
        initLiveData()
    }

    /**
     * Built once per scope from the room arguments of the base fragment; the core component is
     * assembled first and passed in as a dependency of the playback component.
     */
    private val component: StudentHalfPlaybackComponent by ScopedComponentFactory.scopedComponent(this) {
        val classroomComponent = CoreComponentFactory.builder().baseComponent(BaseComponent.ClassroomDiProvider.get())
            .roomId(roomId).clientType(clientType).scene(scene).token(token).initTime(initTime).build()
        DaggerStudentHalfPlaybackComponent.builder()
            .baseComponent(BaseComponent.ClassroomDiProvider.get()).coreComponent(classroomComponent)
            .roomId(roomId).baseComponent(BaseComponent.ClassroomDiProvider.get()).source(source).token(token)
            .classroomType(classroomType)
            .appLogCommonBundle(appLogCommonBundle).build()
    }

    /**
     * The factory is installed before super.onCreate so fragments that the manager recreates from
     * saved state during that call go through it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        initFragmentFactory()
        super.onCreate(savedInstanceState)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The config texts are written before injection, so anything the component builds during
        // inject can read them.
        QualityMonitor.setSkipCoursewareWhenCameraOpen(true)
        ClassroomConfig2.getInstance().primaryText = roomId
        ClassroomConfig2.getInstance().secondaryText = token
        ClassroomConfig2.getInstance().tertiaryText = scene.toString().toLowerCase()
        ClassroomConfig2.getInstance().quaternaryText = classroomType.toString().toLowerCase()
        // Must come before roomManager is used on the next line, since that field is only set by
        // this injection.
        component.inject(this)
        roomEventListener?.let { roomManager.addListener(it) }
        // A single back press only goes to the checker; it finishes the activity when its own
        // double-press condition is met.
        doubleBackpressChecker =
            DoubleBackPressChecker(context, R.string.try_again_to_exit) {
                requireActivity().finish()
            }
        requireActivity().onBackPressedDispatcher.addCallback(this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    doubleBackpressChecker.onBackPressed()
                }
            })
    }

    private lateinit var doubleBackpressChecker: DoubleBackPressChecker

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    /**
     * The tag check prevents a second BallotFragment from being added when the view is recreated
     * while the fragment manager still holds the first one.
     */
    private fun initBallotView() {
        childFragmentManager.findFragmentByTag("ballot")
            ?: childFragmentManager.beginTransaction()
                .replace(R.id.ballotContainer, BallotFragment(), "ballot")
                .commitNowAllowingStateLoss()
    }

    /**
     * This flag is set only when the dialog is actually shown and is never cleared in this class,
     * so the mobile-data dialog appears at most once per fragment instance.
     */
    private var ifShownSwitchWifiDialog = false

    private fun showSwitchWifiDialog() {
        val dialog = CommonDialog().apply {
            // The left button finishes the whole activity; the right button dismisses the dialog
            // and lets the view model resume playback unless a quiz blocks it.
            setDialogType(2)
            setTitle("正在使用移动网络，是否继续听课？")
            setLeftBtnText("暂停播放")
            setRightBtnText("继续听课")
            setOnClickAdapter(object : CommonDialog.OnClickAdapter() {
                override fun onLeftClick() {
                    this@StudentHalfPlaybackFragment.activity?.finish()
                }

                override fun onRightClick() {
                    this@apply.dismissAllowingStateLoss()
                    viewModel.resumeIfNoQuiz()
                }
            })
        }
        // Pending fragment transactions are flushed first so that isAdded reflects the current
        // state before the dialog is shown.
        childFragmentManager.executePendingTransactions()
        if (dialog.isAdded) return
        // The dialog is shown and the flag is set only while the fragment is attached to an
        // activity; otherwise the call does nothing and a later network change can try again.
        if (activity != null && this.isAdded) {
            ifShownSwitchWifiDialog = true
            dialog.show(childFragmentManager, "half_replay")
        }
    }


    /**
     * NetworkMonitor is registered here and unregistered in onDestroyView, so the listener lives
     * exactly as long as the view.
     */
    private fun initLiveData() {
        NetworkMonitor.register(networkListener)
        NetworkMonitor.refresh()
        // The first roomInfo emission marks the user as in class, which stops the network listener
        // from re-entering the room, and logs the enter event.
        viewModel.roomInfo.observe(viewLifecycleOwner, Observer {
            isInClass = true
            enterRoomAppLogEvent()
        })

        viewModel.error.observe(viewLifecycleOwner, Observer {
            // When the check at this line passes, the generic playback-failure view with a retry
            // action is shown; otherwise the no-network view with back and retry buttons is shown.
            if (NetworkUtils.b(activity)) {
                showEnterRoomErrorView()
            } else {
                showEnterRoomNetworkErrorView()
            }
        })

        // Loading false hides the spinner and, if the host activity implements
        // IClassroomLoadingInterface, also hides the activity-level loading; loading true only
        // shows the local spinner.
        viewModel.loading.observe(viewLifecycleOwner, Observer { isLoading ->
            loadingView?.visibility = if (!isLoading) View.INVISIBLE else View.VISIBLE
            if (activity != null && activity is IClassroomLoadingInterface && !isLoading) {
                (activity as IClassroomLoadingInterface).hideLoading()
            }
        })
        // These bindings rely on the injected fields and view lookups, so they run only after
        // injection and view creation.
        bindRtcAndCourseWareFragment()
        speechPlaybackViewModel.registerListeners()
        bindMarkListObserver()
    }

    private fun showEnterRoomErrorView() {
        playbackerrorView?.visibility = View.VISIBLE
        // Retry reopens the activity-level loading if the host supports it and then calls
        // enterRoom again; the failure view itself is not hidden here.
        playbackerrorView?.showResult(false, "回放加载失败") {
            if (activity is IClassroomLoadingInterface) {
                (activity as IClassroomLoadingInterface).showLoading()
            }
            viewModel.enterRoom()
        }
    }

    private fun showEnterRoomNetworkErrorView() {
        errorView?.visibility = View.VISIBLE
        errorView?.showRetry()

        errorView?.setClickListener(object : NoNetErrorView.ClickListener {
            override fun onBack() {
                activity?.finish()
            }

            // Retry hides the view before re-entering, so a later error emission can show it
            // again.
            override fun onRetry() {
                errorView?.visibility = View.GONE
                viewModel.enterRoom()
            }
        })
    }

    private fun enterRoomAppLogEvent() {
        appLog.onEvent("enter_classroom")
    }

    /**
     * Cached from teacherFsmState so the pageType observer can skip its layout changes while the
     * teacher camera is shown.
     */
    private var isTeacherCameraOpen = false
    /**
     * Camera open shows the teacher RTC view and makes the keynote invisible; camera closed
     * removes the RTC view and shows the keynote again.
     */
    private fun bindRtcAndCourseWareFragment() {
        // RTC / 课件状态联动显示
        viewModel.teacherFsmState.observe(viewLifecycleOwner, Observer {
            isTeacherCameraOpen = it
            if (isTeacherCameraOpen) {
                teacherRtc?.visibility = View.VISIBLE
                keynoteContainer?.visibility = View.INVISIBLE
            } else {
                teacherRtc?.visibility = View.GONE
                keynoteContainer?.visibility = View.VISIBLE
            }
        })

        // The keynote is first made invisible. Only when the camera is closed are the quiz
        // containers updated and the keynote shown again for the default, quiz, and follow page
        // types.
        viewModel.pageType.observe(viewLifecycleOwner, Observer { pageType ->
            keynoteContainer?.visibility = View.INVISIBLE
            if (!isTeacherCameraOpen) {
                updateQuizFragmentVisible()
                when (pageType) {
                    PageType.PageTypeDefault -> keynoteContainer?.visibility = View.VISIBLE
                    PageType.PageTypeQuiz -> {
                        keynoteContainer?.visibility = View.VISIBLE
                    }
                    PageType.PageTypeFollow -> keynoteContainer?.visibility = View.VISIBLE
                }
            }
        })
    }

    /**
     * Each marks emission appends its tags to the seek bar; a missing mask fragment drops the
     * emission.
     */
    private fun bindMarkListObserver() {
        viewModel.marks.observe(viewLifecycleOwner, Observer {
            seekBar?.addTags(it)
        })
    }


    /**
     * Only VoteFragment gets special handling: it is built with the current roomId under the
     * "roomId" argument key, and every other class name falls back to the default factory.
     */
    private fun initFragmentFactory() {
        fragmentManager?.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
                val fragment = when (className) {
                    VoteFragment::class.java.name -> {
                        val id = roomId
                        VoteFragment.newInstance().apply {
                            arguments = Bundle().apply {
                                putString("roomId", id)
                            }
                        }
                    }
                    else ->
                        super.instantiate(classLoader, className)
                }
                return fragment
            }
        }
    }

    /**
     * Each step looks up an existing child fragment or view and attaches listeners to it; a step
     * whose fragment is missing simply does nothing.
     */
    private fun initView() {
        initScreenShotClick()
        initRootViewTouchListener()
        initMarkClick()
        initPlaybackQuizFragment()
        initSeekLoadingView()
        initBallotView()
        initCoursewareFragment()
        initDoodle()
        initShowRightMenuClick()
    }

    @Inject
    lateinit var boardManager: BoardObserver
    /**
     * Guards addBoardToContainer so the board view is added at most once, even if the board
     * observer fires again.
     */
    private var hasAddDoodleView = false

    /**
     * The doodle container starts hidden and is shown only while the courseware reports that it is
     * loading, as set in initCoursewareFragment.
     */
    private fun initDoodle() {
        this.halfDoodleContainer?.apply {
            visibility = View.GONE
            boardManager.registerBoardChangeObserver(object : BoardViewListener {
                override fun onViewEvent(boardId: String, view: View, boardAction: DoodleSettingsListener) {
                    addBoardToContainer(view)
                }
            })
        }
    }

    // The board view is attached only once; it is detached from any previous parent first
    private fun addBoardToContainer(view: View) {
        if (hasAddDoodleView) return
        // A View can have only one parent, so it is removed from any earlier parent before
        // addView, which would otherwise throw.
        if (view.parent != null) {
            (view.parent as ViewGroup).removeView(view)
        }
        halfDoodleContainer?.removeAllViews()
        this.halfDoodleContainer?.addView(
            view,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        hasAddDoodleView = true
    }

    /**
     * While the courseware is loading, the doodle container is visible, and it is removed from
     * layout when loading ends; a missing or differently typed keynote fragment leaves this unset.
     */
    private fun initCoursewareFragment() {
        val courseWareFragment = findFragmentByTag(
            getString(
                R.string.tag_fragment_keynote
            )
        )
        (courseWareFragment as? BaseCourseWareFragment)?.onCourseWareVisibleListener = object :
            LoadingStateListener {
            override fun onLoadingStateChanged(isLoading: Boolean) {
                halfDoodleContainer?.visibility = if (!isLoading) View.GONE else View.VISIBLE
            }
        }
    }

    private fun initScreenShotClick() {
        (findFragmentByTag(TAG_MASK_FRAGMENT) as? BaseMaskFragment)?.setOnScreenShotClick {
            handleScreenShotClick()
        }
    }

    private fun initShowRightMenuClick() {
        (findFragmentByTag(TAG_MASK_FRAGMENT) as? BaseMaskFragment)?.setShowRightMenuClick { show ->
            handleChatClick(show)
        }
    }

    /**
     * The flag is passed on inverted: show true notifies false, and show false notifies true. The
     * chat fragment lookup runs first on every toggle.
     */
    private fun handleChatClick(show: Boolean) {
        getChatFragment()
        if (show) {
            maskRightClickListener.notifyChanged(false)
        } else {
            maskRightClickListener.notifyChanged(true)
        }
    }

    private fun getChatFragment(): HalfStudentChatFragment {
        return findFragmentByTag("fragment_chat") as HalfStudentChatFragment
    }

    /**
     * Without a root view, the failure animation plays at once; the screenshot event is logged in
     * both cases.
     */
    private fun handleScreenShotClick() {
        this.classroomRootView?.also { rootView ->
            checkToGetScreenShot(rootView)
        } ?: showScreenShotAnim(false)
        appLog.onEvent("ppt_screenshot")
    }

    /**
     * With the write permission already granted, the capture starts directly; otherwise it starts
     * only from the grant callback, and a denial does nothing visible. Without a context, the
     * failure animation plays.
     */
    private fun checkToGetScreenShot(rootView: View) {
        context?.also {
            val permissionManager = PermissionManager.getInstance()
            if (permissionManager.hasPermission(it, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                doGetScreenShot(rootView)
            } else {
                permissionManager.requestPermissions(
                    this@StudentHalfPlaybackFragment,
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    object : PermissionCallback {
                        override fun onGranted() {
                            doGetScreenShot(rootView)
                        }

                        override fun onDenied(permission: String?) {

                        }
                    }
                )
            }
        } ?: showScreenShotAnim(false)
    }

    /**
     * Shared by handleSaveViewShot and handleGetViewShot: while any capture is running, a new
     * request returns at once without calling its success or error callback.
     */
    private var isInScreenshot = false
    private fun doGetScreenShot(rootView: View) {
        handleSaveViewShot(rootView, { file ->
            showScreenShotAnim(file != null)
        }, {
            showScreenShotAnim(false)
        })
    }

    /**
     * The flag is cleared in doFinally, so it resets after success, after error, and after
     * disposal through disposables.
     */
    private fun handleSaveViewShot(view: View, onSuccess: (File?) -> Unit, onError: () -> Unit) {
        if (isInScreenshot) return
        isInScreenshot = true
        ScreenShotUtils.saveViewAsFile(view, true)
            .doFinally {
                isInScreenshot = false
            }
            .subscribeSingle(disposables, { onSuccess(it) }, { onError() })
    }

    private fun showScreenShotAnim(isSuccess: Boolean) {
        (findFragmentByTag(TAG_MASK_FRAGMENT) as? BaseMaskFragment)?.showScreenShotAnim(isSuccess)
    }

    /**
     * True shows the seek spinner; false makes it invisible while keeping its layout space.
     */
    private fun initSeekLoadingView() {
        viewModel.seekLoading.observe(viewLifecycleOwner, Observer {
            seekLoadingView?.visibility = if (!it) View.INVISIBLE else View.VISIBLE
        })
    }

    /**
     * Every touch on the root layout is reported to the mask fragment, but shouldConsumeTouch
     * returns false, so normal dispatch to the child views continues.
     */
    private fun initRootViewTouchListener() {
        this.classroomRootView?.dispatchTouchEventListener = object :
            RootDispatchLayout.TouchDispatchListener {
            override fun onDispatchTouch(event: MotionEvent?) {
                handleRootViewTouchEvent(event)
            }

            override fun shouldConsumeTouch(): Boolean {
                return false
            }
        }
    }

    private fun handleRootViewTouchEvent(event: MotionEvent?) {
        findFragmentByTag(TAG_MASK_FRAGMENT)?.let {
            (it as? BaseMaskFragment)?.handleRootViewTouchEvent(event)
        }
    }

    /**
     * toolsFirst handles a first mark: on success it updates the seek bar and shows a success
     * toast; on failure it shows the server tips if there are any, otherwise a generic failure
     * toast. toolsSecond handles a repeated mark and only updates the seek bar on success, with no
     * toast.
     */
    private fun initMarkClick() {
        (findFragmentByTag(TAG_MASK_FRAGMENT) as? BaseMaskFragment)?.setOnMarkClick {
            handleMarkClick()
        }
        viewModel.toolsFirst.observe(viewLifecycleOwner, Observer { markResult ->
            if (markResult.success) {
                handleMarkSuccess(false, markResult, markResult.time)
                showToast(R.string.mark_success)
            } else {
                if (markResult.tips.isNotEmpty()) {
                    showToast(markResult.tips)
                } else {
                    showToast(R.string.mark_fail)
                }
            }
        })
        viewModel.toolsSecond.observe(viewLifecycleOwner, Observer { markResult ->
            if (markResult.success) {
                handleMarkSuccess(true, markResult, markResult.time)
            }
        })
    }

    /**
     * A mark captures the page container as a bitmap and saves it at the seek bar's progress.
     * Example: with progress 125000, saveScreenshot gets 125000L together with the bitmap, and the
     * result comes back through toolsFirst. Without a seek bar nothing happens; without a page
     * container a failure toast appears.
     */
    private fun handleMarkClick() {
        seekBar?.also { seekBar ->
            this.pageContainer?.also { rootView ->
                handleGetViewShot(rootView, { shot ->
                    shot?.also {
                        val progress = seekBar.progress.toLong()
                        viewModel.saveScreenshot(roomId, progress, shot)
                        appLog.onEvent("ppt_mark")
                    } ?: let {
                        showToast(R.string.mark_fail)
                        MarkResultReporter.reportMarkResult(-5)
                    }
                }, {
                    showToast(R.string.mark_fail)
                    MarkResultReporter.reportMarkResult(-5)
                })
            } ?: showToast(R.string.mark_fail)
        }
    }

    /**
     * Shares the isInScreenshot guard with handleSaveViewShot, so a mark click during a
     * screenshot, or the other way round, is dropped.
     */
    private fun handleGetViewShot(
        view: View,
        onSuccess: (Bitmap?) -> Unit,
        onError: () -> Unit
    ) {
        if (isInScreenshot) return
        isInScreenshot = true
        ScreenShotUtils.captureBitmapObservable(view)
            .doFinally {
                isInScreenshot = false
            }
            .subscribeSingle(disposables, { onSuccess(it) }, { onError() })
    }

    /**
     * Both paths wrap the result in a single MarkInfo positioned at the given playback time;
     * isReMark true adds it as a new tag, and false goes through rebindTags.
     */
    private fun handleMarkSuccess(isReMark: Boolean, markResult: MarkResult, time: Long) {
        val markInfo = MarkInfo.Builder().mark_id(markResult.markId)
            .img_url(markResult.imgUrl)
            .playback_relative_time(time)
            .build()
        if (isReMark) {
            seekBar?.addTags(listOf(markInfo))
        } else {
            seekBar?.rebindTags(listOf(markInfo))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The sound player is released when the fragment is destroyed, not when its view is
        // destroyed.
        SoundPlayer.release()
    }

    /**
     * This is null whenever the mask fragment is missing or is not an EVHalfPlaybackMaskFragment,
     * and every caller then skips its seek-bar work.
     */
    private val seekBar: TagSeekBar?
        get() = (findFragmentByTag(TAG_MASK_FRAGMENT) as? EVHalfPlaybackMaskFragment)?.tagSeekBar

    /**
     * Quiz info changes re-run the container selection. When the interactive quiz switches to a
     * static mode, media playback in the keynote fragment stops.
     */
    private fun initPlaybackQuizFragment() {
        quizManager.quizInfoData.observe(viewLifecycleOwner, Observer {
            updateQuizFragmentVisible()
        })
        val quizFragment =
            findFragmentByTag(getString(R.string.tag_fragment_interactive_quiz)) as? BaseInteractiveQuizFragment<*>
        quizFragment?.quizViewVisibleChangeListener = object : QuizModeListener {
            override fun onModeChanged(isStatic: Boolean, mode: QuestionMode) {
                if (isStatic) {
                    var courseWareFragment = findFragmentByTag(
                        getString(
                            R.string.tag_fragment_keynote
                        )
                    )
                    (courseWareFragment as? BaseCourseWareFragment)?.stopMediaPlayer()
                }
            }
        }
    }

    /**
     * Decides from the current values, not the emitted ones. On a quiz page, an interactive quiz
     * shows the interactive container and hides the static one, and a non-interactive or null quiz
     * does the reverse. On any other page, or a null page type, both are hidden.
     */
    private fun updateQuizFragmentVisible() {
        val pageType = viewModel.pageType.value
        val quizInfo = quizManager.quizInfoData.value
        Logger.d("HalfPlaybackFragment", "initQuizFragment pageType:$pageType " +
            "quizInfo?.questionMode:${quizInfo?.questionMode}")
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
     * Lookups go through the child fragment manager from LifecycleUtils; a null manager gives a
     * null fragment instead of throwing.
     */
    private fun findFragmentByTag(tag: String): Fragment? {
        return LifecycleUtils.getChildFragmentManagerOrNull(this)?.findFragmentByTag(tag)
    }

    private fun showToast(msgRes: Int) {
        context?.apply {
            UiConfig.instance.toast.showToast(this, msgRes)
        }
    }

    private fun showToast(msg: String) {
        context?.apply {
            UiConfig.instance.toast.showToast(this, msg)
        }
    }

    /**
     * With an activity attached, the results go to PermissionManager, which received the
     * screenshot request in checkToGetScreenShot; only a detached fragment falls back to the
     * default handling.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        val activity = activity
        if (activity != null) {
            PermissionManager.getInstance().onRequestPermissionsResult(activity, permissions, grantResults)
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onDestroyView() {
        // The listener is removed before the view goes away, which matches its registration in
        // initLiveData and stops the callbacks from touching a stale view.
        NetworkMonitor.unregister(networkListener)
        super.onDestroyView()
    }

    override fun inject(fragment: EVHalfPlaybackMaskFragment) {
        component.inject(fragment)
    }

    override fun getCompeteMicBuilder(): CompeteMicHalfSubcomponent.Builder = component.getCompeteMicBuilder()

    override fun inject(fragment: BallotFragment?) {
        component.inject(fragment)
    }

    override fun inject(fragment: HalfQuizStaticFragment) {
        component.inject(fragment)
    }

    override fun inject(fragment: PlaybackInteractiveQuizFragment) {
        component.inject(fragment)
    }

    override fun inject(fragment: HalfAudioFollowFragment) {
        component.inject(fragment)
    }

    override fun inject(fragment: LiveSignInFragment) {
        component.inject(fragment)
    }

    override fun inject(fragment: PlaybackSignInFragment) {
        component.inject(fragment)
    }

    override fun inject(fragment: EVHalfPlaybackRateFragment) {
        component.inject(fragment)
    }

    override fun inject(fragment: HalfCourseWareFragment) {
        component.inject(fragment)
    }


    override fun inject(fragment: HalfStudentChatFragment) {
        component.inject(fragment)
    }

    override fun inject(fragment: GoldAnimFragment) {
        component.inject(fragment)
    }

    override fun inject(fragment: HalfClassGameFragment) {
        component.inject(fragment)
    }

    override fun inject(fragment: EnvelopePlaybackFragment) {
        component.inject(fragment)
    }

    override fun inject(fragment: HalfLiveTeacherRtcFragment) {
        // The cast picks the component's TeacherRtcFragment inject method, so the half-screen RTC
        // fragment is injected as its parent type.
        component.inject(fragment as TeacherRtcFragment)
    }

    override fun inject(fragment: CoursewareVideoFragment) {
        component.inject(fragment)
    }

    /**
     * This one sink records the enter, screenshot, and mark events.
     */
    @Inject
    lateinit var appLog: EventSink

    /**
     * Its quizInfoData is observed in initPlaybackQuizFragment and read directly in
     * updateQuizFragmentVisible.
     */
    @Inject
    lateinit var quizManager: QuizRepository

    /**
     * The base fragment's room event listener is registered with this in onAttach, right after
     * injection sets it.
     */
    @Inject
    lateinit var roomManager: RoomContext
}
