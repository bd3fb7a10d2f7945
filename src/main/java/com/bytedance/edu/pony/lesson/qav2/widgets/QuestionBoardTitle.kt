/*
 * Builds the title bar of a question screen: back button, countdown display with an add-time
 * button, an optional notes zone, and the result and time-used labels shown after answering. The
 * host calls setTimeLimit and then startCountdown. The inner CountdownController wraps a
 * one-second CountDownTimer whose ticks go through dispatchTick into timeChangeAction, which by
 * default is makeChange. makeChange refreshes the clock, fires the prompt callback once elapsed
 * time passes the threshold, and plays the warning animation once remaining time drops below a
 * third. pause and resume stop the timer and restart it from remainingTime, and addTime folds the
 * elapsed seconds into addedTime before restarting at full length.
 */
package com.bytedance.edu.pony.lesson.qav2.widgets

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.view.animation.PathInterpolator
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bytedance.edu.common.display.dpToPx
import com.bytedance.edu.pony.lesson.common.beans.ComponentResult
import com.bytedance.edu.pony.lesson.common.sound.SoundManager
import com.bytedance.edu.pony.lesson.qav2.bean.QAV2Bean
import com.bytedance.edu.pony.utils.gone
import com.bytedance.edu.pony.utils.margin
import com.bytedance.edu.pony.utils.onClick
import com.bytedance.edu.pony.utils.visible
import com.edu.daliai.middle.R
import com.edu.daliai.middle.airoom.core.components.AiwareTipsRegistry

/**
 * JvmOverloads supplies the one-, two- and three-argument View constructors, so the bar can be
 * inflated from XML as well as built in code.
 */
