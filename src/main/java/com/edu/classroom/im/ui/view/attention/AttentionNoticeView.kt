/*
 * Displays a short attention notice inside a FrameLayout that implements AttentionDisplay. A
 * Builder supplies the text and an AttentionListener, which must be set before show() because the
 * text is copied into the TextView only when the show animation starts. show() fades and slides
 * the inflated layout into place, then starts the hide animation three seconds later. Each
 * animation keeps its handle until its onEnd clears it, and onEnd reports onShowEnd or
 * onDismissEnd to the listener; detaching from the window cancels any handle still held.
 */
package com.edu.classroom.im.ui.view.attention

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.animation.PathInterpolatorCompat
import com.bytedance.common.utility.n
import com.edu.classroom.base.ui.utils.AnimatorFactory
import com.edu.classroom.base.ui.utils.ValueAnimatorBuilder
import com.edu.daliai.middle.R

class AttentionNoticeView(context: Context) : FrameLayout(context), AttentionDisplay {

    private var showAnimator: ValueAnimatorBuilder.AnimatorHandle? = null
    private var hideAnimator: ValueAnimatorBuilder.AnimatorHandle? = null
    private var listener: AttentionListener? = null
    private var content: String = ""
    /**
     * Inflated without attaching so init can add it explicitly; this same instance is the target
     * of every animation.
     */
    private val mainView: View by lazy { LayoutInflater.from(context).inflate(R.layout.notice_attention_view, this, false) }
    private val contentTv: TextView by lazy { mainView.findViewById<TextView>(R.id.content_tv) }

    init {
        // Clipping is turned off so the layout stays drawn while it is shifted down during the
        // slide-in.
        clipToPadding = false
        clipChildren = false
        addView(mainView)
    }

    override fun show() {
        startShowAnimation()
        // Hides itself again after a fixed delay
        postDelayed({
            this@AttentionNoticeView.startHideAnimation()
        }, autoHideDelayMs)
    }

    private fun startShowAnimation() {
        contentTv.text = content
        showAnimator = AnimatorFactory.createHandle {
            onStart {
                // Alpha is reset to zero before the view becomes visible, so a repeated show
                // starts from transparent instead of flashing at full opacity.
                this@AttentionNoticeView.mainView.alpha = 0f
                this@AttentionNoticeView.visibility = View.VISIBLE
            }
            addGroup {
                addAnimation {
                    targets = listOf(this@AttentionNoticeView.mainView)
                    duration = 100
                    animateAlpha(0f, 1f)
                }
                addAnimation {
                    targets = listOf(this@AttentionNoticeView.mainView)
                    animateTranslationY(floatArrayOf(n.a(this@AttentionNoticeView.context, 10f), 0f))
                    interpolator = PathInterpolatorCompat.create(0f, 0f, 0.58f, 1f)
                }
            }
            // Clearing the handle means a later detach only cancels animators that are still
            // running, and the final alpha and visibility are set here explicitly.
            onEnd {
                this@AttentionNoticeView.showAnimator = null
                this@AttentionNoticeView.mainView.alpha = 1f
                visibility = View.VISIBLE
                listener?.onShowEnd()
            }
        }
        showAnimator?.start()
    }

    private fun startHideAnimation() {
        hideAnimator = AnimatorFactory.createHandle {
            addAnimation {
                targets = listOf(this@AttentionNoticeView.mainView)
                animateAlpha(1f, 0f)
                duration = 120
            }
            onEnd {
                this@AttentionNoticeView.hideAnimator = null
                visibility = View.GONE
                listener?.onDismissEnd()
            }
        }
        hideAnimator?.start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        showAnimator?.cancel()
        hideAnimator?.cancel()
    }

    companion object {
        /**
         * 3 * 1000L gives 3000 ms between starting the show animation and starting the hide
         * animation.
         */
        private const val autoHideDelayMs: Long = 3 * 1000L
    }

    data class Builder(private val mContext: Context, private var mContent: String? = null, private var mDisplayListener: AttentionListener? = null) {

        fun setContent(content: String): Builder {
            this.mContent = content
            return this
        }

        fun setDisplayListener(displayListener: AttentionListener): Builder {
            this.mDisplayListener = displayListener
            return this
        }

        fun build(): AttentionNoticeView {
            return AttentionNoticeView(mContext).apply {
                // Missing text becomes an empty string, so the view never reads null content.
                this.content = mContent ?: ""
                this.listener = mDisplayListener
            }
        }
    }
}
