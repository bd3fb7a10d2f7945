package com.bytedance.edu.pony.lesson.qav2.explain

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import java.util.Timer
import java.util.TimerTask

/**
 * Reveals a string one character at a time, like typing. setTypingText stores the text and the
 * interval, and startTyping starts a Timer whose background task posts each step to the UI thread.
 * Each step lengthens the visible prefix until the whole text is shown, and then stopTyping runs
 * the finish callback. Detaching from the window cancels a running timer and marks it for
 * resumption. Reattaching restarts the timer from the current character rather than from the
 * beginning.
 */
class PrinterTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * Inside this class, this private copy hides the inherited text property, while setText still
     * writes to the view.
     */
    private var text = ""
    private var charIndex = 0
    private var timer: Timer? = null
    private var onFinish: (() -> Unit)? = null
    private var intervalMillis = 28L
    private var resumeOnAttach = false

    /**
     * This only stores values, and nothing is shown until startTyping. A null interval falls back
     * to 28 ms.
     */
    fun setTypingText(text: String, interval: Long? = null) {
        this.text = text
        this.intervalMillis = interval ?: 28L
    }

    fun startTyping(onFinish: (() -> Unit)?) {
        // Empty text starts nothing, so onFinish is not called for it.
        if (text.isNotEmpty()) {
            this.onFinish = onFinish
            charIndex = 0
            // Cancelling any earlier timer stops two tasks from typing over each other.
            timer?.cancel()
            timer = Timer()
            timer?.schedule(TypingTask(), intervalMillis, intervalMillis)
        }
    }

    fun stopTyping() {
        timer?.cancel()
        timer = null
        resumeOnAttach = false
        onFinish?.invoke()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (timer != null) {
            timer?.cancel()
            timer = null
            resumeOnAttach = true
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (resumeOnAttach) {
            resumeOnAttach = false
            timer?.cancel()
            timer = Timer()
            timer?.schedule(TypingTask(), intervalMillis, intervalMillis)
        }
    }

    inner class TypingTask : TimerTask() {
        override fun run() {
            // Steps are posted so the view changes on the UI thread; for example, "abc" shows "a",
            // "ab" and "abc" on three ticks, and the fourth tick ends typing.
            post {
                if (charIndex < text.length) {
                    charIndex++
                    setText(text.substring(0, charIndex))
                } else {
                    setText(text)
                    stopTyping()
                }
            }
        }
    }
}
