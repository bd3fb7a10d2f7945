/*
 * Shows a countdown stopwatch view over a root FrameLayout, driven by the state LiveData of a
 * subclass-supplied view model. Each emitted StopwatchData is posted to root_view, then either
 * removes the view, skips data outside its time window, creates a new view, or updates the current
 * one. A changed id replaces the view, while a changed rectangle only resizes and animates it.
 * Positions are scaled so that 10000 equals the full width or height of root_view. Tick callbacks
 * from the view trigger sounds, a shake and finally removal, and the fragment lifecycle maps onto
 * pause, resume and destroy.
 */
package com.edu.classroom.tools.stopwatch.base.view

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.edu.classroom.base.ntp.NtpClock
import com.edu.classroom.base.player.SoundPlayer
import com.edu.classroom.base.ui.extension.moveTo
import com.edu.classroom.base.ui.interpolator.CubicBezierInterpolator
import com.edu.classroom.tools.stopwatch.StopwatchData
import com.edu.classroom.tools.stopwatch.StopwatchState
import com.edu.classroom.tools.stopwatch.base.viewmodel.BaseStopwatchViewModel
import com.edu.classroom.tools.stopwatch.log.StopwatchLogger
import com.edu.classroom.tools.stopwatch.view.StopwatchView
import com.edu.daliai.middle.R

/**
 * Subclasses supply the view model and the two time rules; the sound and lifecycle hooks are open
 * for overriding.
 */
abstract class BaseStopwatchFragment : Fragment() {

    /**
     * The one live view, or null when none is shown; destroy resets it to null, so the next ON
     * state creates a fresh view.
     */
    var stopwatch: StopwatchView? = null
    /**
     * Data the current view was built or last laid out from; its id decides whether an update
     * reuses the view. destroy does not clear it.
     */
    private var lastStopwatchData: StopwatchData? = null

    //进度条宽度与计时器宽度的比例
    private val progressStrokeRatio = 0.04918033f

    //时间文本边距与计时器宽度的比例
    private val timeTextMarginRatio = 0.13114753f

    abstract val viewModel: BaseStopwatchViewModel

    /**
     * Used to set the displayed remaining time on creation and on resume; the result is passed
     * with the full duration to StopwatchView.updateTime.
     */
    abstract fun calculateRemainDuration(beginTimeStamp: Long, duration: Long): Long

