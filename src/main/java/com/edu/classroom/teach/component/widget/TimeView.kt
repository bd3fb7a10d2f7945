/*
 * Shows the current time as HH:mm in bold white 12sp text, refreshed every five seconds while
 * visible. A long-running CountDownTimer drives the updates. Visibility changes start or cancel
 * it, and detaching cancels it.
 */
package com.edu.classroom.teach.component.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class TimeView(context: Context, attributeSet: AttributeSet) : AppCompatTextView(context, attributeSet) {

    private val timeFormat = SimpleDateFormat("HH:mm", Locale.PRC)
    /**
     * Long.MAX_VALUE keeps the countdown from finishing in practice. onTick runs right after start
     * and then every 5000 ms, so the shown minute can lag by up to five seconds.
     */
    private val tickTimer = object : CountDownTimer(Long.MAX_VALUE, 5000) {
        override fun onFinish() {

        }

        override fun onTick(millisUntilFinished: Long) {
            text = timeFormat.format(Date())
        }
    }

    init {
        typeface = Typeface.DEFAULT_BOLD
        textSize = 12f
        setTextColor(Color.WHITE)
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // visibility belongs to changedView, which can be this view or an ancestor. Calling
        // start() again restarts the schedule.
        if (visibility == VISIBLE) {
            tickTimer.start()
        } else {
            tickTimer.cancel()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        tickTimer.cancel()
    }
}
