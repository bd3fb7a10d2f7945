/*
 * Fades a view to half opacity on press and back to full on release, each over 250 ms with an
 * elastic ease, using two handles built once. Press and release each cancel both handles before
 * starting their own, so only one animation drives alpha at a time.
 */
package com.edu.classroom.base.ui.widget

import android.view.View
import com.edu.classroom.base.ui.interpolator.ElasticOutInterpolator
import com.edu.classroom.base.ui.utils.AnimatorFactory

class ViewPressAnimator(target: View) {

    private val pressAnimator = AnimatorFactory.createHandle {
        addAnimation {
            setTargets(listOf(target))
            animateAlpha(floatArrayOf(1f, 0.5f))
            setInterpolator(ElasticOutInterpolator(1.34f))
            setDuration(250L)
        }
        // Sets the final alpha explicitly so the view rests at exactly 0.5.
        onEnd {
            target.alpha = 0.5f
        }
    }

    private val releaseAnimator = AnimatorFactory.createHandle {
        addAnimation {
            setTargets(listOf(target))
            animateAlpha(floatArrayOf(0.5f, 1f))
            setInterpolator(ElasticOutInterpolator(1.34f))
            setDuration(250L)
        }
        onEnd {
            target.alpha = 1f
        }
    }
    fun press() {
        // The press animation always starts from alpha 1, so interrupting a release midway makes
        // the view jump to full opacity first.
        releaseAnimator.cancel()
        pressAnimator.cancel()
        pressAnimator.start()
    }

    fun release() {
        releaseAnimator.cancel()
        pressAnimator.cancel()
        releaseAnimator.start()
    }
}
