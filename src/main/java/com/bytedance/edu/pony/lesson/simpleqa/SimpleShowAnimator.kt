/*
 * Builds and runs slide-in and slide-out animations for a panel, and adds a fade of its content
 * when the panel comes from the bottom. prepareAnimators must run before the start methods, which
 * otherwise do nothing. Each animator is built only while its field is null, so later prepare
 * calls with other views or distances change nothing until release clears them. cancelAll stops
 * running animations but keeps them for reuse.
 */
package com.bytedance.edu.pony.lesson.simpleqa

import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.PathInterpolator
import com.edu.daliai.middle.airoom.core.AnalyticsTracker

class SimpleShowAnimator(private val tracker: AnalyticsTracker) {
    private var showTranslate: ObjectAnimator? = null
    private var hideTranslate: ObjectAnimator? = null
    private var showAlpha: ObjectAnimator? = null
    private var hideAlpha: ObjectAnimator? = null

    /**
     * distance is the hidden offset. Show runs from distance to 0 and hide from 0 to distance, on
     * Y for TYPE_BOTTOM and on X otherwise.
     */
    fun prepareAnimators(targetView: View, distance: Float, showType: ShowType, contentView: View?) {
        if (showTranslate == null) {
            showTranslate =
                ObjectAnimator.ofFloat(targetView, if (showType == ShowType.TYPE_BOTTOM) "translationY" else "translationX", distance, 0f).apply {
                    duration = 300
                    interpolator = PathInterpolator(0.34f, 0.69f, 0.1f, 1.0f)
                }
        }
        // Fade animators are created only for TYPE_BOTTOM, so for other types the alpha start and
        // cancel calls do nothing.
        if (showAlpha == null && showType == ShowType.TYPE_BOTTOM) {
            showAlpha = ObjectAnimator.ofFloat(contentView, "alpha", 0.0f, 1f).apply {
                duration = 300
                interpolator = PathInterpolator(0.34f, 0.69f, 0.1f, 1.0f)
            }
        }
        if (hideTranslate == null) {
            hideTranslate =
                ObjectAnimator.ofFloat(targetView, if (showType == ShowType.TYPE_BOTTOM) "translationY" else "translationX", 0.0f, distance).apply {
                    duration = 300
                    interpolator = PathInterpolator(0.34f, 0.69f, 0.1f, 1.0f)
                }
        }
        if (hideAlpha == null && showType == ShowType.TYPE_BOTTOM) {
            hideAlpha = ObjectAnimator.ofFloat(contentView, "alpha", 1.0f, 0f).apply {
                duration = 300
                interpolator = PathInterpolator(0.34f, 0.69f, 0.1f, 1.0f)
            }
        }
    }

    fun startShowAnimators() {
        showTranslate?.start()
        showAlpha?.start()
    }

    fun startHideAnimators() {
        hideTranslate?.start()
        hideAlpha?.start()
    }

    fun cancelAll() {
        showTranslate?.cancel()
        hideTranslate?.cancel()
        showAlpha?.cancel()
        hideAlpha?.cancel()
    }

    /**
     * Unlike cancelAll, this also drops the animators, so the next prepareAnimators builds new
     * ones for whatever views it is given.
     */
    fun release() {
        showTranslate?.cancel()
        hideTranslate?.cancel()
        showAlpha?.cancel()
        hideAlpha?.cancel()
        showTranslate = null
        hideTranslate = null
        showAlpha = null
        hideAlpha = null
    }
}
