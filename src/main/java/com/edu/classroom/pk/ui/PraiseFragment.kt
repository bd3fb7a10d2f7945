/*
 * Shows a praise panel that lists the students praised in a group for a classroom round, plays a
 * round-specific Lottie animation and sound, then closes itself after a countdown. The host
 * assigns praiseGroupWrapper and praiseListener before the view is ready. initPraiseViews fills in
 * either the avatars or the empty state, then animPraiseView starts the Lottie and calls
 * contentAnim. contentAnim dims the background, slides the content in and schedules startTimer.
 * When the five-second timer ends, the panel fades out and the listener gets the dismissal with
 * the round type.
 */
package com.edu.classroom.pk.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.airbnb.lottie.LottieAnimationView
import com.bytedance.common.utility.UIUtils
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.player.SoundPlayer
import com.edu.classroom.pk.ui.widget.PhotoView
import com.edu.daliai.middle.R
import edu.drariza.pk.RoundType
import org.jetbrains.anko.AnkoLogger

/**
 * Holds no data beyond the wrapper and a few flags set while building the view; a fragment with no
 * wrapper hides itself as soon as its view is ready.
 */
class PraiseFragment : Fragment(), AnkoLogger {

    /**
     * Created once by startTimer and cleared only in onDestroyView; the null check in startTimer
     * relies on it to avoid a second countdown.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * Set to true when any listed user matches the signed-in account, and picks between the
     * "includes me" and "not me" tip strings.
     */
    private var isContainsMyself = false
    /**
     * Must be assigned before onActivityCreated runs; initPraiseViews reads it once, and a null
     * value makes the panel invisible and reports a dismissal with RoundTypeUnknown.
     */
    var praiseGroupWrapper: PraiseGroupWrapper? = null
    /**
     * True when fewer users are listed than the group total; for example, 3 listed of 10 gives
     * true, and onTick then shows the tipsFirst text.
     */
    private var isShowFullTips = false

