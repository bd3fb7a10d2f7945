/*
 * Turns horizontal drag movement into a seek position between 0 and total and shows it as a
 * weighted progress bar with a "current/total" label. The expected order is setVM, then total,
 * then setCurrent with the position at drag start; after that each onFling call moves, clamps and
 * publishes the position to the view model. reset ends the drag: it hides the bar, logs the
 * direction, clears the live seek position and passes the final fraction to setSeekInfo. progress
 * is shared by the drag, the bar weights and the value committed on reset.
 */
package com.edu.daliai.middle.airoom.lesson.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.core.view.iterator
import com.bytedance.eai.monitor.LogTitles
import com.bytedance.eai.monitor.MonitorLogger
import com.edu.daliai.middle.airoom.core.AiRoomFragmentViewModel
import com.edu.daliai.middle.airoom.core.LessonTracker
import com.edu.daliai.middle.airoom.core.gesture.GestureCallback
import com.edu.daliai.middle.airoom.core.gesture.GestureTagsProvider
import com.edu.daliai.middle.airoom.core.util.AimRoomLogger
import com.edu.daliai.middle.airoom.lesson.LessonR
import com.edu.daliai.middle.airoom.lesson.utils.TimeFormatter
import com.edu.daliai.middle.common.tools.log.Logger2
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.json.JSONObject

class SeekGestureView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        LinearLayout(context, attrs, defStyleAttr), GestureCallback {

    private lateinit var progressBar: ViewGroup
    /**
     * Fraction of total reached by the last move, from 0 to 1; it is kept across drags.
     */
    private var progress = 0.0f
    private var viewModel: AiRoomFragmentViewModel? = null
    private var currentPosition = 0L
    private var startPosition = 0L
    /**
     * Used as the divisor for progress and as the label's total, so it must be set before
     * dragging.
     */
    var total = 0L
    private val provider = Provider(LessonTracker.tracker)

    private fun showProgress(toLong: Long) {
        if (PatchProxy.proxy(arrayOf(toLong), this, changeQuickRedirect, false, 25798).isSupported) {
            return
        }
        updateProgressViews(progress, toLong)
        isVisible = true
        progressBar.isVisible = true
    }

    init {
        LayoutInflater.from(context).inflate(LessonR.layout.lesson_layout_playback_gesture_seek, this)
        progressBar = findViewById(LessonR.id.playProcess)
        setHorizontalGravity(Gravity.CENTER)
        isVisible = false
        progressBar.isVisible = false
    }

    fun setVM(vm: AiRoomFragmentViewModel) {
        if (PatchProxy.proxy(arrayOf(vm), this, changeQuickRedirect, false, 25796).isSupported) {
            return
        }
        viewModel = vm
    }

    /**
     * Sets both fields, so reset compares the end of the drag against this starting point.
     */
    fun setCurrent(toLong: Long) {
        startPosition = toLong
        currentPosition = toLong
    }

    override fun onFling(e1: MotionEvent?, e2: MotionEvent?, distanceX: Float, distanceY: Float): Boolean {
        val result = PatchProxy.proxy(arrayOf(e1, e2, distanceX, distanceY), this, changeQuickRedirect, false, 25797)
        if (result.isSupported) {
            return result.result as Boolean
        }
        if (e1 == null || e2 == null) {
            return false
        }
        // When the previous drag ended exactly at the end, the new drag starts from total instead
        // of the stored position.
        if (progress == 1.0f) {
            currentPosition = total
        }
        // A positive distanceX moves backward. Example: position 5000, distanceX 120.7 becomes
        // 120, so the position is 4880; with total 10000 the progress is 0.488.
        currentPosition -= distanceX.toLong()
        if (currentPosition > total) {
            currentPosition = total
        }
        if (currentPosition < 0) {
            currentPosition = 0
        }
        progress = currentPosition.toFloat() / total.toFloat()

        // The seek position is published on every move, while the final fraction is published only
        // in reset.
        viewModel?.setSeekPosition(currentPosition)
        showProgress(currentPosition)
        return true
    }


    /**
     * Acts only when a move has shown the view, so a gesture without movement logs nothing. A drag
     * ending where it started counts as "backward".
     */
    override fun reset() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 25799).isSupported) {
            return
        }
        if (isVisible) {
            isVisible = false
            LessonTracker.trackEvent("ai_clsrm_pb_timeline_drag", mapOf("adjust_type" to "slide", "direction" to if (currentPosition > startPosition) "forward" else "backward"))
            provider.logAction("scroll_play_change", JSONObject()
                    .put("begin_scroll_duration", startPosition.toString())
                    .put("end_scroll_duration", currentPosition.toString())
                    .put("scroll_direction", if (currentPosition > startPosition) "forward" else "backward"))
            progressBar.isVisible = false

            // The live seek position is cleared before the final fraction is passed on.
            viewModel?.setSeekPosition(null)
            viewModel?.setSeekInfo(progress)
            Logger2.debug("wfd-seek", "up percent$progress")
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateProgressViews(position: Float, currentMillis: Long) {
        if (PatchProxy.proxy(arrayOf(java.lang.Float.valueOf(position), currentMillis), this, changeQuickRedirect, false, 25800).isSupported) {
            return
        }
        // Each LinearLayout child gets the bar weights and each TextView child gets the time
        // label.
        for (v in progressBar) {

            if (v is LinearLayout) {
                val progress = v.getChildAt(0)
                val other = v.getChildAt(1)

                val pp = progress.layoutParams as LinearLayout.LayoutParams
                // The two weights add up to 100; at 0.488 they are 48.8 and 51.2.
                pp.weight = position * 100
                val np = other.layoutParams as LinearLayout.LayoutParams
                np.weight = 100 - position * 100

                // Assigning the params again makes the views lay out with the new weights.
                progress.layoutParams = pp
                other.layoutParams = np
            }

            if (v is TextView) {
                // Both the current and total values are multiplied by 1000 before they are
                // formatted.
                val startDurationStr = TimeFormatter.formatDuration(currentMillis * 1000)
                val totalDurationStr = TimeFormatter.formatDuration(total * 1000)
                val baby = SpannableString("$startDurationStr/$totalDurationStr")
                // The span starts after the "/" and runs to the end, so only the total part gets
                // the second colour.
                baby.setSpan(ForegroundColorSpan(Color.parseColor("#29FFFFFF")), startDurationStr.length + 1, baby.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                v.text = baby
            }

        }

    }

    /**
     * Tags this view's action logs with the gesture log title.
     */
    private class Provider(eventMonitor: MonitorLogger) : AimRoomLogger(eventMonitor) {
        override fun getLogTitle(): LogTitles = GestureTagsProvider
    }

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
