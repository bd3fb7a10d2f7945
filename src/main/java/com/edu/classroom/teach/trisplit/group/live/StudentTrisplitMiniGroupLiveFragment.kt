/*
 * Builds a screen-scoped Dagger graph from the room arguments and the account config, injects
 * itself from it, and serves that same graph to every child fragment through the injector
 * overrides. onAttach writes the config, injects, registers the room listener and takes over the
 * back button. onViewCreated attaches the board and the mask and forwards every root touch to the
 * mask. onActivityCreated makes the view model a lifecycle observer and turns its LiveData into
 * view changes. The screenshot and mark captures share one in-progress flag, and both are ignored
 * while an audit interrupt is on.
 */
package com.edu.classroom.teach.trisplit.group.live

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
import com.edu.classroom.SpeechMicFragment
import com.edu.classroom.UserQualityFragment
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.di.BaseComponent
import com.edu.classroom.base.event.EventSink
import com.edu.classroom.base.ntp.NtpClock
import com.edu.classroom.base.rx.subscribeSingle
import com.edu.classroom.base.ui.CqcAuditInteruptView
import com.edu.classroom.base.ui.UiConfig
import com.edu.classroom.base.ui.di.ScopedComponentFactory
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory
import com.edu.classroom.base.ui.widget.NoNetErrorView
import com.edu.classroom.base.utils.LifecycleUtils
import com.edu.classroom.base.utils.ScreenShotUtils
import com.edu.classroom.board.BoardObserver
import com.edu.classroom.classgame.ui.ClassGameFragment
import com.edu.classroom.classgame.ui.inject.ClassGameInjector
import com.edu.classroom.classvideo.injection.CoursewareVideoInjector
import com.edu.classroom.classvideo.ui.CoursewareVideoFragment
import com.edu.classroom.core.DaggerClassroomComponent2
import com.edu.classroom.courseware.ui.GroupCourseWareFragment
import com.edu.classroom.courseware.ui.injection.GroupCourseWareFragmentInjector
import com.edu.classroom.envelope.batter.di.BatterEnvelopeComponent
import com.edu.classroom.envelope.batter.ui.BatterEnvelopeFragment
import com.edu.classroom.envelope.fix.injection.FixEnvelopeComponent
import com.edu.classroom.envelope.fix.ui.FixEnvelopeFragment
import com.edu.classroom.feedback.ui.TriFeedbackFragment
import com.edu.classroom.feedback.ui.TriFeedbackFragmentInjector
import com.edu.classroom.follow.ui.AudioFollowFragment
import com.edu.classroom.follow.ui.di.AudioFollowFragmentInjector
import com.edu.classroom.im.ui.group.GroupStudentChatFloatFragment
import com.edu.classroom.im.ui.group.LiveGroupStudentChatFragment
import com.edu.classroom.im.ui.group.di.GroupChatToolsBarInjector
import com.edu.classroom.im.ui.group.di.GroupStudentChatFragmentInjector
import com.edu.classroom.im.ui.group.di.LiveGroupStudentChatFragmentInjector
import com.edu.classroom.im.ui.group.view.GroupChatToolsBar
import com.edu.classroom.pk.ui.injector.TrioPKSettleFragmentInjector
import com.edu.classroom.pk.ui.trisplit.minigroup.injector.TrisplitMiniGroupPKFragmentInjector
import com.edu.classroom.pk.ui.trisplit.minigroup.view.TrisplitMiniGroupPKFragment
import com.edu.classroom.pk.ui.view.TrioPKSettleFragment
import com.edu.classroom.quiz.api.QuizRepository
import com.edu.classroom.quiz.ui.LiveInteractiveQuizFragment
import com.edu.classroom.quiz.ui.di.LiveInteractiveQuizInjector
import com.edu.classroom.quiz.ui.normal.QuizStaticFragment
import com.edu.classroom.quiz.ui.normal.di.QuizStaticFragmentInjector
import com.edu.classroom.room.RoomContext
import com.edu.classroom.stimulate.common.api.GoldAnimFragmentInjector
import com.edu.classroom.stimulate.common.api.GroupGoldAnimFragmentInjector
import com.edu.classroom.stimulate.common.ui.GoldAnimFragment
import com.edu.classroom.stimulate.common.ui.GroupGoldAnimFragment
import com.edu.classroom.student.mic.CompeteMicComponentProvider
import com.edu.classroom.student.mic.CompeteMicSubcomponent
import com.edu.classroom.student.mic.SpeechMicComponent
import com.edu.classroom.student.mic.UserQualityComponent
import com.edu.classroom.survey.ui.LiveSurveyFragment
import com.edu.classroom.survey.ui.injection.LiveSurveyInjector
import com.edu.classroom.teach.ClassroomFragment
import com.edu.classroom.teach.LiveHostViews
import com.edu.classroom.teach.component.mask.trisplit.minigroup.di.EVTrisplitMiniGroupLiveMaskFragmentInjector
import com.edu.classroom.teach.component.mask.trisplit.minigroup.view.EVTrisplitMiniGroupLiveMaskFragment
import com.edu.classroom.teach.trisplit.group.live.di.DaggerStudentTrisplitMiniGroupLiveComponent
import com.edu.classroom.teach.widget.LeaveRoomDialog
import com.edu.classroom.teach.widget.RootDispatchLayout
import com.edu.classroom.teacher.GroupTeacherRtcFragment
import com.edu.classroom.teacher.inject.GroupTeacherRtcFragmentInjector
import com.edu.classroom.tools.api.provider.MarkResultReporter
import com.edu.classroom.tools.ballot.di.TrisplitGroupFragmentInjector
import com.edu.classroom.tools.ballot.ui.TrisplitGroupBallotFragment
import com.edu.classroom.tools.grouping.ui.GroupingFragment
import com.edu.classroom.tools.grouping.ui.GroupingFragmentInjector
import com.edu.classroom.tools.stopwatch.live.LiveStopwatchFragment
import com.edu.classroom.tools.stopwatch.live.injection.LiveStopwatchFragmentInjector
import com.edu.daliai.middle.R
import edu.drariza.common.FsmAuditRoomType
import edu.drariza.page.PageType
import java.util.Locale
import javax.inject.Inject
import kotlin.jvm.internal.Ref

