/*
 * A text view that counts elapsed time upward and shows it as minutes and seconds. startTimer
 * shows the view and restarts a one-second CountDownTimer whose remaining time is turned back into
 * elapsed time. stopTimer freezes the display. hideTimer also removes the view from layout.
 */
package com.edu.classroom.quiz.ui.normal.view

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class QuizCountDownTime @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {
    companion object {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Elapsed milliseconds since the last startTimer, rewritten on each tick; it is not cleared by
     * stopTimer or hideTimer.
     */
    @Volatile
    var costTime = 0L

    /**
     * The UTC zone makes Date(ms) format as a plain duration with no local offset; because the
     * pattern has no hours, the display wraps back to 00:00 after 59:59.
     */
    private val timeFormat by lazy { SimpleDateFormat("mm:ss", Locale.PRC).apply { timeZone = TimeZone.getTimeZone("UTC") } }

    fun startTimer() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, patchRedirect, false, 15612).isSupported) {
            return
        }
        countDownTimer?.cancel()
        visibility = View.VISIBLE
        // The duration is Int.MAX_VALUE ms, about 24.8 days, so in practice the timer never
        // finishes and acts as a count-up clock.
        countDownTimer = object : CountDownTimer(Int.MAX_VALUE.toLong(), 1000) {
            override fun onFinish() {

            }

            override fun onTick(millisUntilFinished: Long) {
                if (PatchProxy.proxy(arrayOf(millisUntilFinished), this, patchRedirect, false, 15617).isSupported) {
                    return
                }
                // Elapsed time is the duration minus what remains: if millisUntilFinished is
                // Int.MAX_VALUE - 65000, costTime is 65000 and the text reads "01:05".
                costTime = Int.MAX_VALUE - millisUntilFinished

                val costSecond = costTime
                text = timeFormat.format(Date(costSecond))
            }
        }
        countDownTimer?.start()
    }

    fun hideTimer() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, patchRedirect, false, 15613).isSupported) {
            return
        }
        countDownTimer?.cancel()
        countDownTimer = null
        visibility = View.GONE
    }

    /**
     * Unlike hideTimer, this keeps the view visible with its last text.
     */
    fun stopTimer() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, patchRedirect, false, 15614).isSupported) {
            return
        }
        countDownTimer?.cancel()
        countDownTimer = null
    }

    private var countDownTimer: CountDownTimer? = null
}
