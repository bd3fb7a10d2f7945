/*
 * Hosts the live room's interactive quiz page and, in a group quiz, the members' gesture
 * animations. After injection in onAttach, initView inflates the layout and binds the big Lottie
 * view and the per-member Lottie views to one GestureAnimator. onActivityCreated wires the view
 * model's selection and gesture streams, its gesture info and its group users into gesture
 * loading, state handling and the member animation row. Answers go from WebViewDynamicQuizView
 * through the QuizSubmitAdapter here into the view model, with the mini group attached when a
 * group id is set. Rx subscriptions and handler messages end with the view, and the coroutine
 * scope ends in onDestroy.
 */
package com.edu.classroom.quiz.ui

import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.airbnb.lottie.LottieAnimationView
import com.edu.classroom.ApertureProvider
import com.edu.classroom.base.ntp.NtpClock
import com.edu.classroom.base.ui.di.ScopedComponentFinder
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory
import com.edu.classroom.gesture.GestureAnimation
import com.edu.classroom.gesture.GroupAnimItem
import com.edu.classroom.gesture.manager.GestureView
import com.edu.classroom.gesture.model.GestureState2
import com.edu.classroom.gesture.model.StateCode
import com.edu.classroom.gesture.view.GestureAnimator
import com.edu.classroom.gesture.viewmodel.AnimationData
import com.edu.classroom.gesture.viewmodel.GestureUiData
import com.edu.classroom.gesture.viewmodel.GestureViewModel
import com.edu.classroom.message.fsm.FsmObservable
import com.edu.classroom.quiz.api.QuizLogger
import com.edu.classroom.quiz.api.model.QuizInfo
import com.edu.classroom.quiz.ui.di.LiveInteractiveQuizInjector
import com.edu.classroom.quiz.ui.manager.QuizControllerImpl
import com.edu.classroom.quiz.ui.normal.QuizLogger as QuizEventReporter
import com.edu.classroom.quiz.ui.widget.GestureTips
import com.edu.classroom.quiz.ui.widget.QuizModeListener
import com.edu.classroom.quiz.ui.widget.QuizSubmitAdapter
import com.edu.classroom.quiz.ui.widget.WebViewDynamicQuizView
import com.edu.classroom.tools.events.ListenerRegistry
import com.edu.classroom.user.api.UserInfoSource
import com.edu.daliai.middle.R
import edu.drariza.common.GestureType
import edu.drariza.common.GroupInfo
import edu.drariza.common.GroupType
import edu.drariza.quiz.QuestionMode
import edu.drariza.quiz.SubmitOptionResponse
import edu.drariza.quiz.SubmitQuizResponse
import edu.drariza.quiz.UserOptionAnswer
import edu.drariza.quiz.UserQuizAnswer
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext

/**
 * The interactive quiz of a live room: the quiz page the teacher starts, the student's answers
 * (alone, or for the mini group in a group quiz) sent to the room's quiz service, and in a group
 * quiz the members' hand gestures with the match animation.
 */
class LiveInteractiveQuizFragment : BaseInteractiveQuizFragment<LiveInteractiveQuizViewModel>(), CoroutineScope {

    /**
     * Filled by the LiveInteractiveQuizInjector component in onAttach, so no injected field may be
     * read before then; createQuizViewModel depends on this factory.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory<LiveInteractiveQuizViewModel>
    @Inject
    lateinit var apertureProvider: ApertureProvider
    @Inject
    lateinit var groupStateManager: FsmObservable
    @Inject
    lateinit var quizUIManager: QuizControllerImpl
    @Inject
    lateinit var userInfoManager: UserInfoSource
    @Inject
    lateinit var pkUIManager: ListenerRegistry
    @Inject
    lateinit var gestureManager: GestureView

    /**
     * Main-thread scope behind this fragment's CoroutineScope; it is cancelled only in onDestroy,
     * so its coroutines outlive a destroyed view.
     */
    private val scope = MainScope()
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    private val disposables = CompositeDisposable()
    private val animator = GestureAnimator()
    private var groupAnimContainer: LinearLayout? = null
    private var bigAnimView: LottieAnimationView? = null
    private var gestureTips: GestureTips? = null
    /**
     * Member animation slots in the order of the group's user ids, with one Lottie view each;
     * initView hands this same list object to animator, and bindGroupUsers changes it in place.
     */
    private val groupAnimItems = mutableListOf<GroupAnimItem<String, LottieAnimationView, Boolean>>()

    /** The gesture prompts and animations by gesture type, as the gesture panel loads them. */
    private var gestureUi: GestureViewModel? = null
    /**
     * Empty until the gesture view model exists, so gesture lookups before onActivityCreated find
     * no data.
     */
    val uiDataMap: Map<Int, GestureUiData>
        get() = gestureUi?.promptsByGesture ?: emptyMap()

