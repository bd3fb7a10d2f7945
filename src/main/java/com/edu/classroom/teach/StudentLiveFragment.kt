/*
 * Builds one screen-scoped Dagger graph from the room values held by the base fragment, injects
 * itself with it, and hands the same graph to the child fragments through the injector overrides.
 * In onAttach it writes the room's config and installs the back handling. Once the view exists it
 * hooks up the board, the mask's screenshot and mark buttons and the root touch forwarding. Once
 * the activity exists it binds the view model's and managers' live data to the loading, error,
 * audit, keynote, quiz, follow, mark and PK views. Screenshot and mark captures share one
 * in-progress flag, and an audit interruption blocks both.
 */
package com.edu.classroom.teach

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.ContentLoadingProgressBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.bytedance.common.utility.NetworkUtils
import com.bytedance.common.utility.n
import com.edu.classroom.SpeechMicFragment
import com.edu.classroom.UserQualityFragment
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.di.BaseComponent
import com.edu.classroom.base.event.EventSink
import com.edu.classroom.base.ntp.NtpClock
import com.edu.classroom.base.ui.CqcAuditInteruptView
import com.edu.classroom.base.ui.UiConfig
import com.edu.classroom.base.ui.di.ScopedComponentFactory
import com.edu.classroom.base.ui.utils.DoubleBackPressChecker
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory
import com.edu.classroom.base.ui.widget.NoNetErrorView
import com.edu.classroom.base.ui.widget.CommonDialog
import com.edu.classroom.base.rx.subscribeSingle
import com.edu.classroom.base.utils.LifecycleUtils
import com.edu.classroom.base.utils.ScreenShotUtils
import com.edu.classroom.board.BoardObserver
import com.edu.classroom.classgame.ui.ClassGameFragment
import com.edu.classroom.classgame.ui.inject.ClassGameInjector
import com.edu.classroom.classvideo.injection.CoursewareVideoInjector
import com.edu.classroom.classvideo.ui.CoursewareVideoFragment
import com.edu.classroom.core.DaggerClassroomComponent2
import com.edu.classroom.courseware.ui.AIGroupCourseWareFragment
import com.edu.classroom.courseware.ui.CourseWareFragment
import com.edu.classroom.courseware.ui.injection.AIGroupCourseWareFragmentInjector
import com.edu.classroom.courseware.ui.injection.CourseWareFragmentInjector
import com.edu.classroom.envelope.batter.di.BatterEnvelopeComponent
import com.edu.classroom.envelope.batter.ui.BatterEnvelopeFragment
import com.edu.classroom.envelope.fix.injection.FixEnvelopeComponent
import com.edu.classroom.envelope.fix.ui.FixEnvelopeFragment
import com.edu.classroom.feedback.api.provider.FeedbackProvider
import com.edu.classroom.feedback.ui.TriFeedbackFragment
import com.edu.classroom.feedback.ui.TriFeedbackFragmentInjector
import com.edu.classroom.follow.ui.AudioFollowFragment
import com.edu.classroom.follow.ui.di.AudioFollowFragmentInjector
import com.edu.classroom.gesture.GestureFragment
import com.edu.classroom.gesture.injection.GestureInjector
import com.edu.classroom.im.ui.di.HasStudentChatBuilder
import com.edu.classroom.im.ui.di.HasStudentChatWallBuilder
import com.edu.classroom.im.ui.di.StudentChatSubcomponent
import com.edu.classroom.im.ui.di.StudentChatWallSubcomponent
import com.edu.classroom.pk.core.PKEnableMode
import com.edu.classroom.pk.core.PKManager
import com.edu.classroom.pk.ui.injector.PKFragmentInjector
import com.edu.classroom.pk.ui.injector.PkMvpFragmentInjector
import com.edu.classroom.pk.ui.injector.PkRoundListFragmentInjector
import com.edu.classroom.pk.ui.view.PKFragment
import com.edu.classroom.pk.ui.view.PkMvpFragment
import com.edu.classroom.pk.ui.view.PkRoundListFragment
import com.edu.classroom.quiz.api.QuizRepository
import com.edu.classroom.quiz.ui.LiveInteractiveQuizFragment
import com.edu.classroom.quiz.ui.di.LiveInteractiveQuizInjector
import com.edu.classroom.quiz.ui.normal.QuizStaticFragment
import com.edu.classroom.quiz.ui.normal.di.QuizStaticFragmentInjector
import com.edu.classroom.room.RoomContext
import com.edu.classroom.sale.ui.LiveSaleViewModel
import com.edu.classroom.signin.injection.LiveSignInInjector
import com.edu.classroom.signin.injection.PhotoSignInInjector
import com.edu.classroom.signin.ui.LiveSignInFragment
import com.edu.classroom.signin.ui.PhotoSignInFragment
import com.edu.classroom.stimulate.common.api.GoldAnimFragmentInjector
import com.edu.classroom.stimulate.common.ui.GoldAnimFragment
import com.edu.classroom.stimulate.trisplit.di.TrisplitGoldRankComponent
import com.edu.classroom.stimulate.trisplit.ui.EVTrisplitGoldRankListFragment
import com.edu.classroom.student.mic.CompeteMicComponentProvider
import com.edu.classroom.student.mic.CompeteMicSubcomponent
import com.edu.classroom.student.mic.SpeechMicComponent
import com.edu.classroom.student.mic.UserQualityComponent
import com.edu.classroom.survey.ui.LiveSurveyFragment
import com.edu.classroom.survey.ui.injection.LiveSurveyInjector
import com.edu.classroom.teach.component.mask.trisplit.LiveMaskFragment
import com.edu.classroom.teach.component.mask.trisplit.di.LiveMaskComponent
import com.edu.classroom.teach.di.DaggerStudentLiveComponent
import com.edu.classroom.teach.widget.RootDispatchLayout
import com.edu.classroom.teacher.TeacherBigRtcFragment
import com.edu.classroom.teacher.TeacherHighCameraFragment
import com.edu.classroom.teacher.TeacherRtcFragment
import com.edu.classroom.teacher.inject.TeacherBigRtcFragmentInjector
import com.edu.classroom.teacher.inject.TeacherHighCameraFragmentInjector
import com.edu.classroom.teacher.inject.TeacherRtcFragmentInjector
import com.edu.classroom.tools.api.provider.MarkResultReporter
import com.edu.classroom.tools.ballot.di.BallotFragmentInjector
import com.edu.classroom.tools.ballot.di.TrisplitGroupFragmentInjector
import com.edu.classroom.tools.ballot.ui.BallotFragment
import com.edu.classroom.tools.ballot.ui.TrisplitGroupBallotFragment
import com.edu.classroom.tools.stopwatch.live.LiveStopwatchFragment
import com.edu.classroom.tools.stopwatch.live.injection.LiveStopwatchFragmentInjector
import com.edu.classroom.vote.ui.VoteFragment
import com.edu.classroom.vote.ui.di.VoteComponent
import com.edu.classroom.room.module.CloseState
import com.edu.daliai.middle.R
import edu.drariza.common.FsmAuditRoomType
import edu.drariza.common.FsmCloseRoomType
import edu.drariza.common.MessageType
import edu.drariza.page.PageType
import java.util.Locale
import javax.inject.Inject

