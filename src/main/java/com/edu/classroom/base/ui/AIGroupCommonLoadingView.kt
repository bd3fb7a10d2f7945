/*
 * A view that switches between a looping Lottie loading animation with a tip line and an error
 * panel with a retry button. Every constructor inflates the same layout into the view itself, so
 * the lazily looked-up child views exist before any public call. Callers start with showLoading
 * and then report the outcome through updateState, which either hides the whole view or replaces
 * the loading part with the error panel.
 */
package com.edu.classroom.base.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.edu.daliai.middle.R

class AIGroupCommonLoadingView : FrameLayout {
    /**
     * Child views are looked up lazily on first use, after the constructor has inflated the
     * layout; each is nullable, so every access uses a safe call and a missing id is silently
     * skipped.
     */
    private val loadingPart: View? by lazy {
        findViewById<View>(R.id.group_loading_view_loading_container)
    }
    private val loadingPointLv: LottieAnimationView? by lazy {
        findViewById<LottieAnimationView>(R.id.group_loading_view_loading_lv)
    }
    private val loadingTipsTv: TextView? by lazy {
        findViewById<TextView>(R.id.group_loading_view_loading_tips_tv)
    }

    private val loadErrorPart: View? by lazy {
        findViewById<View>(R.id.group_loading_view_load_error_container)
    }
    private val loadErrorTipsTv: TextView? by lazy {
        findViewById<TextView>(R.id.group_loading_view_load_error_tips_tv)
    }
    private val loadErrorRetryTv: TextView? by lazy {
        findViewById<TextView>(R.id.group_loading_view_load_retry_btn)
    }

    /**
     * Asset paths for the loading animation, built once per view the first time showLoadingView
     * reads them.
     */
    private val loadingData: LoadingData by lazy {
        LoadingData("ai_loading/ai_loading.json", "ai_loading/images")
    }

    constructor(context: Context) : super(context) {
        LayoutInflater.from(context)
            .inflate(R.layout.ai_group_loading_view, this, true)
    }

    constructor(context: Context, attr: AttributeSet?) : super(context, attr) {
        LayoutInflater.from(context)
            .inflate(R.layout.ai_group_loading_view, this, true)
    }

    constructor(
        context: Context,
        attr: AttributeSet?,
        defStyle: Int
    ) : super(context, attr, defStyle) {
        LayoutInflater.from(context)
            .inflate(R.layout.ai_group_loading_view, this, true)
    }

    /**
     * A null content falls back to the default loading tip string resource.
     */
    fun showLoading(content: String? = null) {
        showLoadingView(content ?: context.getString(R.string.ai_loading_tips))
    }

    fun updateState(
        success: Boolean = true,
        msg: String? = null,
        retryAction: (() -> Unit)? = null
    ) {
        // On success the whole view is hidden and the animation cancelled; the error text and
        // retry listener are left as they were.
        if (success) {
            hideLoading()
        } else {
            showErrorView(msg ?: context.getString(R.string.group_loading_error_tips))
            // The retry listener is set again on every failure and replaces the previous one; with
            // a null retryAction the button still takes clicks but does nothing.
            loadErrorRetryTv?.setOnClickListener {
                retryAction?.invoke()
            }
        }
    }

    private fun showLoadingView(content: String) {
        visibility = VISIBLE
        loadingPart?.visibility = VISIBLE
        loadErrorPart?.visibility = View.GONE
        loadingTipsTv?.text = content
        // The animation source, image assets folder and infinite repeat are reapplied on every
        // call before playAnimation is started.
        loadingPointLv?.setAnimation(loadingData.jsonFile)
        loadingPointLv?.setImageAssetsFolder(loadingData.imagePath)
        loadingPointLv?.repeatCount = LottieDrawable.INFINITE
        loadingPointLv?.playAnimation()
    }

    private fun showErrorView(errorTips: String) {
        visibility = VISIBLE
        loadingPart?.visibility = View.GONE
        loadErrorPart?.visibility = VISIBLE
        loadErrorTipsTv?.text = errorTips
    }

    private fun hideLoading() {
        // Only the root visibility changes here; the inner loading and error parts keep their last
        // state until the next show call sets them.
        visibility = GONE
        loadingPointLv?.cancelAnimation()
    }

    // Asset paths of the Lottie loading animation
    inner class LoadingData(
        val jsonFile: String,
        val imagePath: String,
    )
}
