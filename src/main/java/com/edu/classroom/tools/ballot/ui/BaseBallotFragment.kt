/*
 * Runs a classroom ballot panel inside a fragment. It observes the view model's ballot state and
 * statistics and maps each BallotState to begin, end, close or hide handling. Subclasses build the
 * views, options, animators and result display through abstract hooks, while this base keeps the
 * shared flags, the current ballot id and the chosen option. Submissions and detail requests go
 * through the view model, and their callbacks update ifSelected and the option display. On close,
 * the shared show animator plays in reverse and state is reset when it ends; when the view is
 * destroyed, the animators are cancelled.
 */
package com.edu.classroom.tools.ballot.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Interpolator
import android.widget.RelativeLayout
import android.widget.Space
import android.widget.TextView
import androidx.core.view.animation.PathInterpolatorCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.airbnb.lottie.LottieAnimationView
import com.bytedance.common.utility.n
import com.edu.classroom.base.event.EventSink
import com.edu.classroom.base.ntp.NtpClock
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory
import com.edu.classroom.core.Scene
import com.edu.classroom.tools.ballot.BallotCloseState
import com.edu.classroom.tools.ballot.BallotHideState
import com.edu.classroom.tools.ballot.BallotState
import com.edu.classroom.tools.ballot.EndState
import com.edu.classroom.tools.ballot.StartState
import com.edu.classroom.tools.ui.BallotViewModel
import com.edu.daliai.middle.ResourceIds
import edu.drariza.ballot.BallotStatistic
import javax.inject.Inject

/**
 * onCreateView calls initData before initView and returns ballotView, so initView must assign
 * ballotView. Observation starts in onViewCreated, where viewLifecycleOwner is available.
 */
abstract class BaseBallotFragment : Fragment() {

    @Inject
    lateinit var scene: Scene

    @Inject
    lateinit var logger: EventSink

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<BallotViewModel>

