/*
 * A text view that attaches each UrlImageSpan in its text to itself while it is in a window and
 * detaches them while it is out of one. The window and temporary-detach callbacks call
 * attachImageSpans or detachImageSpans, which also set spansAttached. setText swaps spans in
 * place: it detaches the old ones and attaches the new ones only when the view was attached.
 * hasUrlSpans, set in setText, gates both span passes and makes invalidateDrawable redraw the
 * whole view.
 */
package com.edu.classroom.im.ui.view.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Spanned
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView

class UrlImageTextView : AppCompatTextView {
    /**
     * True only when the current text is Spanned and holds at least one UrlImageSpan; the Spanned
     * casts in attach and detach rely on it.
     */
    private var hasUrlSpans: Boolean = false
    /**
     * Set to true by every attach pass and to false by every detach pass, whether or not any URL
     * spans exist.
     */
    private var spansAttached: Boolean = false
    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    
    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        // Remember the attach state from before the old spans were detached
        val attached = spansAttached
        if (hasUrlSpans && attached) {
            detachImageSpans()
        }
        // Set from the incoming text before super.setText, so the attach pass that follows sees
        // the new value.
        hasUrlSpans = text is Spanned && getUrlImageSpans(text).isNotEmpty()
        super.setText(text, type)
        // Attach new spans only if the view was attached; otherwise onAttachedToWindow attaches
        // them later. attachImageSpans also sets spansAttached back to true, even without URL spans.
        if (attached) {
            attachImageSpans()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        attachImageSpans()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        detachImageSpans()
    }

    override fun onStartTemporaryDetach() {
        super.onStartTemporaryDetach()
        detachImageSpans()
    }

    override fun onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach()
        attachImageSpans()
    }

    override fun invalidateDrawable(drawable: Drawable) {
        // While URL spans are present, any drawable invalidation redraws the whole view instead of
        // passing to the default handling.
        if (hasUrlSpans) {
            invalidate()
        } else {
            super.invalidateDrawable(drawable)
        }
    }

    private fun attachImageSpans() {
        if (hasUrlSpans) {
            (text as Spanned).let { text ->
                getUrlImageSpans(text).forEach {
                    it.attach(this)
                }
            }
        }
        spansAttached = true
    }

    private fun detachImageSpans() {
        if (hasUrlSpans) {
            (text as Spanned).let { text ->
                getUrlImageSpans(text).forEach {
                    it.detach()
                }
            }
        }
        spansAttached = false
    }

    private fun getUrlImageSpans(spanned: Spanned): Array<out UrlImageSpan> {
        // Searches the whole text and returns an empty array when it holds no such spans.
        return spanned.getSpans(0, spanned.length, UrlImageSpan::class.java)
    }
}
