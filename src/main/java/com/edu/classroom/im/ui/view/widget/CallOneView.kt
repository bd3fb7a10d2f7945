/*
 * Shows one call entry as a key image on the left and its count as a row of digit images on the
 * right, then removes itself a while after its animation ends. bindData sets the key image from
 * the data's key and rebuilds the digit row from getCount. findKeyView and findCountView hand the
 * key image and the outer count group to the base class, while the digit images live in
 * rightContentView inside that group. onAnimationEnd starts a 2500 ms timer, and when it fires
 * animateOut runs on the main thread and the view is then removed from parentContainer.
 */
package com.edu.classroom.im.ui.view.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.edu.classroom.im.api.ChatEventLogger
import com.edu.daliai.middle.ResourceIds
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import kotlin.math.abs

class CallOneView(context: Context) : AnimatedWidget<CallOneData>(context) {
    override fun findKeyView(): View = leftView

    override fun findCountView(): View = rightView

    /**
     * Holds the pending removal timer; it is disposed and replaced on each onAnimationEnd, so only
     * the newest timer can fire.
     */
    private var timerDisposable: Disposable? = null
    private val rootView = LayoutInflater
        .from(context).inflate(
            ResourceIds.layout.im_call1_view,
            this,
            true
        )

    private val leftView: ImageView = rootView.findViewById(
        ResourceIds.id.call_one_key_view
    )

    // 用于animator操作的view
    private val rightView: ViewGroup = rootView.findViewById(
        ResourceIds.id.call_one_count_view
    )

    // 用于实际承接动态添加ImageView的ViewGroup
    private val rightContentView: ViewGroup = rootView.findViewById(
        ResourceIds.id.call_one_count_view_content
    )

    private fun createCountImageView(): ImageView {
        return ImageView(context).also {
            it.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                // The negative left margin makes each digit overlap the one before it by 8 pixels.
                this.setMargins(-8, 0, 0, 0)
            }

        }
    }

    override fun bindData(data: CallOneData, new: Boolean) {
        setLeftImage(data.key)
        updateCountViews(data.getCount())
    }

    private fun setLeftImage(key: String) {
        // Keys "0" to "9" each pick a matching image; any other key, including an empty or
        // multi-character one, falls back to the "0" image.
        val imageId = when(key){
            "0" -> ResourceIds.Drawable2.im_call1_00
            "1" -> ResourceIds.Drawable2.im_call1_11
            "2" -> ResourceIds.Drawable2.im_call1_22
            "3" -> ResourceIds.Drawable2.im_call1_33
            "4" -> ResourceIds.Drawable2.im_call1_44
            "5" -> ResourceIds.Drawable2.im_call1_55
            "6" -> ResourceIds.Drawable2.im_call1_66
            "7" -> ResourceIds.Drawable2.im_call1_77
            "8" -> ResourceIds.Drawable2.im_call1_88
            "9" -> ResourceIds.Drawable2.im_call1_99
            else -> ResourceIds.Drawable2.im_call1_00
        }
        leftView.setImageResource(imageId)
    }

    private fun updateCountViews(count: Int) {
        val countStr = count.toString()
        ChatEventLogger.i("Before, rightContentView.childCount = ${rightContentView.childCount}; countStr = $countStr")

        // Add or remove digit views until there is one per digit of the count
        for (i in 0 until abs(rightContentView.childCount - countStr.length)) {
            // The pass count is fixed from the starting difference, and each pass removes from the
            // front or appends at the end; e.g. 3 children and count 7 ("7") removes the views at
            // index 0 twice, leaving 1.
            if (rightContentView.childCount > countStr.length) {
                rightContentView.removeViewAt(0)
            } else if (rightContentView.childCount < countStr.length) {
                rightContentView.addView(createCountImageView())
            }
        }

        ChatEventLogger.i("After, rightContentView.childCount = ${rightContentView.childCount}; countStr = $countStr")
        // Each digit sets the image of the child at the same position; a minus sign from a
        // negative count falls into else and shows the 0 image.
        countStr.forEachIndexed { index, c ->
            val imageId = when (c) {
                '0' -> ResourceIds.Drawable2.im_call1_0
                '1' -> ResourceIds.Drawable2.im_call1_1
                '2' -> ResourceIds.Drawable2.im_call1_2
                '3' -> ResourceIds.Drawable2.im_call1_3
                '4' -> ResourceIds.Drawable2.im_call1_4
                '5' -> ResourceIds.Drawable2.im_call1_5
                '6' -> ResourceIds.Drawable2.im_call1_6
                '7' -> ResourceIds.Drawable2.im_call1_7
                '8' -> ResourceIds.Drawable2.im_call1_8
                '9' -> ResourceIds.Drawable2.im_call1_9
                else -> ResourceIds.Drawable2.im_call1_0
            }
            (rightContentView.getChildAt(index) as? ImageView)?.setImageResource(imageId)
        }
    }

    // Animates out and removes this view 2500 ms after the animation ends; errors are ignored
    override fun onAnimationEnd() {
        // Disposing first cancels any earlier timer, so repeated animation ends restart the 2500
        // ms wait instead of stacking removals.
        timerDisposable?.dispose()
        timerDisposable = Single
            .timer(2500, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<Long> {
                animateOut {
                    // The view is removed only once the out animation has finished.
                    parentContainer.removeView(this@CallOneView)
                }
            }, Consumer<Throwable> { })
    }
}