    /**
     * Bound to the main looper; onDestroyView removes its messages with what 0.
     */
    internal val mHandler = MatchHandler(this, Looper.getMainLooper())
    var isMatched = false
    var currentState: GestureState2? = null
    val currentUsersState = ArrayList<Triple<String, AnimationData?, Boolean>>()
    /**
     * NTP time at which the last big match animation ended, set in startBigAnim's end callback; 0
     * until one has run.
     */
    var lastAnimEndTime = 0L
    /**
     * Set once in handleStateChanged and never reset here, so the gesture tips show at most once
     * per fragment.
     */
    var tipsShowed = false
    /**
     * Here only closeCameraOffTips writes it, clearing it to false.
     */
    var cameraOffTipsShowed = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Runs after super.onAttach and before any @Inject field is used.
        ScopedComponentFinder.find(LiveInteractiveQuizInjector::class.java, this).inject(this)
    }

    override fun initView(inflater: LayoutInflater, container: ViewGroup?) {
        rootView = inflater.inflate(R.layout.live_interactive_quiz_fragment, container, false) as ConstraintLayout
        dynamicQuizView = rootView?.findViewById(R.id.dynamic_quiz_view)
        // No quiz yet: the screen under the quiz takes the touches until one shows.
        showRoot(false)
        groupAnimContainer = rootView?.findViewById(R.id.quiz_group_anim_container)
        bigAnimView = rootView?.findViewById(R.id.quiz_gesture_big_anim)
        gestureTips = rootView?.findViewById(R.id.quiz_gesture_tips)
        // The big view is bound as the student's animation; its clear cancels the running Lottie
        // animation.
        bigAnimView?.let { view ->
            animator.bindStudentView(view, object : GestureAnimation {
                override fun getAnimationView(): LottieAnimationView = view
                override fun clear() {
                    view.cancelAnimation()
                }
            })
        }
        animator.setGroupAnimList(groupAnimItems)
    }

    /**
     * ViewModelProviders scopes the view model to this fragment, so it survives the view being
     * recreated.
     */
    override fun createQuizViewModel(): LiveInteractiveQuizViewModel =
        ViewModelProviders.of(this, viewModelFactory).get(LiveInteractiveQuizViewModel::class.java)

    override fun onActivityCreated(bundle: Bundle?) {
        super.onActivityCreated(bundle)
        // Observers tied to viewLifecycleOwner stop with the view rather than with the fragment.
        viewModel.initObserver(viewLifecycleOwner)
        gestureUi = GestureViewModel(gestureManager)
        // Each selection emission reloads the prompts and animations of the supported gestures
        // into gestureUi.
        disposables.add(viewModel.selectionSubject.subscribe { gestureUi?.loadSupportedGestures(it, requireContext()) })
        disposables.add(viewModel.gestureSubject.subscribe(GestureStateConsumer(this)))
        viewModel.gestureInfo.observe(viewLifecycleOwner, GroupGestureObserver(this))
        // Users without basic info are dropped, so the animation row follows the remaining ids
        // only.
        viewModel.groupUsersLiveData.observe(viewLifecycleOwner, Observer { users ->
            bindGroupUsers(users.mapNotNull { it.user_basic_info?.user_id })
        })
    }

    override fun createQuizViewListeners() {
        dynamicQuizView?.quizViewListener = object : QuizSubmitAdapter() {
            override fun submitQuiz(answer: UserQuizAnswer, isAutoSubmit: Boolean, isForceSubmit: Boolean, timestamp: Long): Single<SubmitQuizResponse>? {
                // The answer goes with the mini group from groupInfos (null outside a group) and
                // the force flag; the timestamp argument is the time since the quiz was shown, as
                // WebViewDynamicQuizView measures it.
                return viewModel.submitQuizAnswer(answer, groupInfos(), isForceSubmit, timestamp)
            }

            override fun submitOption(quizId: String, questionId: String, answer: Map<String, UserOptionAnswer>): Single<SubmitOptionResponse>? {
                // Option answers are sent only inside a group; without a group id this returns
                // null, which WebViewDynamicQuizView reports to the page as a failed submit.
                val groupId = viewModel.groupId ?: return null
                return viewModel.submitOptionAnswer(quizId, questionId, answer, groupId)
            }

            override fun onInactive(quizInfo: QuizInfo?, inactiveMethod: String) {
                QuizEventReporter.reportQuizShown(appLog, quizInfo, inactiveMethod)
            }

            override fun onQuizSubmitted(quizInfo: QuizInfo?, baseResponse: SubmitQuizResponse, isForceClose: Boolean) {
                QuizLogger.logDebug("LiveInteractiveQuizFragment#onQuizSubmitted force:$isForceClose")
                // The quiz controller hears of completion before the submit is reported.
                quizUIManager.notifyCompleted()
                QuizEventReporter.reportSubmitQuiz(appLog, quizInfo, baseResponse, isForceClose, dynamicQuizView?.inactiveMethod ?: "")
            }
        }
        dynamicQuizView?.visibleChangeListener = object : QuizModeListener {
            override fun onModeChanged(recommend: Boolean, mode: QuestionMode) {
                // While the quiz page shows (recommend true), the quiz controller's UI is hidden
                // and the root takes the touches; when the page hides, the reverse holds.
                quizUIManager.setVisibility(if (recommend) View.GONE else View.VISIBLE)
                showRoot(recommend)
                quizViewVisibleChangeListener?.onModeChanged(recommend, mode)
            }
        }
    }

    override fun handleQuizInfoChange(quizInfo: QuizInfo?) {
        // Only a valid interactive quiz is bound; any other info, null included, drops the web
        // view and hides the quiz.
        if (quizInfo != null && quizInfo.isInteractive() && !quizInfo.isInvalid()) {
            dynamicQuizView?.bindQuiz(roomId, quizInfo)
        } else {
            dynamicQuizView?.applyWebViewSettings()
        }
    }

    /** In a group quiz the answer goes for the student's mini group. */
    private fun groupInfos(): List<GroupInfo>? = viewModel.groupId?.takeIf { it.isNotEmpty() }?.let {
        // A null or empty group id gives null, so the submit carries no group; otherwise it
        // carries one mini-group entry.
        listOf(GroupInfo.Builder().group_id(it).group_type(GroupType.GroupTypeMiniGroup).build())
    }

    private fun bindGroupUsers(userIds: List<String>) {
        val container = groupAnimContainer ?: return
        // The same ids in the same order keep the existing views and their animations; any change
        // rebuilds the whole row, so [a, b] becoming [b, a] rebuilds.
        if (groupAnimItems.map { it.first } == userIds) return
        container.removeAllViews()
        groupAnimItems.clear()
        userIds.forEach { uid ->
            val view = LottieAnimationView(container.context).apply { visibility = View.GONE }
            container.addView(view, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f))
            // The third value starts false for every member.
            groupAnimItems.add(GroupAnimItem(uid, view, false))
        }
    }

    fun handleStateChanged(state: GestureState2) {
        currentState = state
        // A lost connection hides all member animations and the tips, and skips the tips check.
        if (!state.isConnected) {
            hideAllGroupAnim {}
            hideGestureTips()
            return
        }
        // The tips appear on the first connected ON_OFF state and never again for this fragment.
        if (!tipsShowed && state.stateCode == StateCode.ON_OFF) {
            tipsShowed = true
            gestureTips?.setTipText(R.string.quiz_gesture_tips)
            gestureTips?.visibility = View.VISIBLE
        }
    }

    fun startGroupAnim(userId: String, gestureType: GestureType?, isSelf: Boolean) {
        // A null gesture type, or one missing from uiDataMap, passes null animation data to the
        // animator.
        animator.showGroupAnim(userId, gestureType?.let { uiDataMap[it.value]?.teacherAnimData }, isSelf)
    }

    fun hideGroupAnim(userId: String) {
        animator.hideGroupAnim(true, userId)
    }

    fun startAllGroupAnim(users: ArrayList<Triple<String, AnimationData?, Boolean>>, callback: () -> Unit) {
        animator.showAllGroupAnims(users, callback)
    }

    fun hideAllGroupAnim(callback: () -> Unit) {
        animator.hideAllGroupAnims(true, callback)
    }

    /** The match animation of the gesture the group made together. */
    fun startBigAnim(state: GestureState2) {
        // While animator reports a big animation running, the call is dropped, not queued; the end
        // callback below clears the flag.
        if (animator.isBigAnimating) return
        // No gesture type, or no loaded data for it, means no animation.
        val data = state.gestureType?.let { uiDataMap[it.value] } ?: return
        animator.showBigAnim(data.bigAnimData, {
            animator.isBigAnimating = false
            // The end time comes from the NTP clock, the same clock as currentTime.
            lastAnimEndTime = currentTime()
        })
    }

    /**
     * Reads the NTP clock rather than the device clock.
     */
    fun currentTime(): Long = NtpClock.currentTimeMillis()

    fun closeCameraOffTips() {
        cameraOffTipsShowed = false
    }

    fun hideGestureTips() {
        gestureTips?.visibility = View.GONE
    }

    override fun onDestroyView() {
        // Pending what-0 match messages are dropped and the Rx subscriptions stopped, so neither
        // reaches views that are gone.
        mHandler.removeMessages(0)
        // clear rather than dispose keeps the container usable when onActivityCreated subscribes
        // again for a new view.
        disposables.clear()
        super.onDestroyView()
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    /** The least time in ms from the end of one match animation to the next. */
    val MATCH_TRIGGER_INTERVAL = 1000L
}