    /**
     * Resolved lazily, on first use in initLiveData, so viewModelFactory must be injected before
     * onViewCreated.
     */
    private val viewModel: BallotViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(BallotViewModel::class.java)
    }

    /**
     * Set true when the ballot ends or a submit or detail request succeeds, and false on failure,
     * hide or close.
     */
    var ifSelected: Boolean? = false
    /**
     * This class only clears the flag. onEnd and onClose branch on it, so the code that shows the
     * options has to set it to true.
     */
    var ifShown = false
    var ifShownProgress = false

    /**
     * -1 means no option chosen. resetBallotState puts it back, and submitBallot sends it as a
     * one-item list.
     */
    var selectOption = -1

    var ballotView: View? = null
    var balletOption: RelativeLayout? = null

    var resultList = mutableListOf<TextView>()
    var buttonList = mutableListOf<ViewGroup>()
    var progressAnimatorList = mutableListOf<Animator>()
    var baseHeightSpace: Space? = null

    var ballotOptionWidth = 0
    private var ballotId: String? = ""

    var ballotAnimator: ValueAnimator? = null
    var resultAnimator: ValueAnimator? = null

    /**
     * Cubic curve through control points (0.34, 0.69) and (0.1, 1). It climbs quickly and then
     * eases into the final value.
     */
    val bezierInterpolator: Interpolator = PathInterpolatorCompat.create(0.34f, 0.69f, 0.1f, 1f)

    /**
     * NTP time in milliseconds when the current ballot began. submitBallot uses it to measure
     * answer duration.
     */
    private var startTs = 0L
    var singleBallotOptionHeight = 0
    var minWidth = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        initData()
        initView(inflater, container)
        return ballotView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initLiveData()
    }

    abstract fun initData()

    abstract fun createResultAnimation(balletOption: RelativeLayout): ValueAnimator

    abstract fun createBallotAnimator()

    abstract fun initView(inflater: LayoutInflater, container: ViewGroup?)

    private fun initLiveData() {
        viewModel.statistics.observe(viewLifecycleOwner, Observer { statistics ->
            showBallotResult(statistics)
        })
        viewModel.stateData.observe(viewLifecycleOwner, Observer { state ->
            onRecordState(state)
        })
    }

    /**
     * Any state that is not one of the four known types is handled as a hide.
     */
    private fun onRecordState(state: BallotState) {
        when (state) {
            is StartState -> {
                onBegin(state)
            }
            is EndState -> {
                onEnd(state)
            }
            is BallotCloseState -> {
                onClose()
            }
            is BallotHideState -> {
                onHide()
            }
            else -> onHide()
        }
    }

    /**
     * onHide runs first, which clears the flags and removes the previous ballot's option views.
     * The container is then set INVISIBLE, which keeps its layout space while the new options are
     * added.
     */
    private fun onBegin(startState: StartState) {
        BallotLogger.i("onBegin")
        onHide()
        ballotId = startState.ballotId
        startTs = NtpClock.now()
        balletOption?.visibility = View.INVISIBLE
        // The animator is created once and reused, so createBallotAnimator must assign
        // ballotAnimator. Otherwise it is rebuilt on every state.
        if (ballotAnimator == null) {
            createBallotAnimator()
        }
        addOptions(startState.optionCount)
    }

    private fun onEnd(endState: EndState) {
        BallotLogger.i("onEnd")
        ifSelected = true
        ballotId = endState.ballotId
        if (ballotAnimator == null) {
            createBallotAnimator()
        }
        if (!ifShown) {
            BallotLogger.i("onEnd no show option")
            balletOption?.visibility = View.INVISIBLE
            // Options are not on screen yet: show the result once they have animated in
            ballotAnimator?.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    BallotLogger.i("addoptions onanimationend")
                    endState.ballotStatistic?.let { showBallotResult(it) }
                    onSelectOptions(endState.selectOptions)
                    // Removing the listeners makes this one-shot, but it also drops any other
                    // listeners on ballotAnimator.
                    ballotAnimator?.removeAllListeners()
                }
            })
            // The listener is registered before addOptions, so the result appears on the next end
            // of ballotAnimator, whatever starts it.
            addOptions(endState.optionCount)
            balletOption?.visibility = View.VISIBLE
        } else {
            BallotLogger.i("onEnd show option")
            balletOption?.visibility = View.VISIBLE
            endState.ballotStatistic?.let { showBallotResult(it) }
            onSelectOptions(endState.selectOptions)
        }
    }

    /**
     * Closing a panel that is not shown does nothing.
     */
    private fun onClose() {
        if (!ifShown) {
            return
        }
        BallotLogger.i("onClose")
        // The result animation is built only once, and only after the container has been laid out
        // with a non-zero width.
        if (balletOption != null && resultAnimator == null && balletOption!!.width > 0) {
            resultAnimator = createResultAnimation(balletOption!!)
        }
        if (ballotAnimator == null) {
            createBallotAnimator()
        }
        // State is reset only after the reversed show animation finishes, so the options stay
        // visible while they animate out.
        ballotAnimator?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                ifShown = false
                ifShownProgress = false
                ifSelected = false
                resultList.clear()
                buttonList.clear()
                ballotAnimator?.removeAllListeners()
                resetBallotState()
            }
        })
        ballotAnimator?.reverse()
        resultAnimator?.start()
    }

    /**
     * Unlike onClose, this resets at once with no animation.
     */
    private fun onHide() {
        BallotLogger.i("onHide")
        ifShown = false
        ifShownProgress = false
        ifSelected = false
        resultList.clear()
        buttonList.clear()
        resetBallotState()
    }

    abstract fun showBallotResult(ballotStatistic: BallotStatistic)

    abstract fun addOptions(optionCount: Int)

    abstract fun onSelectOptions(option: Int)

    abstract fun getResource(now: Int): Int

    open fun showOptions() {
        BallotLogger.i("showOptions")
        logger.onEvent("show_ballot", Bundle().apply {
            putString("question_id", ballotId)
            putBoolean("is_replay", false)
        })
    }

    /**
     * Requests the ballot detail for option id. On failure it shows an error toast and clears the
     * selection with -1, but only while the activity is still alive.
     */
    fun getBallotStatistic(id: Int, selectedProgressBar: LottieAnimationView) {
        BallotLogger.i("getBallotStatistic")
        ballotId?.let { viewModel.getBallotDetail(it, id, onSuccess = {
            selectedProgressBar.visibility = View.INVISIBLE
            ifSelected = true
            BallotLogger.i("getBallot success")
        }, onError = { e ->
            n.a(activity, ResourceIds.StringIds.classroom_submit_error)
            ifSelected = false
            selectedProgressBar.visibility = View.INVISIBLE
            if (!isActivityInvalid(activity)) {
                onSelectOptions(-1)
            }
            BallotLogger.e("getBallot error", e)
        }) }
    }

    fun submitBallot(selectedProgressBar: LottieAnimationView, id: Int) {
        BallotLogger.i("submitBallot $selectOption")
        // Whole seconds since onBegin, truncated by integer division. For example, 12,500 ms gives
        // 12.
        val duration = (NtpClock.now() - startTs) / 1000
        logger.onEvent("submit_ballot", Bundle().apply {
            putString("question_id", ballotId)
            putLong("duration", duration)
            putString("submit_way", "initiative")
            putBoolean("is_replay", false)
        })
        ballotId?.let {
            // The server receives selectOption, while the display on success uses the id argument.
            // On error the display is cleared with -1.
            viewModel.submitBallot(it, listOf(selectOption), {
                ifSelected = true
                if (!isActivityInvalid(activity)) {
                    onSelectOptions(id)
                }
                BallotLogger.i("submitBallot success")
                selectedProgressBar.visibility = View.INVISIBLE
            }, onError = { e ->
                n.a(activity, ResourceIds.StringIds.classroom_submit_error)
                ifSelected = false
                if (!isActivityInvalid(activity)) {
                    onSelectOptions(-1)
                }
                BallotLogger.e("submitBallot error", e)
                selectedProgressBar.visibility = View.INVISIBLE
            })
        }
    }

    /**
     * Removes every option view and clears the chosen option. Callers clear the flag and list
     * state themselves.
     */
    private fun resetBallotState() {
        balletOption?.removeAllViews()
        selectOption = -1
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // resultAnimator is set to null so the next onClose builds it against the new view's
        // container.
        cancelAnimator(resultAnimator)
        resultAnimator = null
        cancelAnimator(ballotAnimator)
    }

    /**
     * Listeners are removed before cancel, so cancelling does not fire onAnimationEnd callbacks
     * that would reset state on a destroyed view.
     */
    private fun cancelAnimator(animator: Animator?) {
        animator?.removeAllListeners()
        animator?.cancel()
    }

    /**
     * Callbacks use this check to avoid touching the UI once the host activity is gone or
     * finishing.
     */
    private fun isActivityInvalid(activity: Activity?): Boolean {
        return activity == null || activity.isFinishing || activity.isDestroyed
    }
}