/**
 * Student screen of a three-split live classroom: courseware with the board, the teacher's video
 * and the chat beside it, and the mask over them. It is the injector of its child fragments, which
 * all draw from one shared component.
 */
class StudentLiveFragment : ClassroomFragment(R.layout.fragment_student_live),
    ClassGameInjector, CoursewareVideoInjector, AIGroupCourseWareFragmentInjector, CourseWareFragmentInjector,
    BatterEnvelopeComponent, FixEnvelopeComponent, TriFeedbackFragmentInjector, AudioFollowFragmentInjector,
    GestureInjector, HasStudentChatBuilder, HasStudentChatWallBuilder, PKFragmentInjector, PkMvpFragmentInjector,
    PkRoundListFragmentInjector, LiveInteractiveQuizInjector, QuizStaticFragmentInjector, LiveSignInInjector,
    PhotoSignInInjector, GoldAnimFragmentInjector, TrisplitGoldRankComponent, CompeteMicComponentProvider,
    SpeechMicComponent, UserQualityComponent, LiveSurveyInjector, LiveMaskComponent, TeacherBigRtcFragmentInjector,
    TeacherHighCameraFragmentInjector, TeacherRtcFragmentInjector, BallotFragmentInjector,
    TrisplitGroupFragmentInjector, LiveStopwatchFragmentInjector, VoteComponent {

    /**
     * Set by component.inject in onAttach; the viewModel getter reads it, so viewModel must not be
     * touched before that call.
     */
    @Inject
    lateinit var vmFactory: ViewModelFactory<StudentLiveViewModel>

    @Inject
    lateinit var saleViewModelFactory: ViewModelFactory<LiveSaleViewModel>

    /**
     * Handed to LiveHostViews.attachBoard when the view is created.
     */
    @Inject
    lateinit var boardManager: BoardObserver

    @Inject
    lateinit var feedbackProvider: FeedbackProvider

    @Inject
    lateinit var roomManager: RoomContext

    /**
     * Its quizInfoData is combined with the view model's pageType to choose the quiz layer.
     */
    @Inject
    lateinit var quizManager: QuizRepository

    /**
     * Its enableMode decides whether the PK container is shown.
     */
    @Inject
    lateinit var pkDataManager: PKManager

    /**
     * Receives the ppt_screenshot and ppt_mark events from the mask buttons.
     */
    @Inject
    lateinit var appLog: EventSink

    /**
     * ViewModelProviders.of(this, ...) scopes the view model to this fragment rather than the
     * activity; it is created on first access.
     */
    private val viewModel: StudentLiveViewModel by lazy {
        ViewModelProviders.of(this, vmFactory).get(StudentLiveViewModel::class.java)
    }

    /**
     * Only touched when UiConfig has a launcher, because onDestroyView reaches it only through a
     * non-null saleObserver.
     */
    private val saleViewModel: LiveSaleViewModel by lazy {
        ViewModelProviders.of(this, saleViewModelFactory).get(LiveSaleViewModel::class.java)
    }

    /**
     * Built on first use, which is the inject call in onAttach, so roomId, source, clientType and
     * scene must already be readable then. The classroom graph is built first and then wrapped by
     * the screen graph, which also takes the base component and the app-log bundle. A null
     * fragment tag is passed as an empty string.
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
        DaggerStudentLiveComponent.builder()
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
     * Each view getter calls findViewById on every read and yields null before onViewCreated or
     * after the view is destroyed, so every use goes through a safe call.
     */
    internal val classroomRootView: RootDispatchLayout?
        get() = view?.findViewById(R.id.classroomRootView)
    private val content: ConstraintLayout?
        get() = view?.findViewById(R.id.content)
    private val doodleContainer: FrameLayout?
        get() = view?.findViewById(R.id.doodleContainer)
    private val keynoteContainer: FrameLayout?
        get() = view?.findViewById(R.id.keynoteContainer)
    private val errorView: NoNetErrorView?
        get() = view?.findViewById(R.id.errorView)
    private val loadingView: ContentLoadingProgressBar?
        get() = view?.findViewById(R.id.loadingView)
    private val interruptView: CqcAuditInteruptView?
        get() = view?.findViewById(R.id.cqc_interupt_view)

    /**
     * Created in onAttach, before the back callback that reads it is registered.
     */
    private lateinit var doubleBackPressChecker: DoubleBackPressChecker
    /**
     * Kept so onDestroyView can remove the observeForever registration; stays null when UiConfig
     * has no launcher.
     */
    private var saleObserver: SaleFragmentObserver? = null
    /**
     * Shared by the screenshot button and handleGetViewShot, so while either capture runs the
     * other is ignored; each capture's doFinally clears it.
     */
    private var isInScreenshot = false
    /**
     * True while an audit interruption cover shows; the screenshot and mark clicks do nothing
     * until a recover message clears it.
     */
    private var interrupted = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The room id, token and the lower-cased scene and classroom type go into the global
        // config before the graph is built and injected.
        ClassroomConfig2.get().setRoomId(roomId)
        ClassroomConfig2.get().setToken(token)
        ClassroomConfig2.get().setSceneText(scene.toString().toLowerCase(Locale.getDefault()))
        ClassroomConfig2.get().setClassroomTypeText(classroomType.toString().toLowerCase(Locale.getDefault()))
        // Injection has to come first: the next line is the first viewModel access, and its lazy
        // getter needs vmFactory.
        component.inject(this)
        roomEventListener?.let { viewModel.addRoomListener(it) }
        doubleBackPressChecker = DoubleBackPressChecker(context, R.string.try_again_to_exit) {
            requireActivity().finish()
        }
        // Registered with this fragment as lifecycle owner, so the dispatcher drops it when the
        // fragment is destroyed. Every back press goes to the checker, whose callback finishes the
        // activity.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                doubleBackPressChecker.onBackPressed()
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The container is passed as a lambda, so each call reads doodleContainer afresh and may
        // get null.
        LiveHostViews.attachBoard(this, boardManager) { doodleContainer }
        // Runs here because initMask calls requireView for the gesture mask view; with no mask
        // fragment found it does nothing.
        initMask()
        // The listener never asks to consume a touch; it passes each dispatched event on to the
        // mask fragment, if one is found.
        classroomRootView?.dispatchTouchEventListener = (object : RootDispatchLayout.TouchDispatchListener {
            override fun shouldConsumeTouch(): Boolean = false

            override fun onDispatchTouch(event: MotionEvent?) {
                getMaskFragment()?.handleRootViewTouchEvent(event)
            }
        })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The view model observes the fragment's lifecycle, while the observers below follow the
        // view's lifecycle.
        lifecycle.addObserver(viewModel)
        initLiveData()
    }

    private fun initLiveData() {
        // Every observer here uses viewLifecycleOwner, so it stops when the view is destroyed and
        // is added again with a new view. INVISIBLE keeps the progress bar's layout space.
        viewModel.loadingFlag.observe(viewLifecycleOwner, Observer {
            loadingView?.visibility = if (it) View.VISIBLE else View.INVISIBLE
        })
        // Each error shows the retry view and installs a fresh listener: back finishes the
        // activity, and retry hides the view and calls enterRoom again.
        viewModel.error.observe(viewLifecycleOwner, Observer {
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
        })
        viewModel.getAuditData().observe(viewLifecycleOwner, Observer {
            // A warning shows its tips; the tri-split mask has no camera switch for a stage audit to close.
            if (it.message_type == MessageType.MessageTypeAuditWarn) n.a(activity, it.stu_warn_tips)
        })
        // Interrupt sets the flag that blocks screenshot and mark and shows a cover whose click
        // finishes the activity. Recover clears the flag and hides the cover. Close finishes the
        // activity at once, and any other type is ignored.
        viewModel.getFsmAuditData().observe(viewLifecycleOwner, Observer {
            when (it.audit_room_type) {
                FsmAuditRoomType.FsmAuditRoomInterrupt -> {
                    interrupted = true
                    interruptView?.visibility = View.VISIBLE
                    interruptView?.setClickListener { requireActivity().finish() }
                }
                FsmAuditRoomType.FsmAuditRoomRecover -> {
                    interrupted = false
                    interruptView?.visibility = View.GONE
                }
                FsmAuditRoomType.FsmAuditRoomClose -> requireActivity().finish()
                else -> {
                }
            }
        })
        viewModel.getClassStatusData().observe(viewLifecycleOwner, Observer { status ->
            // An audit close that carries tips shows them; leaving is the dialog's one button.
            val info = (status as? CloseState.Close)?.info
            if (info?.type == FsmCloseRoomType.FsmCloseRoomTypeAudit) info.tips?.let { showExitDialog(it) }
        })
        // Default, quiz and follow pages show the keynote container; any other page type makes it
        // invisible but keeps its space. The quiz layer is then recomputed from the new page type
        // and the current quiz info.
        viewModel.pageType.observe(viewLifecycleOwner, Observer {
            keynoteContainer?.visibility = when (it) {
                PageType.PageTypeDefault, PageType.PageTypeQuiz, PageType.PageTypeFollow -> View.VISIBLE
                else -> View.INVISIBLE
            }
            LiveHostViews.showQuizLayer(this, it, quizManager.quizInfoData.value)
        })
        // A quiz info change recomputes the layer with the current page type, so the layer
        // reflects both values whichever of them changed last.
        quizManager.quizInfoData.observe(viewLifecycleOwner, Observer { LiveHostViews.showQuizLayer(this, viewModel.pageType.value, it) })
        // Only true shows the follow view; false and null both hide it.
        viewModel.followVisible.observe(viewLifecycleOwner, Observer {
            if (it == true) LiveHostViews.showFollow(this) else LiveHostViews.hideFollow(this)
        })
        // A success shows the mark_success text. A failure shows its tips, or the mark_fail text
        // when the tips are empty; for example, success false with empty tips shows mark_fail.
        viewModel.getMarkStatusData().observe(viewLifecycleOwner, Observer {
            showToast(if (it.success) getString(R.string.mark_success) else it.tips.ifEmpty { getString(R.string.mark_fail) })
        })
        pkDataManager.enableMode.observe(viewLifecycleOwner, Observer {
            // The PK board shows only in Class mode.
            view?.findViewById<View>(R.id.pkContainer)?.visibility = if (it == PKEnableMode.Class) View.VISIBLE else View.GONE
        })
        // Registered with observeForever, so it is not tied to the view and must be removed in
        // onDestroyView. It is set up only when UiConfig has a launcher.
        UiConfig.instance.launcher?.let { launcher ->
            saleObserver = SaleFragmentObserver(launcher, this).also { saleViewModel.statusData.observeForever(it) }
        }
    }

    /**
     * Returns early when a dialog tagged "live" is already shown, which keeps repeated close
     * states from stacking dialogs, or when the fragment has no activity or is not added. The
     * single button finishes the activity.
     */
    private fun showExitDialog(tips: String) {
        if (childFragmentManager.findFragmentByTag("live") != null || activity == null || !isAdded) return
        CommonDialog().also {
            it.setDialogType(1)
            it.setTitle(tips)
            it.setSingleBtnText("我知道了")
            it.setEnableBackPressed(false)
            it.setOnClickAdapter(object : CommonDialog.OnClickAdapter() {
                override fun onSingleClick() {
                    requireActivity().finish()
                }
            })
        }.show(childFragmentManager, "live")
    }

    /**
     * Returns at once when the mask fragment is not attached, leaving both buttons unwired.
     */
    private fun initMask() {
        val mask = getMaskFragment() ?: return
        mask.bitmapGetter = LiveViewShotProvider(this)
        // Saves the whole root view as a file. The animation reports success only for a non-null
        // result and reports failure on an error.
        mask.setOnScreenShotClick {
            if (interrupted) return@setOnScreenShotClick
            classroomRootView?.let { root ->
                if (isInScreenshot) return@let
                isInScreenshot = true
                ScreenShotUtils.saveViewAsFile(root, true).doFinally { isInScreenshot = false }
                    .subscribeSingle(disposables, { mask.showScreenShotAnim(it != null) }, { mask.showScreenShotAnim(false) })
            }
            // Logged for every click that is not interrupted, including one skipped because a
            // capture was running, since return@let leaves only the let block.
            appLog.onEvent("ppt_screenshot")
        }
        // Marking captures the content layout, not the whole root view.
        mask.setOnMarkClick {
            if (interrupted) return@setOnMarkClick
            content?.let { handleMarkClick(it) }
        }
        (findFragmentByTag("fragment_gesture") as? GestureFragment)?.passBigAnimView(requireView().findViewById(R.id.gestureBigAnimMask),
            LiveLottieOverlayController(findFragmentByTag("fragment_gesture") as GestureFragment, this))
    }

    /**
     * A null bitmap counts as a failure: it and an error both toast mark_fail and report -5. On
     * success the shot is saved with the room id and the NtpClock time rather than the device
     * clock, and ppt_mark is logged.
     */
    private fun handleMarkClick(view: View) {
        handleGetViewShot(view, { bitmap ->
            if (bitmap == null) {
                showToast(getString(R.string.mark_fail))
                MarkResultReporter.reportMarkResult(-5)
            } else {
                viewModel.saveRoomShot(roomId, NtpClock.currentTimeMillis(), bitmap)
                appLog.onEvent("ppt_mark")
            }
        }, {
            showToast(getString(R.string.mark_fail))
            MarkResultReporter.reportMarkResult(-5)
        })
    }

    /** One capture at a time; a call while one runs returns at once. */
    internal fun handleGetViewShot(view: View, onSuccess: (Bitmap?) -> Unit, onFailure: () -> Unit) {
        // The flag is shared with the screenshot button, so a call made during a screenshot save
        // also returns without calling either callback.
        if (isInScreenshot) return
        isInScreenshot = true
        // doFinally clears the flag on success, error or disposal, so a failed capture does not
        // block later ones.
        ScreenShotUtils.captureBitmapObservable(view).doFinally { isInScreenshot = false }
            .subscribeSingle(disposables, { onSuccess(it) }, { onFailure() })
    }


    /**
     * The mask's tag comes from a string resource; the lookup only finds the mask if it was added
     * under that same tag.
     */
    private fun getMaskFragment(): LiveMaskFragment? =
        findFragmentByTag(getString(R.string.tag_fragment_mask)) as? LiveMaskFragment

    /**
     * Yields null when safeFragmentManager gives no manager.
     */
    private fun findFragmentByTag(tag: String): Fragment? =
        LifecycleUtils.safeFragmentManager(this)?.findFragmentByTag(tag)

    /**
     * Does nothing once the fragment has no context.
     */
    private fun showToast(message: String) {
        context?.let { UiConfig.getInstance().toast.showToast(it, message) }
    }

    /**
     * Removes the forever observer before the view goes; otherwise the LiveData would keep the
     * sale observer and, through it, this fragment referenced.
     */
    override fun onDestroyView() {
        saleObserver?.let { saleViewModel.statusData.removeObserver(it) }
        super.onDestroyView()
    }

    /**
     * Each injector override forwards to the one screen component, so all children share its
     * scoped bindings. The chat, chat wall and compete mic overrides hand out subcomponent
     * builders taken from it.
     */
    override fun inject(fragment: ClassGameFragment) = component.inject(fragment)
    override fun inject(coursewareVideoFragment: CoursewareVideoFragment) = component.inject(coursewareVideoFragment)
    override fun inject(courseWareFragment: AIGroupCourseWareFragment) = component.inject(courseWareFragment)
    override fun inject(courseFragment: CourseWareFragment) = component.inject(courseFragment)
    override fun inject(fragment: BatterEnvelopeFragment) = component.inject(fragment)
    override fun inject(fixEnvelopeFragment: FixEnvelopeFragment) = component.inject(fixEnvelopeFragment)
    override fun inject(fragment: TriFeedbackFragment) = component.inject(fragment)
    override fun inject(followFragment: AudioFollowFragment) = component.inject(followFragment)
    override fun inject(gestureFragment: GestureFragment) = component.inject(gestureFragment)
    override fun getStudentChatBuilder(): StudentChatSubcomponent.Builder = component.getStudentChatBuilder()
    override fun getStudentChatWallBuilder(): StudentChatWallSubcomponent.Builder = component.getStudentChatWallBuilder()
    override fun inject(fragment: PKFragment) = component.inject(fragment)
    override fun inject(fragment: PkMvpFragment) = component.inject(fragment)
    override fun inject(fragment: PkRoundListFragment) = component.inject(fragment)
    override fun inject(fragment: LiveInteractiveQuizFragment) = component.inject(fragment)
    override fun inject(fragment: QuizStaticFragment) = component.inject(fragment)
    override fun inject(fragment: LiveSignInFragment) = component.inject(fragment)
    override fun inject(fragment: PhotoSignInFragment) = component.inject(fragment)
    override fun inject(fragment: GoldAnimFragment) = component.inject(fragment)
    override fun inject(fragment: EVTrisplitGoldRankListFragment) = component.inject(fragment)
    override fun getCompeteMicBuilder(): CompeteMicSubcomponent.Builder = component.getCompeteMicBuilder()
    override fun inject(fragment: SpeechMicFragment) = component.inject(fragment)
    override fun inject(fragment: UserQualityFragment) = component.inject(fragment)
    override fun inject(fragment: LiveSurveyFragment) = component.inject(fragment)
    override fun inject(fragment: LiveMaskFragment) = component.inject(fragment)
    override fun inject(fragment: TeacherBigRtcFragment) = component.inject(fragment)
    override fun inject(fragment: TeacherHighCameraFragment) = component.inject(fragment)
    override fun inject(fragment: TeacherRtcFragment) = component.inject(fragment)
    /**
     * The ballot injectors take nullable fragments and pass them on unchanged.
     */
    override fun inject(ballotFragment: BallotFragment?) = component.inject(ballotFragment)
    override fun inject(ballotFragment: TrisplitGroupBallotFragment?) = component.inject(ballotFragment)
    override fun inject(fragment: LiveStopwatchFragment) = component.inject(fragment)
    override fun inject(fragment: VoteFragment) = component.inject(fragment)
}