    /**
     * Gates ON data in the observer and, with the duration extended, decides in resume whether to
     * restart or remove the view.
     */
    abstract fun isInStopwatchTime(beginTimeStamp: Long, duration: Long): Boolean

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_stopwatch, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initLiveData()
    }

    private fun initLiveData() {
        viewModel.state.observe(viewLifecycleOwner, Observer { stopwatchData ->
            view?.findViewById<FrameLayout>(R.id.root_view)?.post(Runnable {
                // States other than OFF and ON are ignored.
                if (stopwatchData.state == StopwatchState.STOPWATCH_STATE_OFF) {//停止计时器
                    destroy()
                } else if (stopwatchData.state == StopwatchState.STOPWATCH_STATE_ON) {
                    // Stale ON data is logged with the NTP time and skipped, leaving any existing
                    // view as it is.
                    if (!isInStopwatchTime(stopwatchData.beginTimeStamp, stopwatchData.duration)) {
                        StopwatchLogger.i("data_timeout", Bundle().apply {
                            putString("id", stopwatchData.id)
                            putLong("data_timestamp", stopwatchData.beginTimeStamp)
                            putLong("data_duration", stopwatchData.duration)
                            putLong("current_timestamp", NtpClock.now())
                        })
                        return@Runnable
                    }
                    if (stopwatch == null) {//新建计时器
                        createNewStopwatch(stopwatchData)
                        StopwatchLogger.i("create_stopwatch", Bundle().apply {
                            putString("id", stopwatchData.id)
                        })
                    } else {//更新计时器
                        // tryUpdateStopwatch may itself destroy and recreate the view when the id
                        // differs, though the log still says update.
                        tryUpdateStopwatch(stopwatchData)
                        StopwatchLogger.i("update_stopwatch", Bundle().apply {
                            putString("id", stopwatchData.id)
                        })
                    }
                }
            })
        })
    }

    /**
     * Records the data before building the view so a later update with the same id counts as the
     * current stopwatch. The view must exist before binding time, listener and start, since each
     * of those acts only on a non-null stopwatch.
     */
    private fun createNewStopwatch(stopwatchData: StopwatchData) {
        lastStopwatchData = stopwatchData
        createNewStopwatchView(
                stopwatchData.topLeft.posX,
                stopwatchData.topLeft.posY,
                stopwatchData.bottomRight.posX,
                stopwatchData.bottomRight.posY
        )
        bindStopwatchData(stopwatchData)
        bindClockListener()
        start()
    }

    private fun createNewStopwatchView(
            topLeftX: Int,
            topLeftY: Int,
            bottomRightX: Int,
            bottomRightY: Int
    ) {
        // With no attached context nothing is created and stopwatch stays null, so the later
        // binding steps do nothing.
        context?.let {
            val stopwatchView = StopwatchView(it).apply {
                layoutParams = createLayoutParams(topLeftX, topLeftY, bottomRightX, bottomRightY)
                // Stroke and text margin scale with the view's pixel width; the same ratios are
                // reapplied in updateStopwatchLayout.
                val diameter = calculateRelativePositionX(bottomRightX - topLeftX).toFloat()
                progressStroke = progressStrokeRatio * diameter
                textMargin = (timeTextMarginRatio * diameter).toInt()
            }
            requireView().findViewById<FrameLayout>(R.id.root_view).addView(stopwatchView)
            StopwatchLogger.i("stopwatch_show")
            stopwatch = stopwatchView
        }
    }

    /**
     * Sets the displayed time once; the view does the counting after start.
     */
    open fun bindStopwatchData(stopwatchData: StopwatchData) {
        stopwatch?.run {
            updateTime(calculateRemainDuration(stopwatchData.beginTimeStamp, stopwatchData.duration), stopwatchData.duration)
        }
    }

    private fun bindClockListener() {
        stopwatch?.run {
            // The tick value comes from StopwatchView: at 2 a tick sound plays, at 0 the shake
            // runs with the ring, at -1 and -2 the shake repeats, and at -5 the view is removed.
            // Other values do nothing.
            setOnTickListener { s ->
                when (s) {
                    2L -> playTicktockVoice()
                    0L -> {
                        playTimeOutAnimation()
                        playRingVoice()
                    }
                    -1L -> playTimeOutAnimation()
                    -2L -> playTimeOutAnimation()
                    -5L -> destroy()
                }
            }
        }
    }

    private fun playTimeOutAnimation() {
        stopwatch?.run {
            // Shakes 5 px each way around the current translation in eight steps: 120 ms out, six
            // 100 ms swings, 120 ms back, 840 ms in total, ending where it started.
            val animatorSet = AnimatorSet()
            val startX = translationX
            val leftX = translationX - 5f//移到-5的位置
            val rightX = translationX + 5f//移到+5的位置
            animatorSet.playSequentially(
                    createTranslateXAnimator(this, startX, leftX, 120L),
                    createTranslateXAnimator(this, leftX, rightX, 100L),
                    createTranslateXAnimator(this, rightX, leftX, 100L),
                    createTranslateXAnimator(this, leftX, rightX, 100L),
                    createTranslateXAnimator(this, rightX, leftX, 100L),
                    createTranslateXAnimator(this, leftX, rightX, 100L),
                    createTranslateXAnimator(this, rightX, leftX, 100L),
                    createTranslateXAnimator(this, leftX, startX, 120L)
            )
            // An interpolator set on an AnimatorSet is applied to each child, so every swing eases
            // on its own rather than the sequence as a whole.
            animatorSet.interpolator = CubicBezierInterpolator(0.25f, 0.1f, 0.25f, 1.0f)
            animatorSet.start()
        }
    }

    private fun createTranslateXAnimator(view: View, fromX: Float,
                                         toX: Float, duration: Long): ObjectAnimator {
        return ObjectAnimator.ofFloat(view, "translationX", fromX, toX).apply { this.duration = duration }
    }

    open fun playTicktockVoice() {
        SoundPlayer.getInstance().play(R.raw.stopwatch_tictock)
    }

    open fun playRingVoice() {
        SoundPlayer.getInstance().play(R.raw.stopwatch_ring)
    }

    /**
     * Width and height come from the rectangle size, margins from its top-left corner. Example:
     * root 2000×1000, topLeft (1000, 2000), bottomRight (3000, 6000) gives 400×400 with
     * marginStart 200 and topMargin 200.
     */
    private fun createLayoutParams(
            topLeftX: Int,
            topLeftY: Int,
            bottomRightX: Int,
            bottomRightY: Int
    ): FrameLayout.LayoutParams {
        val vWidth = calculateRelativePositionX(bottomRightX - topLeftX)
        val vHeight = calculateRelativePositionY(bottomRightY - topLeftY)
        val vMarginStart = calculateRelativePositionX(topLeftX)
        val vMarginTop = calculateRelativePositionY(topLeftY)
        return FrameLayout.LayoutParams(vWidth, vHeight).apply {
            marginStart = vMarginStart
            topMargin = vMarginTop
        }
    }

    /**
     * Same id: only a changed rectangle causes work, and lastStopwatchData advances only then.
     * Different id: the old view goes and a new one is built from the new data.
     */
    private fun tryUpdateStopwatch(stopwatchData: StopwatchData) {
        if (isCurrentStopwatch(stopwatchData.id)) {
            if (isNeedUpdateLayout(stopwatchData)) {//仅倒计时位置或尺寸更新时才进入此分支
                updateStopwatchLayout(
                        stopwatchData.topLeft.posX,
                        stopwatchData.topLeft.posY,
                        stopwatchData.bottomRight.posX,
                        stopwatchData.bottomRight.posY
                )
                lastStopwatchData = stopwatchData
            }
        } else {
            destroy()
            createNewStopwatch(stopwatchData)
        }
    }

    private fun isCurrentStopwatch(id: String): Boolean {
        return lastStopwatchData?.id == id
    }

    /**
     * A difference in any one of the four coordinates returns true.
     */
    private fun isNeedUpdateLayout(stopwatchData: StopwatchData): Boolean {
        // Compares against lastStopwatchData, which is the data the current view was last laid out from.
        return !(lastStopwatchData?.topLeft?.posX == stopwatchData.topLeft.posX &&
                lastStopwatchData?.topLeft?.posY == stopwatchData.topLeft.posY &&
                lastStopwatchData?.bottomRight?.posX == stopwatchData.bottomRight.posX &&
                lastStopwatchData?.bottomRight?.posY == stopwatchData.bottomRight.posY)
    }

    private fun updateStopwatchLayout(
            topLeftX: Int,
            topLeftY: Int,
            bottomRightX: Int,
            bottomRightY: Int
    ) {
        stopwatch?.run {
            // If the params are not FrameLayout params nothing is resized, though the reassignment
            // below still runs.
            val params = layoutParams as? FrameLayout.LayoutParams
            params?.apply {
                val newWidth = calculateRelativePositionX(bottomRightX - topLeftX)
                val newHeight = calculateRelativePositionY(bottomRightY - topLeftY)
                val newMarginStart = calculateRelativePositionX(topLeftX)
                val newMarginTop = calculateRelativePositionY(topLeftY)
                width = newWidth
                height = newHeight
                // dx and dy are the offsets from the current margins to the new ones; the margins
                // in params are not assigned here, and moveTo animates the view by that offset
                // over 300 ms.
                val dx = newMarginStart - marginStart
                val dy = newMarginTop - topMargin
                //按新宽度更新进度条宽度和文本边距
                progressStroke = progressStrokeRatio * width
                // width here is already the new width, matching the diameter used at creation.
                textMargin = (timeTextMarginRatio * width).toInt()
                //以动画移动到新位置
                this@run.moveTo(dx.toFloat(), dy.toFloat(), 300L, DecelerateInterpolator()).subscribe()
            }
            // Reassigning layoutParams makes the view request a layout with the new size.
            layoutParams = params
        }
    }

    /**
     * A root not yet laid out has width 0 and yields 0. Example: width 1080 and positionX 2500
     * give 270.
     */
    private fun calculateRelativePositionX(positionX: Int): Int {
        val parentView = requireView().findViewById<FrameLayout>(R.id.root_view)
        return (parentView.width * (positionX / 10000f)).toInt()
    }

    private fun calculateRelativePositionY(positionY: Int): Int {
        val parentView = requireView().findViewById<FrameLayout>(R.id.root_view)
        return (parentView.height * (positionY / 10000f)).toInt()
    }

    open fun start() {
        stopwatch?.start()
    }

    open fun pause() {
        stopwatch?.pause()
    }

    /**
     * If still within the window, restarts the view with a recomputed remaining time, otherwise
     * removes it. With no state yet, begin 0 and duration 5 are checked.
     */
    open fun resume() {
        val stopwatchData = viewModel.state.value
        // The 5 is added for this check only; the displayed time still uses the unextended
        // duration.
        if (isInStopwatchTime(stopwatchData?.beginTimeStamp ?: 0L, (stopwatchData?.duration ?: 0L) + 5)) {
            stopwatch?.run {
                viewModel.state.value?.run {
                    updateTime(calculateRemainDuration(beginTimeStamp, duration), duration)
                }
                start()
            }
        } else {
            destroy()
        }
    }

    /**
     * Can be called repeatedly: with no view it only clears the field.
     */
    open fun destroy() {
        stopwatch?.run {
            release()
            (parent as? ViewGroup)?.let { group ->
                if (group.indexOfChild(this) >= 0) {
                    group.removeView(this)
                }
            }
            StopwatchLogger.i("stopwatch_destroy")
        }
        stopwatch = null
    }

    /**
     * Pausing the fragment pauses the countdown; onResume recomputes the time rather than
     * continuing from the paused value.
     */
    override fun onPause() {
        super.onPause()
        pause()
    }

    override fun onResume() {
        super.onResume()
        resume()
    }

    /**
     * Clearing stopwatch here means a recreated fragment view starts with none, so the next ON
     * state builds a new one inside it.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        destroy()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

}
