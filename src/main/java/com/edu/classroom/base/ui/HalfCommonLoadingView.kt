/*
 * A full-area overlay that inflates its own layout and switches between three states: loading,
 * with an animated indicator and tip text; error, with tip text and a retry button; and hidden.
 * showLoading, showResult and dismiss are the entry points, and they route to displayLoading,
 * displayError and hideView. Each of these sets the root and child container visibility and starts
 * or stops the indicator. Child views are looked up lazily, so they resolve only after a
 * constructor has inflated the layout.
 */
package com.edu.classroom.base.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.edu.classroom.base.ui.extension.setImageID
import com.edu.classroom.base.ui.widget.LoadingView
import com.edu.daliai.middle.ResourceIds
import com.facebook.drawee.view.SimpleDraweeView

class HalfCommonLoadingView : FrameLayout {

    /**
     * Every lazy lookup runs findViewById on first access, so none may be touched before the
     * layout below is inflated.
     */
    private val backgroundView by lazy { findViewById<SimpleDraweeView>(ResourceIds.id.half_loading_bg_img) }
    // 加载中部分
    private val loadingPart by lazy { findViewById<View>(ResourceIds.id.half_loading_view_loading_container) }
    private val loadingPointLv by lazy { findViewById<LoadingView>(ResourceIds.id.half_loading_view_loading_lv) }
    private val loadingTipsTv by lazy { findViewById<TextView>(ResourceIds.id.half_loading_view_loading_tips_tv) }
    // 加载失败部分
    private val loadErrorPart by lazy { findViewById<View>(ResourceIds.id.half_loading_view_load_error_container) }
    private val loadErrorTipsTv by lazy { findViewById<TextView>(ResourceIds.id.half_loading_view_load_error_tips_tv) }
    private val loadErrorRetryTv by lazy { findViewById<TextView>(ResourceIds.id.half_loading_view_load_retry_btn) }

    constructor(context: Context): super(context) {
        // Inflating with attachToRoot true adds the layout as children of this view, and it has to
        // come before the backgroundView access on the next line.
        LayoutInflater.from(context).inflate(ResourceIds.layout.half_loading_view, this, true)
        backgroundView.setImageID(ResourceIds.Drawable2.half_loading_bg_16_9)
    }

    constructor(context: Context, attrs: AttributeSet?): super(context, attrs) {
        LayoutInflater.from(context).inflate(ResourceIds.layout.half_loading_view, this, true)
        backgroundView.setImageID(ResourceIds.Drawable2.half_loading_bg_16_9)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(ResourceIds.layout.half_loading_view, this, true)
        backgroundView.setImageID(ResourceIds.Drawable2.half_loading_bg_16_9)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int): super(context, attrs, defStyleAttr, defStyleRes) {
        LayoutInflater.from(context).inflate(ResourceIds.layout.half_loading_view, this, true)
        backgroundView.setImageID(ResourceIds.Drawable2.half_loading_bg_16_9)
    }

    /**
     * A null tips falls back to the default loading string resource.
     */
    fun showLoading(tips: String?) {
        displayLoading(tips ?: context.getString(ResourceIds.StringIds.half_loading_tips))
    }

    /**
     * @param success 是否加载数据成功
     * @param tips 失败提示
     * @param onRetry 点击重试按钮时的回调
     */
    fun showResult(success: Boolean = true, tips: String? = null, onRetry: (() -> Unit)? = null) {
        if (success) {
            hideView()
        } else {
            displayError(tips ?: context.getString(ResourceIds.StringIds.half_loading_error_tips))
            // Each failed result replaces the listener, so only the latest onRetry runs, and a
            // null onRetry makes the click do nothing.
            loadErrorRetryTv.setOnClickListener {
                onRetry?.invoke()
            }
        }
    }

    /**
     * This has the same effect as showResult with success set to true.
     */
    fun dismiss() {
        hideView()
    }

    private fun displayLoading(tips: String) {
        visibility = View.VISIBLE
        loadingPart.visibility = View.VISIBLE
        loadErrorPart.visibility = View.GONE
        loadingTipsTv.text = tips
        // The indicator keeps animating until displayError or hideView stops it.
        loadingPointLv.startLoading()
    }

    private fun displayError(tips: String) {
        visibility = View.VISIBLE
        loadingPart.visibility = View.GONE
        loadErrorPart.visibility = View.VISIBLE
        loadingPointLv.stopLoading()
        loadErrorTipsTv.text = tips
    }

    private fun hideView() {
        // Only the root is hidden and the child containers keep their visibility, because the next
        // displayLoading or displayError resets both.
        visibility = View.GONE
        loadingPointLv.stopLoading()
    }
}
