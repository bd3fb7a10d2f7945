/*
 * Overlays a seconds countdown that ticks once a second on the main thread and updates its "Ns"
 * label. When it reaches zero, or when the content area is tapped, it hides itself and runs the
 * finish callback. Disposing the Rx subscription from any path fires doOnDispose, which does both.
 */
package com.edu.classroom.quiz.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.edu.classroom.base.rx.ioToMainObservable
import com.edu.daliai.middle.R
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * 答题结束倒计时控件
 */
class QuizFinishCountDownView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private var countDownDisposable: Disposable? = null
    private var remainingSeconds = 0

    init {
        inflate(context, R.layout.layout_quiz_finish_count_down_view, this)
        visibility = View.INVISIBLE
        // The empty listener makes the overlay clickable, so it takes taps itself instead of
        // passing them to views behind it.
        setOnClickListener {}
        findViewById<LinearLayout?>(R.id.ll_content)?.setOnClickListener { view ->
            cancelCountDown()
        }
    }

    fun startCountDown(seconds: Int, onFinish: () -> Unit) {
        // Runs first because disposing an earlier countdown fires its onFinish and hides the view;
        // setting VISIBLE afterward undoes that hide.
        resetCountDown(seconds)
        visibility = View.VISIBLE
        countDownDisposable = Observable.interval(1, TimeUnit.SECONDS)
            .ioToMainObservable()
            .doOnDispose {
                visibility = View.INVISIBLE
                onFinish()
            }.subscribe { onTick(it) }
    }

    fun cancelCountDown() {
        countDownDisposable?.dispose()
        countDownDisposable = null
        visibility = View.INVISIBLE
    }

    private fun onTick(value: Long) {
        // With seconds = 3 the label shows 3s, then 2s, then 1s; the third tick reaches 0 and
        // disposes, so onFinish runs about 3 seconds after the start.
        remainingSeconds--
        if (remainingSeconds > 0) {
            findViewById<TextView?>(R.id.tv_count_down)?.let {
                it.text = getCurrentTime()
            }
        } else {
            countDownDisposable?.dispose()
        }
    }

    private fun resetCountDown(seconds: Int) {
        countDownDisposable?.dispose()
        countDownDisposable = null
        remainingSeconds = seconds
        findViewById<TextView?>(R.id.tv_count_down)?.let {
            it.text = getCurrentTime()
        }
    }

    private fun getCurrentTime(): String {
        return "${remainingSeconds}s"
    }

}
