/*
 * Displays the wall-clock time as H:mm and keeps it current while attached. On attach it sets the
 * text at once, waits until the next whole minute, and from then on recomputes the text every
 * minute. The resulting Rx subscription is disposed on detach, and stream errors are swallowed.
 */
package com.edu.daliai.middle.airoom.core.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import java.util.Calendar
import java.util.concurrent.TimeUnit

class MaskTimerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {
    /**
     * Replaced on every attach and disposed on detach, so only one ticker runs per attachment.
     */
    private var disposable: Disposable? = null

    private fun startTicker() {
        text = getCurrentTimeText()
        // The delay is the seconds left in the current minute. At 10:15:42 the timer waits 18 s
        // and fires at 10:16:00. The interval then emits immediately and again each minute,
        // keeping updates on minute boundaries.
        calendar.timeInMillis = System.currentTimeMillis()

        disposable = Observable.timer(
            (60 - calendar.get(Calendar.SECOND)).toLong(),
            TimeUnit.SECONDS
        ) // 后半段加一个每分钟更新一次的ticker
            .flatMap(MinuteTicker)
            .map { getCurrentTimeText() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ t: String? -> text = t }, ErrorIgnorer)
        // 监听失败不需要处理
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (disposable != null) disposable!!.dispose()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startTicker()
    }

    /**
     * Shared by startTicker and getCurrentTimeText. As a property it is initialised during
     * construction, before any attach can call either method.
     */
    private val calendar = Calendar.getInstance()

    /**
     * The hour is not padded but the minute is, so 9:05 shows as "9:05" and 14:30 as "14:30".
     */
    private fun getCurrentTimeText(): String {
        calendar.timeInMillis = System.currentTimeMillis()
        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        val minute = calendar.get(Calendar.MINUTE)
        val builder = StringBuilder()
        builder.append(hour).append(":")
        if (minute < 10) {
            builder.append(0)
        }
        builder.append(minute)
        return builder.toString()
    }

    /**
     * Turns the one-shot timer's single emission into a minute interval that starts at zero delay.
     */
    private object MinuteTicker : Function<Long, ObservableSource<out Long?>> {
        private val MINUTE = 1L

        @Throws(Exception::class)
        override fun apply(ignored: Long): ObservableSource<out Long?> {
            return Observable.interval(0, MINUTE, TimeUnit.MINUTES)
        }
    }

    /**
     * Used as the error callback so a failing stream ends quietly instead of crashing.
     */
    private object ErrorIgnorer : Consumer<Throwable?> {
        override fun accept(ignored: Throwable?) {}
    }
}
