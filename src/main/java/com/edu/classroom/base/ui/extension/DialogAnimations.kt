/*
 * Animates a dialog in by running three animators together: an elastic translate and scale of the
 * content view over 500 ms, and linear fades of view alpha and window dim over 180 ms each. The
 * view is set to its start values before the animators start, and a runnable posted on the view
 * 500 ms later sets the exact end values and then calls animationEnd. animateDialogSimple passes
 * every option at its default. When PatchProxy reports a call as supported, each method or
 * callback returns early without doing its own work.
 */
package com.edu.classroom.base.ui.extension

import android.animation.AnimatorSet
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.app.Dialog
import android.view.View
import android.view.animation.LinearInterpolator
import com.edu.classroom.base.ui.interpolator.ElasticOutInterpolator
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * Redirect handed to every PatchProxy.proxy check in this file, including those inside the
 * listeners and the runnable.
 */
private var changeQuickRedirect: ChangeQuickRedirect? = null

/**
 * With the defaults the view grows from scale 0 and alpha 0 to 1 at its current position, and the
 * window dim goes from 0 to 0.7.
 */
fun animateDialogSimple(view: View?, dialog: Dialog?) {
    if (PatchProxy.proxy(arrayOf(view, dialog), null, changeQuickRedirect, true, 4429).isSupported) {
        return
    }
    animateDialogFull(view, dialog)
}

/**
 * Translations are view translation values in pixels, dim values go to Window.setDimAmount, and
 * period is passed to ElasticOutInterpolator; animationEnd is only invoked when view is non-null.
 */
fun animateDialogFull(view: View?,
                      dialog: Dialog?,
                      translateXStart: Float = 0f,
                      translateYStart: Float = 0f,
                      translateXEnd: Float = 0f,
                      translateYEnd: Float = 0f,
                      scaleStart: Float = 0f,
                      scaleEnd: Float = 1f,
                      alphaStart: Float = 0f,
                      alphaEnd: Float = 1f,
                      dimStart: Float = 0f,
                      dimEnd: Float = 0.7f,
                      animationEnd: () -> Unit = {},
                      period: Float = 1.2f) {
    if (PatchProxy.proxy(arrayOf(view, dialog, translateXStart, translateYStart, translateXEnd, translateYEnd, scaleStart, scaleEnd, alphaStart, alphaEnd, dimStart, dimEnd, animationEnd, period), null, changeQuickRedirect, true, 4416).isSupported) {
        return
    }
    // These names are only keys for getAnimatedValue below, so they must match the strings read in
    // the update listener.
    val pvhTx = PropertyValuesHolder.ofFloat("translateX", translateXStart, translateXEnd)
    val pvhTy = PropertyValuesHolder.ofFloat("translateY", translateYStart, translateYEnd)
    val pvhScale = PropertyValuesHolder.ofFloat("scale", scaleStart, scaleEnd)
    val translateAnimator = ValueAnimator.ofPropertyValuesHolder(pvhTx, pvhTy, pvhScale)
    translateAnimator.interpolator = ElasticOutInterpolator(period)
    translateAnimator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(animation: ValueAnimator) {
            if (PatchProxy.proxy(arrayOf<Any>(animation), this, changeQuickRedirect, false, 4445).isSupported) {
                return
            }
            // With a null view the animators still run, but only the dim animation has any effect.
            if (view != null) {
                view.translationX = translateAnimator.getAnimatedValue("translateX") as Float
                view.translationY = translateAnimator.getAnimatedValue("translateY") as Float
                // Both axes read the same "scale" value, so the view keeps its aspect ratio.
                view.scaleX = translateAnimator.getAnimatedValue("scale") as Float
                view.scaleY = translateAnimator.getAnimatedValue("scale") as Float
            }
        }
    })
    // This 500 ms matches the delay of the runnable posted below.
    translateAnimator.duration = 500L

    val alphaAnimator = ValueAnimator.ofFloat(alphaStart, alphaEnd)
    alphaAnimator.interpolator = LinearInterpolator()
    alphaAnimator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(animation: ValueAnimator) {
            if (PatchProxy.proxy(arrayOf<Any>(animation), this, changeQuickRedirect, false, 4446).isSupported) {
                return
            }
            if (view != null) {
                view.alpha = alphaAnimator.animatedValue as Float
            }
        }
    })
    // Alpha and dim finish at 180 ms, while translate and scale keep running until 500 ms.
    alphaAnimator.duration = 180L

    val dimAnimator = ValueAnimator.ofFloat(dimStart, dimEnd)
    dimAnimator.interpolator = LinearInterpolator()
    dimAnimator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(animation: ValueAnimator) {
            if (PatchProxy.proxy(arrayOf<Any>(animation), this, changeQuickRedirect, false, 4447).isSupported) {
                return
            }
            // Dim is applied only while the dialog is showing, and any exception from the window
            // is printed and swallowed so one frame cannot crash the animation.
            dialog?.takeIf { it.isShowing }?.apply {
                try {
                    window?.setDimAmount(dimAnimator.animatedValue as Float)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    })
    dimAnimator.duration = 180L

    // Setting the start values here keeps the view from appearing in its final state before the
    // first animation frame.
    if (view != null) {
        view.alpha = alphaStart
        view.scaleY = scaleStart
        view.scaleX = scaleStart
        view.translationX = translateXStart
        view.translationY = translateYStart
        // After 500 ms the end values are set directly, whatever the animators last wrote, and
        // then the caller's callback runs.
        view.postDelayed(object : Runnable {
            override fun run() {
                if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 4448).isSupported) {
                    return
                }
                view.alpha = alphaEnd
                view.scaleY = scaleEnd
                view.scaleX = scaleEnd
                view.translationX = translateXEnd
                view.translationY = translateYEnd
                animationEnd()
            }
        }, 500L)
    }
    val animatorSet = AnimatorSet()
    // All three animators start at the same moment.
    animatorSet.playTogether(translateAnimator, alphaAnimator, dimAnimator)
    animatorSet.start()
}
