/*
 * Shows a classroom vote panel with options A to D and drives it from vote states delivered
 * through VoteViewModel's LiveData. onRecordState routes each state: a start state resets and
 * shows the panel, an end state reveals the right and chosen answers, a close state hides it and
 * may auto-submit, and a hide state just hides it. Selection, submission and answer display share
 * selectOption, rightOption, isSubmitted and ifShown; destroy resets the per-vote fields after a
 * close or hide. Injection in onAttach must happen before onActivityCreated, which builds the view
 * model and wires the views.
 */
package com.edu.classroom.vote.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnticipateOvershootInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.bytedance.common.utility.n
import com.edu.classroom.base.config.GuestConfig
import com.edu.classroom.base.event.EventSink
import com.edu.classroom.base.network.ApiServerException
import com.edu.classroom.base.ntp.NtpClock
import com.edu.classroom.base.player.SoundPlayer
import com.edu.classroom.base.ui.di.ScopedComponentFinder
import com.edu.classroom.base.ui.utils.TouchAreaUtils
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory
import com.edu.classroom.base.ui.widget.ButtonLoadingView
import com.edu.classroom.core.Scene
import com.edu.classroom.vote.EndState
import com.edu.classroom.vote.StartState
import com.edu.classroom.vote.VoteCloseState
import com.edu.classroom.vote.VoteHideState
import com.edu.classroom.vote.VoteState
import com.edu.classroom.vote.api.VoteReporter
import com.edu.classroom.vote.ui.viewmodel.VoteViewModel
import com.edu.classroom.vote.ui.di.VoteComponent
import com.edu.daliai.middle.R
import io.reactivex.disposables.CompositeDisposable

import edu.drariza.common.InteractiveScene

import javax.inject.Inject

class VoteFragment : Fragment() {

    /**
     * Option number of the correct answer, 1 to 4 for A to D; 0 means none is known.
     */
    private var rightOption = 0//正确选项
    var roomId: String = ""
    private var voteId: String? = null
    /**
     * Option the user picked, 1 to 4; 0 means nothing is selected yet, which showAnswers treats as
     * a missed answer.
     */
    private var selectOption = 0
    private var isShrink = false
    lateinit var rootView: View
    /**
     * True once a start or end state has set up the panel for the current vote; onEnd uses it to
     * skip re-initialising, and destroy clears it.
     */
    private var ifShown = false

    //startVote to SubmitVote Duration
    private var startvoteTs = 0L

    @Inject
    lateinit var logger: EventSink

    @Inject
    lateinit var scene: Scene

    /**
     * Once true, option clicks are ignored.
     */
    private var isSubmitted = false
    /**
     * Indexed by option number: index 0 is a filler entry so A to D sit at 1 to 4, and every loop
     * starts at 1.
     */
    private val optionViews = ArrayList<TextView>()
    private var shrinkAnimation: ObjectAnimator? = null
    private var btnShrink: ImageView? = null
    private var btnVoteSubmit: TextView? = null
    private var ivAnswerStatus: ImageView? = null
    private lateinit var viewModel: VoteViewModel
    private var compositeDisposable = CompositeDisposable()
    private var voteLoadingView: ButtonLoadingView? = null

    private var voteListener: VoteListener? = null