    /**
     * Every callback goes through a safe call, so a null listener just means no notifications.
     */
    var praiseListener: PraiseListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.praise_view_layout, container, false)
    }

    /**
     * The panel is built here, after the view exists, because initPraiseViews calls requireView
     * and would throw any earlier.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initPraiseViews()
    }

    private fun initPraiseViews() {
        val praiseGroupWrapper = praiseGroupWrapper
        if (praiseGroupWrapper == null) { //没有数据
            requireView().findViewById<ConstraintLayout>(R.id.praiseView).alpha = 0f
            praiseListener?.onPraiseDismissed(RoundType.RoundTypeUnknown)
            return
        }
        // A wrapper with a null praiseGroup skips everything below, including the animation and
        // timer, so the panel stays as inflated and no dismissal is reported.
        val praiseGroup = praiseGroupWrapper.praiseGroup
        praiseGroup?.let { group ->
            requireView().findViewById<TextView>(R.id.xiaoBanNameView).text = group.group_name ?: ""
            val praise_user_List_List = group.praise_user_list
            if (praise_user_List_List.isNotEmpty()) {
                requireView().findViewById<TextView>(R.id.noBodyView).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.noBodyTiosView).visibility = View.GONE
                isShowFullTips = group.praise_user_list.size < group.total
                group.praise_user_list.forEach { praisePhoto ->
                    val photoView = PhotoView(requireContext())
                    // Each avatar is 50dp wide with 4dp on both sides, so it takes 58dp of the
                    // photo row.
                    val params = ConstraintLayout.LayoutParams((UIUtils.dip2Px(requireContext(), 50f)).toInt(), ConstraintLayout.LayoutParams.WRAP_CONTENT);
                    params.marginStart = (UIUtils.dip2Px(requireContext(), 4f)).toInt()
                    params.marginEnd = (UIUtils.dip2Px(requireContext(), 4f)).toInt()
                    photoView.layoutParams = params
                    // Compares each user id with the current account's id; a match marks that
                    // avatar as the viewer's own.
                    if (praisePhoto.user_id == ClassroomConfig2.instance.accountInfo.userIdProvider()) {
                        isContainsMyself = true
                        photoView.setIsMyself(true)
                        photoView.setName(praisePhoto.user_name)
                        photoView.setPhotoUrl(praisePhoto.avatar_url)
                    } else {
                        photoView.setIsMyself(false)
                        photoView.setName(praisePhoto.user_name)
                        photoView.setPhotoUrl(praisePhoto.avatar_url)
                    }
                    requireView().findViewById<LinearLayout>(R.id.photoContainerView).addView(photoView)
                }
                requireView().findViewById<LinearLayout>(R.id.photoContainerView).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.noMeTipsView).visibility = View.VISIBLE
                // Follow and Quiz rounds share the quiz strings; any other round type leaves the
                // tip text as inflated.
                when (praiseGroupWrapper.roundType) {
                    RoundType.RoundTypeSign -> {
                        requireView().findViewById<TextView>(R.id.noMeTipsView).text = if (isContainsMyself) getString(R.string.praise_sign_in) else getString(R.string.praise_nome_sign_in)
                    }
                    RoundType.RoundTypeFollow -> {
                        requireView().findViewById<TextView>(R.id.noMeTipsView).text = if (isContainsMyself) getString(R.string.praise_quiz) else getString(R.string.praise_nome_quiz)
                    }
                    RoundType.RoundTypeQuiz -> {
                        requireView().findViewById<TextView>(R.id.noMeTipsView).text = if (isContainsMyself) getString(R.string.praise_quiz) else getString(R.string.praise_nome_quiz)
                    }
                    RoundType.RoundTypeCompleteRoom -> {
                        requireView().findViewById<TextView>(R.id.noMeTipsView).text = if (isContainsMyself) getString(R.string.praise_completion) else getString(R.string.praise_nome_completion)
                    }
                    else -> {
                    }
                }
            } else {
                // An empty list hides the photo row and shows the nobody message instead, but the
                // animation call below still runs.
                showEmptyView()
            }
            animPraiseView()
        }
    }

    private fun animPraiseView() {
        praiseGroupWrapper?.let { group ->
            if (group.praiseGroup != null) {
                // The sound starts at once, while the Lottie only slides into place after the
                // 700ms delay below.
                SoundPlayer.getInstance().play(R.raw.praise_show_effect)
                requireView().findViewById<LottieAnimationView>(R.id.praiseLottie).run {
                    imageAssetsFolder = "praise"//提前设置好帧动画assets文件夹位置
                    visibility = View.VISIBLE
                    // An empty list picks the nobody variant of each animation; round types
                    // outside the four listed set no animation before playAnimation.
                    val isEmpty = group.praiseGroup.praise_user_list.isEmpty()
                    when (group.roundType) {
                        RoundType.RoundTypeSign -> {
                            setAnimation(if (isEmpty) R.raw.praise_nobody_qiandao else R.raw.praise_qiandao)
                        }
                        RoundType.RoundTypeQuiz -> {
                            setAnimation(if (isEmpty) R.raw.praise_nobody_ceyanti else R.raw.praise_ceyanti)
                        }
                        RoundType.RoundTypeFollow -> {
                            setAnimation(if (isEmpty) R.raw.praise_nobody_ceyanti else R.raw.praise_ceyanti)
                        }
                        RoundType.RoundTypeCompleteRoom -> {
                            setAnimation(if (isEmpty) R.raw.praise_nobody_wanke else R.raw.praise_wanke)
                        }
                        else -> {
                        }
                    }
                    playAnimation()
                    // Starts 100dp below its resting place and rises to it over 330ms after a
                    // 700ms delay, matching the content slide in contentAnim.
                    translationY = UIUtils.dip2Px(this.context, 100f)
                    animate().translationY(0f).setInterpolator(AccelerateDecelerateInterpolator()).setDuration(330).setStartDelay(700).start()
                }
            }
        }
        // Sits outside the null checks, but contentAnim itself does nothing without a wrapper.
        contentAnim()
    }

    private fun contentAnim() {
        praiseGroupWrapper?.let {
            // Only rounds other than Sign and CompleteRoom get the dimmed background; those two
            // call onAnimationSkipped instead, and the content slide below runs in both cases.
            if (RoundType.RoundTypeSign != it.roundType && RoundType.RoundTypeCompleteRoom != it.roundType) {
                // Animates the background alpha from 0 to 179 over 120ms, ending at about 70%
                // opaque black (179 of 255).
                ValueAnimator.ofInt(0, 179).apply {
                    interpolator = LinearInterpolator()
                    addUpdateListener {
                        // Looks the view up on each frame through the nullable view, so an update
                        // after the view is destroyed does nothing.
                        val constraintLayout = this@PraiseFragment.view?.findViewById<ConstraintLayout>(R.id.praiseView)
                        constraintLayout?.let { layout ->
                            val v = it.animatedValue as Int
                            layout.setBackgroundColor(Color.argb(v, 0, 0, 0))
                        }
                    }
                    duration = 120
                    start()
                }
            } else {
                praiseListener?.onAnimationSkipped()
            }
            val praiseContent = requireView().findViewById<ConstraintLayout>(R.id.praiseContent)
            praiseContent.translationY = UIUtils.dip2Px(praiseContent.context, 100f)
            praiseContent.animate().translationY(0f).setInterpolator(AccelerateDecelerateInterpolator()).setDuration(330).setStartDelay(700).start()
            // The content also fades in over 350ms, from the same 700ms delay as the slide.
            praiseContent.alpha = 0f
            praiseContent.animate().alpha(1f).setDuration(350).setStartDelay(700).start()
            // Starts the countdown 1050ms after this call, just after the slide has settled at
            // 1030ms (700ms delay plus 330ms).
            requireView().findViewById<ConstraintLayout>(R.id.praiseView).postDelayed({
                startTimer()
            }, 1050)
        }
    }

    private fun startTimer() {
        // Prevents a second timer; the field is cleared only in onDestroyView.
        if (countDownTimer != null) {
            return
        }
        // Counts down 5000ms with a tick every 1000ms, then fades the panel out over 180ms.
        countDownTimer = object : CountDownTimer(5000L, 1000L) {
            override fun onFinish() {
                // Reports the end of the countdown before the fade begins; the dismissal itself
                // comes from the fade listener.
                praiseListener?.onCountdownFinished()
                // Skipped when the view is already gone, and in that case onPraiseDismissed is not
                // called.
                this@PraiseFragment.view?.findViewById<ConstraintLayout>(R.id.praiseView)?.apply {
                    animate()
                        .alpha(0f)
                        .setDuration(180)
                        .setListener(object : AnimatorListenerAdapter() {
                            // Both the cancel and end callbacks report the dismissal with the
                            // wrapper's round type, or RoundTypeUnknown when there is no wrapper.
                            override fun onAnimationCancel(animation: Animator) {
                                praiseListener?.onPraiseDismissed(praiseGroupWrapper?.roundType
                                        ?: RoundType.RoundTypeUnknown)
                            }

                            override fun onAnimationEnd(animation: Animator) {
                                praiseListener?.onPraiseDismissed(praiseGroupWrapper?.roundType
                                        ?: RoundType.RoundTypeUnknown)
                            }
                        }).start()
                }
            }

            override fun onTick(millisUntilFinished: Long) {
                // Acts only while the view is attached; on each tick, tipsFirst visibility follows
                // isShowFullTips.
                if (this@PraiseFragment.view?.findViewById<TextView>(R.id.autoCloseTipsView) != null) {
                    if (isShowFullTips) {
                        requireView().findViewById<TextView>(R.id.tipsFirst).visibility = View.VISIBLE
                    } else {
                        requireView().findViewById<TextView>(R.id.tipsFirst).visibility = View.GONE
                    }
                }
            }
        }.apply { start() }
    }

    /**
     * Hides the photo row and tip, then shows the nobody views; round types other than the four
     * listed keep the inflated nobody text.
     */
    private fun showEmptyView() {
        requireView().findViewById<TextView>(R.id.noMeTipsView).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.photoContainerView).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.noBodyView).visibility = View.VISIBLE
        praiseGroupWrapper?.let {
            when (it.roundType) {
                RoundType.RoundTypeSign -> {
                    requireView().findViewById<TextView>(R.id.noBodyTiosView).text = getString(R.string.praise_nobody_sign_in)
                }
                RoundType.RoundTypeQuiz -> {
                    requireView().findViewById<TextView>(R.id.noBodyTiosView).text = getString(R.string.praise_nobody_quiz)
                }
                RoundType.RoundTypeFollow -> {
                    requireView().findViewById<TextView>(R.id.noBodyTiosView).text = getString(R.string.praise_nobody_quiz)
                }
                RoundType.RoundTypeCompleteRoom -> {
                    requireView().findViewById<TextView>(R.id.noBodyTiosView).text = getString(R.string.praise_nobody_completion)
                }
                else -> {
                }
            }
        }
        requireView().findViewById<TextView>(R.id.noBodyTiosView).visibility = View.VISIBLE
    }

    override fun onDestroyView() {
        // Cancels the timer so its callbacks no longer run against this view, and clears the field
        // so a recreated view can start a new timer.
        countDownTimer?.let {
            it.cancel()
            countDownTimer = null
        }
        super.onDestroyView()
    }

    /**
     * Returns the AnkoLogger default tag unchanged.
     */
    override val loggerTag: String
        get() = super.loggerTag
}
