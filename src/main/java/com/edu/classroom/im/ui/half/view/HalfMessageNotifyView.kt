/*
 * Shows a short text notice that pops in by scaling from its centre, fades out, and closes itself
 * when touched. Every constructor inflates the same layout into this frame, wires the touch layer
 * so a touch runs mListener and then hide(), and starts the view GONE. show() and hide() share two
 * animator handles. Each new call cancels the running animation of its own kind, show() also
 * cancels a pending hide, and a finished hide cancels any show, so the view ends GONE with alpha
 * 0.
 */
package com.edu.classroom.im.ui.half.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.edu.classroom.base.ui.interpolator.ElasticOutInterpolator
import com.edu.classroom.base.ui.utils.ValueAnimatorBuilder.AnimatorHandle
import com.edu.classroom.base.ui.utils.AnimatorFactory
import com.edu.daliai.middle.R

class HalfMessageNotifyView : FrameLayout {

    /**
     * Resolved lazily, so the lookup runs only after the constructor's inflate has added the
     * layout's children.
     */
    private val textView: TextView by lazy { findViewById(R.id.content) }
    private val touchParent: DetectTouchEventView by lazy { findViewById(R.id.touch_parent) }

    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.half_im_message_notify_item, this, true)
        // Each touch reported here calls mListener first and then hide() with no delay; a null
        // listener is skipped.
        touchParent.setPreDispatchTouchListener { _, _ ->
            mListener?.invoke()
            hide()
        }
        visibility = View.GONE
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.half_im_message_notify_item, this, true)
        touchParent.setPreDispatchTouchListener { _, _ ->
            mListener?.invoke()
            hide()
        }
        visibility = View.GONE
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.half_im_message_notify_item, this, true)
        touchParent.setPreDispatchTouchListener { _, _ ->
            mListener?.invoke()
            hide()
        }
        visibility = View.GONE
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        LayoutInflater.from(context).inflate(R.layout.half_im_message_notify_item, this, true)
        touchParent.setPreDispatchTouchListener { _, _ ->
            mListener?.invoke()
            hide()
        }
        visibility = View.GONE
    }

    /**
     * Handles of the latest animations, kept so a later call can cancel one that is still running.
     */
    private var showAnimation: AnimatorHandle? = null
    private var hideAnimation: AnimatorHandle? = null

    fun show(content: String) {
        // 设置数据
        textView.text = content

        // Cancelling both stops an earlier pop-in from finishing mid-way and stops a pending hide
        // from setting GONE after this show.
        if (showAnimation != null) {
            showAnimation?.cancel()
        }

        if (hideAnimation != null) {
            hideAnimation?.cancel()
        }

        showAnimation = AnimatorFactory.createHandle {
            onStart {
                alpha = 1f
                scaleX = 0f
                scaleY = 0f
                // The centre pivot makes the notice grow outward from its middle; width and height
                // are read when the animation starts.
                pivotX = width / 2f
                pivotY = height / 2f
                visibility = View.VISIBLE
            }
            addAnimation {
                setTargets(listOf(this@HalfMessageNotifyView))
                animateScaleX(floatArrayOf(scaleX, 1f))
                animateScaleY(floatArrayOf(scaleY, 1f))
                setInterpolator(ElasticOutInterpolator(3.203f))
                setDuration(500L)
            }
            onEnd {
                // Sets the end state exactly, whatever the elastic curve left on its last frame.
                scaleX = 1f
                scaleY = 1f
                visibility = View.VISIBLE
            }
        }

        showAnimation?.start()
    }

    /**
     * delayTime is passed to addWait ahead of the 200 ms fade; the touch handler uses the default
     * of 0.
     */
    fun hide(delayTime: Long = 0L) {
        // Fades out from what is seen now (before a running hide's end sets 0): a hidden notice stays unseen.
        val from = if (visibility == View.VISIBLE) alpha else 0f

        if (hideAnimation != null) {
            hideAnimation?.cancel()
        }

        hideAnimation = AnimatorFactory.createHandle {
            onStart {
                // a hidden notice stays GONE, out of the list's way
                if (from > 0f) visibility = View.VISIBLE
            }
            addAnimation {
                setTargets(listOf(this@HalfMessageNotifyView))
                animateAlpha(from, 0f)
                addWait(delayTime)
                setInterpolator(ElasticOutInterpolator(3.203f))
                setDuration(200L)
            }
            onEnd {
                // a show still scaling in would set it VISIBLE again when it ends
                showAnimation?.cancel()
                alpha = 0f
                visibility = View.GONE
            }
        }

        hideAnimation?.start()
    }

    /**
     * Called when the notice is touched, before it hides; while it is null, a touch only hides the
     * notice.
     */
    var mListener: (() -> Unit)? = null
}
