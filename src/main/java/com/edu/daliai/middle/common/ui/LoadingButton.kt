/*
 * A FrameLayout button that stacks an inner text view with a LoadingView, which is created lazily.
 * showLoading and hideLoading flip isLoading and swap which child is visible. performClick reads
 * the same flag to drop clicks while loading. startLoading and stopLoading are aliases.
 */
package com.edu.daliai.middle.common.ui

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.edu.daliai.middle.common.bsframework.baseview.LoadingView

/**
 * A button that shows the loading animation in place of its text while some work runs; clicks
 * are ignored meanwhile.
 */
class LoadingButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The text view gets the button's XML attributes, so text, colour and size set in layout apply
     * to it.
     */
    private val textView: TextView = AppCompatTextView(context, attrs).apply {
        // The attributes include the button's id. Clearing it keeps two views from sharing one id.
        id = NO_ID
        gravity = Gravity.CENTER
        background = null
    }
    private var loadingView: LoadingView? = null

    var isLoading = false
        private set

    init {
        addView(textView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    var text: CharSequence?
        get() = textView.text
        set(value) {
            textView.text = value
        }

    fun setTextColor(color: Int) = textView.setTextColor(color)

    fun showLoading() {
        if (isLoading) return
        isLoading = true
        // INVISIBLE keeps the text view's space, so the button keeps its size while the loader
        // shows.
        textView.visibility = INVISIBLE
        // The loader is created and added on the first call only; later calls just make it visible
        // again.
        val loading = loadingView ?: LoadingView(context).also {
            loadingView = it
            addView(it, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        }
        loading.visibility = VISIBLE
    }

    fun hideLoading() {
        // Calls while not loading do nothing, so unbalanced stops are harmless.
        if (!isLoading) return
        isLoading = false
        loadingView?.visibility = GONE
        textView.visibility = VISIBLE
    }

    fun startLoading() = showLoading()

    fun stopLoading() = hideLoading()

    override fun performClick(): Boolean {
        // While loading, the click listener does not run and false is returned.
        if (isLoading) return false
        return super.performClick()
    }
}