/**
 * Student screen of a three-split mini-group live classroom: the group's courseware and board, the
 * group teacher's video and the group chat, under the mini-group mask. It is the injector of its
 * child fragments, which all draw from one shared component.
 */
class StudentTrisplitMiniGroupLiveFragment : ClassroomFragment(R.layout.fragment_student_trisplit_group_live),
    ClassGameInjector, CoursewareVideoInjector, GroupCourseWareFragmentInjector, BatterEnvelopeComponent,
    FixEnvelopeComponent, TriFeedbackFragmentInjector, AudioFollowFragmentInjector,
    GroupStudentChatFragmentInjector, GroupChatToolsBarInjector, LiveGroupStudentChatFragmentInjector,
    TrioPKSettleFragmentInjector, TrisplitMiniGroupPKFragmentInjector, LiveInteractiveQuizInjector,
    QuizStaticFragmentInjector, GoldAnimFragmentInjector, GroupGoldAnimFragmentInjector,
    CompeteMicComponentProvider, SpeechMicComponent, UserQualityComponent, LiveSurveyInjector,
    EVTrisplitMiniGroupLiveMaskFragmentInjector, GroupTeacherRtcFragmentInjector,
    TrisplitGroupFragmentInjector, GroupingFragmentInjector, LiveStopwatchFragmentInjector {

    /**
     * Read only through the lazy viewModel, so it has to be injected before the first viewModel
     * access.
     */
    @Inject
    lateinit var vmFactory: ViewModelFactory<StudentTrisplitMiniGroupLiveViewModel>

    /**
     * Handed to LiveHostViews.attachBoard together with the doodle container.
     */
    @Inject
    lateinit var boardManager: BoardObserver

    @Inject
    lateinit var roomManager: RoomContext

    /**
     * Its quizInfoData is combined with the page type to decide the quiz layer.
     */
    @Inject
    lateinit var quizManager: QuizRepository

    /**
     * Receives the "ppt_screenshot" and "ppt_mark" events.
     */
    @Inject
    lateinit var appLog: EventSink

    /**
     * Built on first access; the first access is in onAttach right after component.inject, because
     * reading the lateinit vmFactory any earlier throws UninitializedPropertyAccessException.
     */
    private val viewModel: StudentTrisplitMiniGroupLiveViewModel by lazy {
        ViewModelProviders.of(this, vmFactory).get(StudentTrisplitMiniGroupLiveViewModel::class.java)
    }

    /**
     * Scoped to this fragment and built in two levels: a classroom core component from the room
     * arguments inherited from ClassroomFragment, then this screen's component on top of it.
     */
    private val component by ScopedComponentFactory.scopedComponent(this) {
        val baseComponent = BaseComponent.ClassroomDiProvider.get()
        // The same user id goes into both builders, so both graphs see one user.
        val userId = ClassroomConfig2.get().accountInfo.userId()
        val classroomComponent = DaggerClassroomComponent2.builder()
            .setComponentModule(baseComponent)
            .bindRoomId(roomId)
            .bindSource(source)
            .bindClientType(clientType)
            .bindScene(scene)
            .bindUserId(userId)
            .bindAppId(ClassroomConfig2.get().appProperty.aid.toString())
            .build()
        // The lesson id is the "banke_id" entry of appLogCommonBundle, or an empty string when
        // that entry is missing.
        DaggerStudentTrisplitMiniGroupLiveComponent.builder()
            .setCoreComponent(classroomComponent)
            .setBaseComponent(baseComponent)
            .setClassroomType(classroomType)
            .setBundle(appLogCommonBundle)
            .setUserId(userId)
            .setLessonId(appLogCommonBundle.getString("banke_id") ?: "")
            .build()
    }

    /**
     * Each of these getters runs findViewById on every access and yields null while there is no
     * view (before onCreateView, after onDestroyView), which is why every use goes through ?.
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
     * Set before a capture starts and cleared in doFinally after success or error; both the
     * screenshot and the mark paths return early while it is set.
     */
    private var isInScreenshot = false
    /**
     * True from an audit Interrupt until a Recover; while it is true, the mask's screenshot and
     * mark clicks do nothing.
     */
    private var interrupted = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The token and the lowercased scene and classroom-type texts are written to the global
        // config before component.inject.
        ClassroomConfig2.get().setToken(token)
        ClassroomConfig2.get().setSceneText(scene.toString().toLowerCase(Locale.getDefault()))
        ClassroomConfig2.get().setClassroomTypeText(classroomType.toString().toLowerCase(Locale.getDefault()))
        // Must run before the next line, because that line's viewModel access reads vmFactory.
        component.inject(this)
        // When there is no room listener, nothing is registered.
        roomEventListener?.let { viewModel.registerRoomListener(it) }
        // The callback is enabled and tied to this fragment's lifecycle, so while the fragment is
        // alive, back opens the leave dialog instead of doing the default.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                showLeaveDialog()
            }
        })
    }

    /** Asks before leaving a running class; "keep going" logs the cancel and stays. */
    private fun showLeaveDialog() {
        val dialog = LeaveRoomDialog()
        // One holder supplies the right button's text and is also handed to KeepGoingAction, so
        // both use the same string object.
        val text = Ref.ObjectRef<String>().apply { element = getString(R.string.keep_going) }
        dialog.setTitle(getString(R.string.leave_companion_dialog_text))
        dialog.setLeftBtnText(getString(R.string.leave_dialog_leave))
        dialog.setRightBtnText(text.element)
        // Leaving finishes the whole activity, not only this fragment.
        dialog.setLeftBtnClickCallback { requireActivity().finish() }
        dialog.setRightBtnClickCallback(KeepGoingAction(dialog, this, text))
        // Shown through childFragmentManager under the "leave_dialog" tag.
        dialog.show(childFragmentManager, "leave_dialog")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The container is passed as a lambda, so it is looked up when the board needs it and may
        // be null.
        LiveHostViews.attachBoard(this, boardManager) { doodleContainer }
        // Depends on the mask fragment already being present under its tag; when it is absent,
        // initMask does nothing.
        initMask()
        // shouldConsumeTouch returns false, so the root never swallows touches; each event also
        // goes to the mask, when there is one.
        classroomRootView?.dispatchTouchEventListener = (object : RootDispatchLayout.TouchDispatchListener {
            override fun shouldConsumeTouch(): Boolean = false

            override fun onDispatchTouch(event: MotionEvent?) {
                getMaskFragment()?.handleRootViewTouchEvent(event)
            }
        })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Adding the view model as a lifecycle observer lets it follow this fragment's lifecycle
        // events; the observers below use viewLifecycleOwner, so they stop with the view.
        lifecycle.addObserver(viewModel)
        initLiveData()
    }

    private fun initLiveData() {
        viewModel.loading.observe(viewLifecycleOwner, Observer {
            // INVISIBLE instead of GONE keeps the spinner's space in the layout.
            loadingView?.visibility = if (it) View.VISIBLE else View.INVISIBLE
        })
        // Each error shows the retry view and sets a fresh listener: back finishes the activity,
        // and retry hides the view and calls enterRoom again, so another failure shows it again.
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
        // Interrupt sets the flag and shows a cover whose click finishes the activity; Recover
        // clears both; Close finishes at once; any other audit type changes nothing.
        viewModel.fsmAuditInfo.observe(viewLifecycleOwner, Observer {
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
        viewModel.pageType.observe(viewLifecycleOwner, Observer {
            // For example, PageTypeQuiz keeps the keynote visible, while any page type outside
            // these three hides it but keeps its space.
            keynoteContainer?.visibility = when (it) {
                PageType.PageTypeDefault, PageType.PageTypeQuiz, PageType.PageTypeFollow -> View.VISIBLE
                else -> View.INVISIBLE
            }
            // Both this observer and the one below call showQuizLayer with the latest value of the
            // other source, so the layer reflects whichever of the two changed last; either value
            // may be null.
            LiveHostViews.showQuizLayer(this, it, quizManager.quizInfoData.value)
        })
        quizManager.quizInfoData.observe(viewLifecycleOwner, Observer { LiveHostViews.showQuizLayer(this, viewModel.pageType.value, it) })
        viewModel.followVisible.observe(viewLifecycleOwner, Observer {
            // The value is compared with true, so a null value hides the follow view.
            if (it == true) LiveHostViews.showFollow(this) else LiveHostViews.hideFollow(this)
        })
        viewModel.markState.observe(viewLifecycleOwner, Observer {
            // A failure shows the server's tips; when the tips are empty, for example "", the
            // generic mark_fail text is shown instead.
            showToast(if (it.success) getString(R.string.mark_success) else it.tips.ifEmpty { getString(R.string.mark_fail) })
        })
    }


    private fun initMask() {
        val mask = getMaskFragment() ?: return
        // The mask gets a bitmap getter built on this fragment.
        mask.bitmapGetter = LayoutShotCapturer(this)
        mask.setOnScreenShotClick {
            // This return leaves the whole click handler, so no event is logged either.
            if (interrupted) return@setOnScreenShotClick
            classroomRootView?.let { root ->
                if (isInScreenshot) return@let
                isInScreenshot = true
                // A non-null result plays the success animation and an error plays the failure
                // one; disposables ties the subscription to this fragment.
                ScreenShotUtils.saveViewAsFile(root, true).doFinally { isInScreenshot = false }
                    .subscribeSingle(disposables, { mask.showScreenShotAnim(it != null) }, { mask.showScreenShotAnim(false) })
            }
            // Still logged when the capture was skipped by the running-flag check or a missing
            // root, because that return only leaves the let block.
            appLog.onEvent("ppt_screenshot")
        }
        mask.setOnMarkClick {
            if (interrupted) return@setOnMarkClick
            // Unlike the screenshot, which captures the whole root, marking captures only the
            // content layout.
            content?.let { handleMarkClick(it) }
        }
    }

    private fun handleMarkClick(view: View) {
        // A null bitmap and a failed capture end the same way: a mark_fail toast and a report of
        // -5.
        handleGetViewShot(view, onSuccess = { bitmap ->
            if (bitmap == null) {
                showToast(getString(R.string.mark_fail))
                MarkResultReporter.reportMarkResult(-5)
            } else {
                // Stamped with NtpClock time together with the room id.
                viewModel.uploadViewShot(roomId, NtpClock.currentTimeMillis(), bitmap)
                appLog.onEvent("ppt_mark")
            }
        }, onFail = {
            showToast(getString(R.string.mark_fail))
            MarkResultReporter.reportMarkResult(-5)
        })
    }

    /** One capture at a time; a call while one runs returns at once. */
    internal fun handleGetViewShot(view: View, onSuccess: (Bitmap?) -> Unit, onFail: () -> Unit) {
        // A second request while a capture runs is dropped without calling onSuccess or onFail.
        if (isInScreenshot) return
        isInScreenshot = true
        // doFinally clears the flag after both success and error, so a failed capture does not
        // block later ones.
        ScreenShotUtils.captureBitmapObservable(view).doFinally { isInScreenshot = false }
            .subscribeSingle(disposables, { onSuccess(it) }, { onFail() })
    }


    /**
     * The cast yields null when nothing carries the tag or the tagged fragment is of another type.
     */
    private fun getMaskFragment(): EVTrisplitMiniGroupLiveMaskFragment? =
        findFragmentByTag(getString(R.string.tag_fragment_mask)) as? EVTrisplitMiniGroupLiveMaskFragment

    /**
     * Null when safeFragmentManager gives no manager.
     */
    private fun findFragmentByTag(tag: String): Fragment? =
        LifecycleUtils.safeFragmentManager(this)?.findFragmentByTag(tag)

    private fun showToast(message: String) {
        // With no context, as after detach, the toast is dropped.
        context?.let { UiConfig.getInstance().toast.showToast(it, message) }
    }

    /**
     * Each child fragment or view that finds this fragment as its injector is injected from the
     * one shared component, so they all share its scoped objects.
     */
    override fun inject(fragment: ClassGameFragment) = component.inject(fragment)
    override fun inject(coursewareVideoFragment: CoursewareVideoFragment) = component.inject(coursewareVideoFragment)
    override fun inject(courseWareFragment: GroupCourseWareFragment) = component.inject(courseWareFragment)
    override fun inject(fragment: BatterEnvelopeFragment) = component.inject(fragment)
    override fun inject(fixEnvelopeFragment: FixEnvelopeFragment) = component.inject(fixEnvelopeFragment)
    override fun inject(fragment: TriFeedbackFragment) = component.inject(fragment)
    override fun inject(followFragment: AudioFollowFragment) = component.inject(followFragment)
    override fun inject(fragment: GroupStudentChatFloatFragment) = component.inject(fragment)
    override fun inject(toolsBar: GroupChatToolsBar) = component.inject(toolsBar)
    override fun inject(fragment: LiveGroupStudentChatFragment) = component.inject(fragment)
    override fun inject(fragment: TrioPKSettleFragment) = component.inject(fragment)
    override fun inject(fragment: TrisplitMiniGroupPKFragment) = component.inject(fragment)
    override fun inject(fragment: LiveInteractiveQuizFragment) = component.inject(fragment)
    override fun inject(fragment: QuizStaticFragment) = component.inject(fragment)
    override fun inject(fragment: GoldAnimFragment) = component.inject(fragment)
    override fun inject(fragment: GroupGoldAnimFragment) = component.inject(fragment)
    /**
     * Unlike the others, this hands out a builder of the compete-mic subcomponent, which lives
     * under the shared component.
     */
    override fun getCompeteMicBuilder(): CompeteMicSubcomponent.Builder = component.getCompeteMicBuilder()
    override fun inject(fragment: SpeechMicFragment) = component.inject(fragment)
    override fun inject(fragment: UserQualityFragment) = component.inject(fragment)
    override fun inject(fragment: LiveSurveyFragment) = component.inject(fragment)
    override fun inject(fragment: EVTrisplitMiniGroupLiveMaskFragment) = component.inject(fragment)
    override fun inject(fragment: GroupTeacherRtcFragment) = component.inject(fragment)
    /**
     * The nullable fragment is passed through to the component as it is.
     */
    override fun inject(ballotFragment: TrisplitGroupBallotFragment?) = component.inject(ballotFragment)
    override fun inject(groupingFragment: GroupingFragment) = component.inject(groupingFragment)
    override fun inject(fragment: LiveStopwatchFragment) = component.inject(fragment)
}