    private var playbackMode = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = arguments
        // Defaults to an empty string when absent; onBegin later overwrites it with the room id
        // from the start state.
        roomId = arguments?.getString("roomId") ?: ""
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.vote_fragment, container, false)
        return rootView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // init needs voteViewModelFactory, which is injected in onAttach, and it observes
        // viewLifecycleOwner, so it must run after the view exists; LiveData only delivers once
        // that lifecycle is started, so the fields set below are ready before the first state
        // arrives.
        init()
        playbackMode = scene == Scene.Playback
        voteLoadingView = requireView().findViewById(R.id.vote_btn_submit_loading)
        optionViews.add(requireView().findViewById(R.id.vote_option_a))
        // Filler at index 0, added so that option numbers match list indices.
        optionViews.add(requireView().findViewById(R.id.vote_option_a))
        optionViews.add(requireView().findViewById(R.id.vote_option_b))
        optionViews.add(requireView().findViewById(R.id.vote_option_c))
        optionViews.add(requireView().findViewById(R.id.vote_option_d))
        // i doubles as the option number passed to onSelectOptions, e.g. tapping the third entry
        // selects 3, option B.
        for (i in 1 until optionViews.size) {
            TouchAreaUtils.expandTouchAreaByDefault(optionViews[i])
            optionViews[i].setOnClickListener { v ->
                if (isSubmitted) {
                    return@setOnClickListener
                }
                onSelectOptions(i)
                // 点击动画
                v.scaleX = 0.9f
                v.scaleY = 0.9f
                v.animate().scaleX(1f).scaleY(1f).setDuration(200).start()
            }
        }
        // Slides the whole panel left by the amount n.a returns for 370; start collapses it and
        // reverse brings it back to 0.
        shrinkAnimation = ObjectAnimator.ofFloat(
            requireView().findViewById(R.id.voteView),
            "translationX",
            0f,
            -n.a(context, 370.0f)
        )
        shrinkAnimation!!.interpolator = AnticipateOvershootInterpolator(0.8f)
        shrinkAnimation!!.setDuration(300)
        // The shrink button is disabled while the slide runs and re-enabled here, with its arrow
        // chosen from the final isShrink state so it points the way the next tap will move the
        // panel.
        shrinkAnimation!!.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                btnShrink?.isEnabled = true
                btnShrink?.setImageResource(if (isShrink) R.drawable.teach_vote_triangle_right else R.drawable.teach_vote_triangle_left)
            }
        })

        btnShrink = requireView().findViewById(R.id.vote_shrink_btn)
        TouchAreaUtils.expandTouchAreaByDefault(btnShrink!!)
        btnShrink?.setOnClickListener {
            // The flag flips before the animation starts so showStretchAnimation picks the
            // direction from the new state.
            isShrink = !isShrink
            showStretchAnimation()
        }

        btnVoteSubmit = requireView().findViewById(R.id.vote_btn_submit)
        btnVoteSubmit?.setOnClickListener {
            // voteId is null before the first start state and after destroy, so taps then do
            // nothing.
            if (voteId != null) {
                submitVote(true, voteId!!)
            }
        }

        ivAnswerStatus = requireView().findViewById(R.id.vote_answer_status)
        // Posted so it runs after layout, when measured sizes exist; half of each size makes the
        // scale animations grow from the centre, e.g. a width of 120 gives pivotX 60.
        requireView().findViewById<RelativeLayout>(R.id.voteView).post {
            ivAnswerStatus?.apply {
                pivotX = (this.measuredWidth shr 1).toFloat()
                pivotY = (this.measuredHeight shr 1).toFloat()
            }
            // 测量完成后把缩放中心设为各选项的中心
            for (i in 1 until optionViews.size) {
                optionViews[i].pivotX = (optionViews[i].measuredWidth shr 1).toFloat()
                optionViews[i].pivotY = (optionViews[i].measuredHeight shr 1).toFloat()
            }
        }
        // 消费面板上的点击事件
        requireView().findViewById<RelativeLayout>(R.id.voteView)
            .setOnClickListener { }
        // INVISIBLE rather than GONE keeps the panel in layout, so the posted pivot code above
        // gets real measurements while nothing is shown.
        requireView().findViewById<RelativeLayout>(R.id.voteView).visibility = View.INVISIBLE
    }

    private fun init() {
        viewModel =
            ViewModelProviders.of(this, voteViewModelFactory).get(VoteViewModel::class.java)
                .apply {
                    this.voteStateLiveData().observe(viewLifecycleOwner, Observer<VoteState> {
                        onRecordState(it)
                    })
                    val act =
                        GuestConfig.Builder()
                            .apply { guestEnabled = true; hostEnabled = false }
                            .build()
                    // Passes a config with guest enabled and host disabled to the view model.
                    this.setConfig(act)
                }
    }

    private fun onRecordState(it: VoteState) {
        // Unknown state types are treated like a hide.
        when (it) {
            is StartState -> onBegin(it)
            is EndState -> onEnd(it)
            is VoteCloseState -> onClose()
            is VoteHideState -> onHide()
            else -> onHide()
        }
    }

    @Inject
    lateinit var voteViewModelFactory: ViewModelFactory<VoteViewModel>

    fun onEnd(state: EndState) {
        // Takes the first reported selection, or 0 when the end state has none, before either
        // branch below uses it.
        selectOption = state.selectOptions?.get(0) ?: 0

        // In this case rightOption keeps the value from onBegin unless the end state carries one.
        if (ifShown) {
            // 已经展示过，直接展示答案
            state.rightOption?.get(0)?.let { rightOption = it }
            // Locks the options before the answers are drawn.
            isSubmitted = true
            showAnswers(state.withAnim)
            return
        }
        // Applies the reported selection through onSelectOptions so the highlight and playback
        // report match a normal tap.
        state.selectOptions?.get(0)?.let {
            onSelectOptions(it)
        }
        rightOption = state.rightOption?.get(0) ?: 0
        ifShown = true
        btnVoteSubmit?.visibility = View.VISIBLE

        // From here the panel is reset as in onBegin, but isSubmitted ends true so the options
        // stay locked while the answers are shown.
        ivAnswerStatus?.visibility = View.INVISIBLE
        btnShrink?.setImageResource(R.drawable.teach_vote_triangle_left)
        btnShrink?.isEnabled = true
        btnVoteSubmit?.visibility = View.VISIBLE
        btnVoteSubmit?.isEnabled = false
        isShrink = false
        if (shrinkAnimation != null) {
            shrinkAnimation!!.cancel()
            // cancel leaves translationX wherever the slide stopped, so it is reset to show the
            // panel fully expanded.
            requireView().findViewById<RelativeLayout>(R.id.voteView).translationX = 0f
        }
        isSubmitted = true
        requireView().findViewById<RelativeLayout>(R.id.voteView).visibility = View.VISIBLE

        showAnswers(state.withAnim)
    }

    private fun onHide() {
        requireView().findViewById<RelativeLayout>(R.id.voteView).visibility = View.GONE
        destroy()
    }

    /**
     * Starts a new vote: stores its ids, clears any selection, expands the panel with the submit
     * button disabled until an option is chosen, reports the view, and records the start time.
     */
    private fun onBegin(state: StartState) {
        roomId = state.roomId
        voteId = state.voteId

        rightOption = state.rightOption?.get(0) ?: 0
        // Option 0 matches no list index, so this clears every highlight without enabling submit.
        onSelectOptions(0)
        ifShown = true
        btnVoteSubmit?.visibility = View.VISIBLE
        ivAnswerStatus?.visibility = View.INVISIBLE
        btnShrink?.setImageResource(R.drawable.teach_vote_triangle_left)
        btnShrink?.isEnabled = true
        btnVoteSubmit?.visibility = View.VISIBLE
        btnVoteSubmit?.isEnabled = false
        isShrink = false
        if (shrinkAnimation != null) {
            shrinkAnimation!!.cancel()
            requireView().findViewById<RelativeLayout>(R.id.voteView).translationX = 0f
        }
        // Unlocks option clicks for the new vote.
        isSubmitted = false

        VoteReporter.logShowVoteView(voteId!!)
        // 数据上报
        logger.onEvent(
            "show_vote", Bundle().apply {
                putString("vote_id", voteId)
                putBoolean("is_replay", playbackMode)
            }
        )
        // NtpClock is used here and in submitVote so the duration comes from the same clock.
        this.startvoteTs = NtpClock.currentTimeMillis()
        requireView().findViewById<RelativeLayout>(R.id.voteView).visibility = View.VISIBLE
    }

    /**
     * Hides the panel when the vote closes and, outside playback, submits a chosen but unsent
     * option as a passive submission before clearing the vote.
     */
    private fun onClose() {
        VoteReporter.logHideVoteView(voteId ?: "")
        requireView().findViewById<RelativeLayout>(R.id.voteView).visibility = View.GONE
        // Skipped when nothing was chosen, when the user already submitted, or in playback.
        if (!isSubmitted && selectOption != 0 && !playbackMode) {
            voteId?.let { submitVote(false, it) }
        }
        destroy()
    }

    /**
     * Colours each option and sets the status icon by comparing selectOption with rightOption.
     * E.g. right 2, selected 3: B gets the right background, C the wrong one, the icon shows
     * wrong, and with animation the error sound plays.
     */
    private fun showAnswers(withAnim: Boolean) {
        btnVoteSubmit?.visibility = View.GONE
        ivAnswerStatus?.visibility = View.VISIBLE
        if (withAnim) {
            ivAnswerStatus?.scaleX = 0f
            ivAnswerStatus?.scaleY = 0f
            ivAnswerStatus?.animate()?.apply {
                scaleX(1f)
                scaleY(1f)
                setDuration(300)
                setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        // No sound is played when nothing was selected.
                        if (selectOption > 0) {
                            if (rightOption == selectOption) {
                                SoundPlayer.getInstance().play(R.raw.vote_right)
                            } else {
                                SoundPlayer.getInstance().play(R.raw.vote_error)
                            }
                        }
                    }
                })
            }?.start()
        } else {
            ivAnswerStatus?.scaleX = 1f
            ivAnswerStatus?.scaleY = 1f
        }
        for (i in 1 until optionViews.size) {
            optionViews[i].isSelected = false
            // The right answer is checked first, so a correct pick shows only the right
            // background.
            if (i == rightOption) {
                optionViews[i].setBackgroundResource(R.drawable.courseware_option_right_bg)
                optionViews[i].setTextColor(Color.WHITE)
            } else if (i == selectOption) {
                optionViews[i].setBackgroundResource(R.drawable.courseware_option_wrong_bg)
                optionViews[i].setTextColor(Color.WHITE)
            } else {
                optionViews[i].setBackgroundResource(R.drawable.courseware_option_bg)
                optionViews[i].setTextColor(
                    resources
                        .getColor(R.color.classroom_font_color_f0)
                )
            }
        }


        // 0 means no selection, giving the missed icon.
        if (selectOption <= 0) {
            ivAnswerStatus?.setImageResource(R.drawable.courseware_answer_miss_icon)
        } else {
            if (rightOption == selectOption) {
                ivAnswerStatus?.setImageResource(R.drawable.courseware_answer_right_icon)
            } else {
                ivAnswerStatus?.setImageResource(R.drawable.courseware_answer_wrong_icon)
            }
        }
    }

    private fun showStretchAnimation() {
        btnShrink?.isEnabled = false
        if (isShrink) {
            shrinkAnimation?.start()
        } else {
            shrinkAnimation?.reverse()
        }
    }

    /**
     * Highlights option num and resets all others; num 0 clears every highlight.
     */
    private fun onSelectOptions(num: Int) {
        selectOption = num
        for (i in 1 until optionViews.size) {
            optionViews[i].setBackgroundResource(R.drawable.courseware_option_bg)
            optionViews[i].isSelected = i == num
            optionViews[i]
                .setTextColor(
                    resources
                        .getColor(
                            if (i == num) R.color.font_color_f4 else R.color.classroom_font_color_f0
                        )
                )
        }
        // This only enables; callers that need the button disabled, such as onBegin, do it
        // themselves.
        if (num in 1..4) {
            btnVoteSubmit?.isEnabled = true
        }
        // 回听上报
        if (playbackMode) {
            // In playback each real pick is forwarded to voteListener, with false as the third
            // argument.
            if (num != 0) {
                voteListener?.onOptionSelected(voteId, selectOption, false)
            }
        }
    }

    /**
     * active is true for a tap on the submit button and false for the automatic submission from
     * onClose, reported as initiative or passive.
     */
    private fun submitVote(active: Boolean, voteId: String) {
        if (TextUtils.isEmpty(voteId)) {
            return
        }
        // Whole seconds from the start state, truncated by integer division: 12,345 ms gives 12.
        val duration = (NtpClock.currentTimeMillis() - startvoteTs) / 1000
        logger.onEvent(
            "submit_vote", Bundle().apply {
                putString("vote_id", voteId)
                putLong("duration", duration)
                putString("submit_way", if (active) "initiative" else "passive")
                putBoolean("is_replay", playbackMode)
            }
        )
        // This is set before the request, so options stay locked even if it fails. Only the button
        // is re-enabled, and only in the failure callback.
        isSubmitted = true
        btnVoteSubmit?.isEnabled = false
        voteListener?.onSubmit(voteId)
        voteLoadingView?.visibility = View.VISIBLE
        voteLoadingView?.startAnimation()
        var selectOptions = arrayListOf(selectOption)
        // The submission is tagged as playback or live based on the scene read in
        // onActivityCreated.
        val scene = if (playbackMode) {
            InteractiveScene.InteractiveScenePlayback
        } else {
            InteractiveScene.InteractiveSceneLive
        }
        viewModel.submitVote(
            roomId, voteId, selectOptions, scene, {
                voteListener?.onSubmitSuccess()
                voteLoadingView?.visibility = View.GONE
                voteLoadingView?.stopAnimation()
                // The button stays disabled after success, so the vote is sent once.
                btnVoteSubmit?.isEnabled = false
            }, {
                voteListener?.onSubmitFailed(it)
                voteLoadingView?.visibility = View.GONE
                voteLoadingView?.stopAnimation()
                // On failure only the button comes back, letting the user retry.
                btnVoteSubmit?.isEnabled = true
                // Errors that are not ApiServerException get the no-network message; server errors
                // get the submit-error message.
                if (it !is ApiServerException) {
                    n.a(context, R.string.vote_failed_no_network)
                } else {
                    n.a(context, R.string.vote_submit_error)
                    when (it.errNo) {
                    }
                }
            }
        )
    }

    /**
     * Clears per-vote state so the next start state begins fresh and closing again does not
     * auto-submit.
     */
    private fun destroy() {
        voteId = null
        selectOption = 0
        ifShown = false
        compositeDisposable.clear()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injects logger, scene and voteViewModelFactory from the scoped VoteComponent before any
        // view code runs.
        ScopedComponentFinder.find(VoteComponent::class.java, this)
            .inject(this)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    companion object {

        private const val TAG = "VoteFragment"

        fun newInstance(): VoteFragment {
            return VoteFragment()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