class QuestionBoardTitle @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * 已经使用的时间
     */
    private var addedTime: Int = 0

    /**
     * remainingTime in seconds
     */
    private var remainingTime: Int = 0

    /**
     * 开始提示时间 in seconds
     */
    private var promptThreshold: Int = 0

    /**
     * 总共的时间 in seconds
     */
    private var totalTime: Int = 60 * 5

    /**
     * stretch the time view to left to show the add time button
     */
    private var stretchWidth = dpToPx(context, 40F)

    /**
     * Scratch text shared by showResult (unpadded) and updateTimeText (zero-padded). Each call
     * overwrites the other's values.
     */
    private var minutesText = ""
    private var secondsText = ""

    /**
     * Every callback defaults to an empty lambda, so invoking one before its setter is called does
     * nothing.
     */
    private var showPromptCallback = {}
    private var addTimeCallback = {}
    private var backCallback = {}
    private var notesZoneCallback = {}
    private var studyMapCallback = {}
    private var timeIsUpCallback = {}
    /**
     * Default tick handler. Replacing it through setTimeChangeAction also drops the clock refresh
     * and the prompt and warning checks in makeChange.
     */
    private var timeChangeAction = {
        makeChange()
    }

    /**
     * Strings are read once, at construction.
     */
    private val allCorrectText: String = resources.getString(R.string.qa_last_all_correctly_answered)
    private val wrongText: String = resources.getString(R.string.qa_last_wrongly_answered)
    private val timeoutText: String = resources.getString(R.string.qa_time_out)
    private val cannotAnswerText: String = resources.getString(R.string.qa_can_not_answer)
    private val usedTimeText: String = resources.getString(R.string.qa_used_time)
    private val minuteUnitText: String = resources.getString(R.string.qa_minute)
    private val secondUnitText: String = resources.getString(R.string.qa_second)

    /**
     * 是否展示过剩余时间不足的警告
     */
    private var warningShown: Boolean = false

    /**
     * 是否展示过提示
     */
    private var noticeShown: Boolean = false

    /**
     * 是否暂停计时器
     */
    private var paused: Boolean = false

    /**
     * 计时是否进行中
     */
    private var running: Boolean = false

    private var questionInfo: QAV2Bean? = null

    private val countdown: CountdownController = CountdownController()

    inner class CountdownController {
        private var running: Boolean = false
        // Assigned only in createTimer. cancelTimer reads it only while running is true, which
        // keeps it from being read before the first assignment.
        private lateinit var countDownTimer: CountDownTimer
        private var duration: Int = 60 * 5

        private fun createTimer(seconds: Int) {
            // The interval is 1000 ms. Each start builds a new timer, because a CountDownTimer's
            // length is fixed when it is created.
            countDownTimer = object : CountDownTimer((seconds * 1000).toLong(), 1000) {
                override fun onTick(l: Long) {
                    // Converts the milliseconds left to a second count that rounds up. For
                    // example, 299 980 ms gives 299 + 1 = 300.
                    dispatchTick(l / 1000 + 1)
                }

                override fun onFinish() {
                    // Cleared first, so a later cancelTimer does not cancel a finished timer.
                    running = false
                    this@QuestionBoardTitle.onTimeUp()
                }
            }
        }

        fun setDuration(seconds: Int) {
            this.duration = seconds
        }

        fun cancelTimer() {
            if (running) {
                countDownTimer.cancel()
                running = false
            }
        }

        // Runs for the stored duration, which is totalTime as set by setTimeLimit. addTime reaches
        // it through restart.
        fun startTimer() {
            cancelTimer()
            createTimer(duration)
            countDownTimer.start()
            running = true
        }

        fun stopTimer() {
            cancelTimer()
        }

        // Used by resume to continue from the seconds left instead of the full duration.
        fun startTimer(seconds: Int) {
            cancelTimer()
            createTimer(seconds)
            countDownTimer.start()
            running = true
        }

        fun restart() {
            startTimer()
        }
    }

    private lateinit var backButton: android.view.View

    private lateinit var leftTimeContainer: android.view.View
    private lateinit var leftTimeTextView: android.widget.TextView
    private lateinit var addTimeView: android.widget.TextView

    private lateinit var notesZoneView: android.view.View

    private lateinit var resultView: android.widget.TextView
    private lateinit var timeUsedView: android.widget.TextView

    init {
        // Inflating with this as the root attaches the layout's children directly to the bar.
        View.inflate(context, R.layout.qa_title_question_answer, this)

        backButton = findViewById<android.view.View>(R.id.qa_title_btn_back_grey)

        leftTimeContainer = findViewById<android.view.View>(R.id.qa_title_left_time_container)
        leftTimeTextView = findViewById<android.widget.TextView>(R.id.qa_title_tv_left_time)

        addTimeView = findViewById<android.widget.TextView>(R.id.qa_title_tv_add_time)

        notesZoneView = findViewById<android.view.View>(R.id.qa_title_notes_zone)

        resultView = findViewById<android.widget.TextView>(R.id.qa_title_tv_question_judgement)
        timeUsedView = findViewById<android.widget.TextView>(R.id.qa_title_tv_timeUsed)
        // Runs after the first layout pass, once the button has a width. It then hides the button
        // until the warning animation brings it back.
        addTimeView.post {
            stretchWidth = addTimeView.width
            addTimeView.visibility = android.view.View.GONE
        }

        // INVISIBLE rather than GONE, so the clock keeps its space until showLeftTime reveals it.
        leftTimeContainer.visibility = android.view.View.INVISIBLE

        backButton.setOnClickListener {
            backCallback()
        }
        addTimeView.onClick(1000L) {
            addTime()
        }

        notesZoneView.setOnClickListener {
            notesZoneCallback()
        }
        // The notes zone is shown only while the tips registry is enabled.
        if (AiwareTipsRegistry.isEnabled) {
            findViewById<android.view.View>(R.id.qa_title_notes_zone).visible()
        } else {
            findViewById<android.view.View>(R.id.qa_title_notes_zone).gone()
        }
        // 消费点击事件，避免传递到下层视图
        setOnClickListener(object : android.view.View.OnClickListener {
            override fun onClick(v: android.view.View?) {
            }
        })
    }

    /**
     * 获取已经使用的时间
     */
    fun getElapseTime(): Int {
        // Example: total 300, remaining 120, addedTime 0 gives 180. After addTime at that point,
        // addedTime is 180 and remaining is 300, so at remaining 250 the result is 50 + 180 = 230.
        return totalTime - remainingTime + addedTime
    }

    /**
     * 展示用户的答题结果
     */
    fun showResult(componentResult: ComponentResult, time: Int) {
        // Only AllRight sets a colour; the other results keep the label's existing colour.
        // HalfRight shows the same text as Wrong.
        when (componentResult) {
            ComponentResult.AllRight -> {
                resultView.text = allCorrectText
                resultView.setTextColor(Color.parseColor("#06D093"))
            }
            ComponentResult.Wrong -> {
                resultView.text = wrongText
            }
            ComponentResult.HalfRight -> {
                resultView.text = wrongText
            }
            ComponentResult.Timeout -> {
                resultView.text = timeoutText
            }
            ComponentResult.WillNot -> {
                resultView.text = cannotAnswerText
            }
            else -> {}
        }
        // Example: 125 s gives the used-time label, then 2, the minute unit, 5 and the second
        // unit. 45 s has no minutes and shows only 45 with the second unit. Neither part is
        // zero-padded.
        minutesText = (time / 60).toString()
        secondsText = (time % 60).toString()
        if (minutesText.toInt() == 0) {
            timeUsedView.text = usedTimeText + secondsText + secondUnitText
        } else {
            timeUsedView.text = usedTimeText + minutesText + minuteUnitText + secondsText + secondUnitText
        }
        // The clock is hidden and its space kept while the result labels are shown.
        leftTimeContainer.visibility = android.view.View.INVISIBLE
        resultView.visibility = android.view.View.VISIBLE
        timeUsedView.visibility = android.view.View.VISIBLE
    }

    fun setNoticeListener(callback: () -> Unit) {
        showPromptCallback = callback
    }

    fun setNotesZoneOnClickListener(callback: () -> Unit) {
        notesZoneCallback = callback
    }

    fun setStudyMapOnClickListener(callback: () -> Unit) {
        studyMapCallback = callback
    }

    fun setAddTimeOnClickListener(callback: () -> Unit) {
        addTimeCallback = callback
    }

    fun setBackOnClickListener(callback: () -> Unit) {
        backCallback = callback
    }

    fun setTimeIsUpListener(callback: () -> Unit) {
        timeIsUpCallback = callback
    }

    fun setTimeChangeAction(action: () -> Unit) {
        timeChangeAction = action
    }

    /**
     * 倒计时是否正在运行
     */
    fun getIfQAIsRunning(): Boolean {
        return running
    }

    /**
     * 展示剩余时间
     */
    fun showLeftTime() {
        updateTimeText()
        leftTimeContainer.visibility = android.view.View.VISIBLE
    }

    /**
     * 设置可用的最大时间和其中的提示阈值
     * @totalTime 总共时间, in seconds
     * @promptThreshold 提示阈值
     */
    fun setTimeLimit(totalTime: Int, promptThreshold: Int) {
        // Also resets remainingTime and the controller's duration, but does not restart a timer
        // that is already running. Call it before startCountdown.
        this.totalTime = totalTime
        this.remainingTime = this.totalTime
        countdown.setDuration(this.totalTime)
        this.promptThreshold = promptThreshold
    }

    /**
     * 开始倒计时
     */
    fun startCountdown() {
        // This flag is separate from the controller's own running flag. It is changed only here,
        // in stopCountdown and in onTimeUp, and it is what getIfQAIsRunning reports.
        running = true
        countdown.startTimer()
    }

    private fun addTime() {
        // The host callback runs before the counters change, so at that moment getElapseTime still
        // reports the value from before the reset.
        addTimeCallback()
        // Example: total 300, remaining 120 folds 180 seconds into addedTime. The clock then
        // restarts from 300.
        addedTime += this.totalTime - this.remainingTime
        resetRemainingTime()
        countdown.restart()
    }

    private fun resetRemainingTime() {
        remainingTime = totalTime
    }

    /**
     * 停止倒计时
     */
    fun stopCountdown() {
        running = false
        countdown.cancelTimer()
        // Greys out add-time so a stopped countdown cannot be restarted through addTime.
        addTimeView.isEnabled = false
        }

    private fun updateTimeText() {
        // Zero-pads both parts: 65 s shows 01:05 and 600 s shows 10:00.
        val minutes = remainingTime / 60
        minutesText = if (minutes < 10) "0" + minutes else minutes.toString()
        val seconds = remainingTime % 60
        secondsText = if (seconds < 10) "0" + seconds else seconds.toString()
        leftTimeTextView.text = "$minutesText:$secondsText"
    }

    /**
     * 倒计时结束时, 调用回调函数, 并且将add time 按钮置灰
     */
    fun onTimeUp() {
        // Zeroing before invoking timeChangeAction makes the clock show 00:00 and lets the warning
        // check run one last time.
        remainingTime = 0
        running = false
        timeChangeAction.invoke()
        timeIsUpCallback()
        addTimeView.isEnabled = false
    }

    /**
     * 倒计时器的回调函数
     */
    private fun dispatchTick(l: Long) {
        // Only ever lowers remainingTime, which pulls it back in line if ticks are late or
        // skipped. Example: remainingTime 299 with a tick of 297 becomes 297.
        if (l < remainingTime) {
            remainingTime = l.toInt()
        }
        // The handler sees this second's value before the decrement. With 300 s, the first tick
        // shows 05:00 and leaves remainingTime at 299.
        timeChangeAction.invoke()
        remainingTime--
    }

    /**
     * 检查剩余时间，判断是否需要提示或警告
     */
    private fun makeChange() {
        // Skips everything once the count has gone below zero.
        if (remainingTime < 0) {
            return
        }
        updateTimeText()

        // Example: threshold 60 with total 300 fires the prompt at remaining 239, when elapsed is
        // 61.
        if (!noticeShown && getElapseTime() > promptThreshold) {
            showPromptCallback()
            noticeShown = true
        }
        // With a total of 300, this first holds when remaining falls below about 100 seconds.
        if (!warningShown && remainingTime < totalTime * 0.33333334f) {
            warningShown = true
            showWarning()
        }
    }

    /**
     * 设置当前展示题目的信息
     */
    fun setQuestionInfo(bean: QAV2Bean) {
        this.questionInfo = bean
    }

    /**
     * 展示警告
     */
    fun showWarning() {
        playFlashAnimation()
    }

    private fun playFlashAnimation() {
        // 播放声音
        SoundManager.playSound(16, 0.3f)

        // 时间容器拉伸动画
        val containerWidthAnimator = ValueAnimator.ofInt(
                leftTimeContainer.width,
                leftTimeContainer.width + stretchWidth + dpToPx(context, -2f)
        )
        containerWidthAnimator.addUpdateListener(ValueAnimator.AnimatorUpdateListener { animation ->
            val width = animation.animatedValue as Int
            // Writing back the same params object with a changed width makes the container request
            // a new layout on every frame.
            val layoutParams: ViewGroup.LayoutParams = leftTimeContainer.layoutParams as ViewGroup.LayoutParams
            layoutParams.width = width
            leftTimeContainer.layoutParams = layoutParams
        })
        containerWidthAnimator.setInterpolator(
                PathInterpolator(0.34f, 0.69f, 0.1f, 1f)
        )
        containerWidthAnimator.duration = 200

        // 元素从透明到不透明
        val tvAddTimeShowAlphaAnimator = ObjectAnimator.ofFloat(addTimeView, "alpha", 0f, 1f)
        tvAddTimeShowAlphaAnimator.duration = 400

        // Same view as leftTimeTextView, looked up again by the same id.
        val leftTimeView = findViewById<android.view.View>(R.id.qa_title_tv_left_time)
        tvAddTimeShowAlphaAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
            // When the fade-in starts, the clock text gets a 10dp right margin, keeping its other
            // margins, and the GONE button becomes visible.
            override fun onAnimationStart(animation: Animator) {
                leftTimeView.let {
                    val left: Int = (it.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0
                    val top: Int = (it.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
                    val right: Int = dpToPx(context, 10f)
                    val bottom: Int = (it.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
                    it.margin(left, top, right, bottom)
                }
                addTimeView.visibility = android.view.View.VISIBLE
            }
        })
        tvAddTimeShowAlphaAnimator.interpolator = LinearInterpolator()

        // 元素闪动，先变淡
        val tvAddTimeHideAlphaAnimator = ObjectAnimator.ofFloat(addTimeView, "alpha", 1f, 0.5f)
        tvAddTimeHideAlphaAnimator.duration = 400
        tvAddTimeHideAlphaAnimator.interpolator = LinearInterpolator()
        val tvAddTimeAlphaAnimator = ObjectAnimator.ofFloat(addTimeView, "alpha", 0.5f, 1f)
        tvAddTimeAlphaAnimator.duration = 400
        tvAddTimeAlphaAnimator.interpolator = LinearInterpolator()

        val animatorSet = AnimatorSet()
        // Runs stretch, fade-in, dim to half and back to full one after another, for 200 + 400 +
        // 400 + 400 = 1400 ms in total.
        animatorSet.playSequentially(
                containerWidthAnimator,
                tvAddTimeShowAlphaAnimator,
                tvAddTimeHideAlphaAnimator,
                tvAddTimeAlphaAnimator
        )
        animatorSet.start()
    }

    public override fun onDetachedFromWindow() {
        // Cancels the timer so no ticks or time-up callbacks reach a detached view.
        countdown.cancelTimer()
        super.onDetachedFromWindow()
    }

    /**
     * 暂停倒计时
     */
    fun pause() {
        if (!paused) {
            paused = true
            // Cancels the timer but keeps remainingTime, so resume can continue from it.
            countdown.stopTimer()
        }
    }

    /**
     * 以剩余时间恢复倒计时
     */
    fun resume() {
        if (paused) {
            paused = false
            // Restarts only if a countdown was started and not stopped or finished. Example:
            // pausing at 120 resumes a new 120-second timer.
            if (running) {
                countdown.startTimer(remainingTime)
            }
        }
    }

    companion object

}
