/*
 * Shows an overlay for courseware loading with three states: hidden, loading and failed. Loading
 * shows the animation and a loading tip, while failed shows the fail image, a retry button and a
 * failure tip. The view starts hidden, and the caller switches state with setLoading and
 * showLoadFailed and attaches retry behaviour with setRetryAction.
 */
package com.edu.classroom.quiz.ui.normal.view.viewpager

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.edu.daliai.middle.ResourceIds

class ExceptionView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {
    private var tipTextView: TextView? = null
    private var layoutRoot: View? = null
    private var retryView: View? = null
    private var failView: View? = null
    private var lottieView: LottieAnimationView? = null

    init {
        // The inflated children are attached to this LinearLayout, so layoutRoot refers to this
        // view.
        layoutRoot = View.inflate(context, ResourceIds.layout.new_courseware_quiz_exception_view_layout, this)
        tipTextView = layoutRoot?.findViewById<TextView>(ResourceIds.id.keynote_load_tip)
        lottieView = layoutRoot?.findViewById<LottieAnimationView>(ResourceIds.id.lottie_view)
        retryView = layoutRoot?.findViewById(ResourceIds.id.keynote_retry)
        failView = layoutRoot?.findViewById(ResourceIds.id.keynote_load_fail)
        // Starts in the hidden state, with every child gone until the caller asks for loading or
        // failure.
        setLoading(false)
    }

    /**
     * Each call replaces the previous click listener, so only the most recent action runs.
     */
    fun setRetryAction(retryAction: () -> Unit) {
        retryView?.setOnClickListener { retryAction.invoke() }
    }

    /**
     * Passing false hides all four views, including any failure views shown before. It is not a
     * way to reach the failed state.
     */
    fun setLoading(isLoading: Boolean) {
        if (isLoading) {
            lottieView?.visibility = View.VISIBLE
            failView?.visibility = View.GONE
            retryView?.visibility = View.GONE
            tipTextView?.visibility = View.VISIBLE
            tipTextView?.text = "课件加载中"
        } else {
            lottieView?.visibility = View.GONE
            failView?.visibility = View.GONE
            retryView?.visibility = View.GONE
            tipTextView?.visibility = View.GONE
        }
    }

    /**
     * Hides the loading animation and shows the failure image, retry button and failure text. The
     * text is rewritten each time because setLoading may have changed it.
     */
    fun showLoadFailed(errorCode: Int) {
        lottieView?.visibility = View.GONE
        failView?.visibility = View.VISIBLE
        retryView?.visibility = View.VISIBLE
        tipTextView?.visibility = View.VISIBLE
        tipTextView?.text = "课件加载失败，请重试"
    }
}
