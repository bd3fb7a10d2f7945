/*
 * Overlay showing a tip and a retry button inflated from a layout. Pressing retry runs the
 * registered listener and then hides the view, while show and hide toggle visibility directly.
 */
package com.edu.classroom.classgame.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.edu.daliai.middle.R

class ClassGameErrorView(context: Context) : FrameLayout(context) {
    private var retryListener: (() -> Unit)? = null
    /**
     * Inflated with attachToRoot false so that init adds it explicitly; the lazy views below are
     * all looked up in this root.
     */
    private val root by lazy {
        LayoutInflater.from(context)
            .inflate(R.layout.class_game_error_view, this, false)
    }
    private val tipsView by lazy {
        root.findViewById<TextView>(R.id.load_tip)
    }
    private val retryButton by lazy {
        root.findViewById<TextView>(R.id.retry)
    }

    init {
        // The listener is read at click time, so setRetryListener may be called any time after
        // construction; with none set, a click only hides the view.
        retryButton.setOnClickListener {
            retryListener?.invoke()
            this.visibility = View.GONE
        }
        addView(root)
    }

    fun setTipsText(tips: String) {
        tipsView.text = tips
    }

    fun setRetryText(hint: String) {
        retryButton.text = hint
    }

    fun setRetryListener(listener: () -> Unit) {
        retryListener = listener
    }

    fun show() {
        this.visibility = View.VISIBLE
    }

    fun hide() {
        this.visibility = View.GONE
    }
}
