/*
 * A frame layout that inflates one fixed layout and switches between a loading panel (an animated
 * indicator with tip text), an error panel with a retry button, or hiding itself entirely. Callers
 * show loading first, then report the outcome through updateState. Success hides the whole view
 * and stops the animation. Failure shows the error panel and installs the retry callback. Null
 * tips fall back to string resources.
 */
package com.edu.classroom.base.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.edu.classroom.base.ui.widget.LoadingView
import com.edu.daliai.middle.R

@Suppress("UNNECESSARY_SAFE_CALL")
class GroupCommonLoadingView : FrameLayout {

    /**
     * Children are looked up lazily on first use, after a constructor has inflated the layout; a
     * missing id just makes the safe calls skip that child.
     */
    private val loadingPart: View? by lazy { findViewById<View?>(R.id.group_loading_view_loading_container) }
    private val loadingPointLv: LoadingView? by lazy { findViewById<LoadingView?>(R.id.group_loading_view_loading_lv) }
    private val loadingTipsTv: TextView? by lazy { findViewById<TextView?>(R.id.group_loading_view_loading_tips_tv) }
    private val loadErrorPart: View? by lazy { findViewById<View?>(R.id.group_loading_view_load_error_container) }
    private val loadErrorTipsTv: TextView? by lazy { findViewById<TextView?>(R.id.group_loading_view_load_error_tips_tv) }
    private val loadErrorRetryTv: TextView? by lazy { findViewById<TextView?>(R.id.group_loading_view_load_retry_btn) }

    @Suppress("UNUSED")
    constructor(context: Context) : super(context) {
        // Each constructor inflates the same layout attached to this view, which the lazy lookups
        // depend on.
        LayoutInflater.from(getContext()).inflate(R.layout.group_loading_view, this, true)
    }
    @Suppress("UNUSED")
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.group_loading_view, this, true)
    }
    @Suppress("UNUSED")
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(getContext()).inflate(R.layout.group_loading_view, this, true)
    }

    /**
     * 显示加载中
     *
     */
    fun showLoading(loadingTips: String?) {

        // Only null falls back to the default string; an empty tip is shown as is.
        val longString = loadingTips ?: this@GroupCommonLoadingView.context.getString(R.string.group_loading_tips)
        showLoadingState(longString)
    }

    /**
     * 更新加载的状态
     *
     */
    fun updateState(isSuccess: Boolean = true, errorTips: String? = null, onRetry: (() -> Unit)? = null) {

        if (isSuccess) {
            // Success hides only the root and leaves the inner panels as they were; the next show
            // call resets them.
            hideLoading()
        }
        else {
            val longString = errorTips ?: this@GroupCommonLoadingView.context.getString(R.string.group_loading_error_tips)
            showErrorState(longString)

            // Each failure replaces the previous listener, so only the latest onRetry runs.
            loadErrorRetryTv?.setOnClickListener(RetryClickListener(onRetry))
        }
    }

    private fun showLoadingState(loadingTips: String) {

        // The root may be GONE from an earlier success, so it is made visible again.
        visibility = View.VISIBLE

        loadingPart?.visibility = View.VISIBLE
        loadErrorPart?.visibility = View.GONE

        loadingTipsTv?.setText(loadingTips)
        loadingPointLv?.startLoading()
    }

    private fun showErrorState(errorTips: String) {

        visibility = View.VISIBLE

        loadingPart?.visibility = View.GONE
        loadErrorPart?.visibility = View.VISIBLE

        loadingPointLv?.stopLoading()
        loadErrorTipsTv?.setText(errorTips)
    }
    private fun hideLoading() {

        visibility = View.GONE

        loadingPointLv?.stopLoading()
    }

    private class RetryClickListener(val onRetry: (() -> Unit)?) : View.OnClickListener {
        override fun onClick(v: View) {

            // A null callback makes the retry click do nothing, and the click itself never
            // switches back to loading.
            onRetry?.invoke()
        }
    }
}
