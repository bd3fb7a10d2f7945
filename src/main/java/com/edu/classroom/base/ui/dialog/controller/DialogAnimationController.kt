/*
 * Plays a dialog's show and hide animations on a content view and its mask, built through
 * AnimatorFactory. Each method first calls PatchProxy.proxy with its own id and returns early if
 * the result reports isSupported. Otherwise it builds one group of three animations: a 450 ms
 * elastic scale of the content from 1.2 to 1.0, plus 120 ms linear alpha animations on the content
 * and the mask. It then starts that group. show also skips when isShowing() is true, and it
 * toggles the showing flag from its start and end callbacks.
 */
package com.edu.classroom.base.ui.dialog.controller

import android.view.View
import android.view.animation.LinearInterpolator
import com.edu.classroom.base.ui.interpolator.ElasticOutInterpolator
import com.edu.classroom.base.ui.utils.AnimatorFactory
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class DialogAnimationController(private val contentLayout: View, private val maskView: View) :
    DialogController(contentLayout, maskView) {

    companion object {

        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null

    }

    override fun hide() {
        // The argument array is empty because hide takes no parameters; the id 4311 separates this
        // call from show's 4312.
        val handle = if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, quickRedirect, false, 4311).isSupported) {
            return
        } else {
            AnimatorFactory.createHandle {
                addGroup {
                    addAnimation {
                        setTargets(listOf(contentLayout))
                        animateScale(1.2f, 1.0f)
                        setInterpolator(ElasticOutInterpolator(1.46f))
                        setDuration(450)
                    }
                    addAnimation {
                        setTargets(listOf(contentLayout))
                        animateAlpha()
                        setInterpolator(LinearInterpolator())
                        setDuration(120)
                    }
                    addAnimation {
                        setTargets(listOf(maskView))
                        animateAlpha()
                        setInterpolator(LinearInterpolator())
                        setDuration(120)
                    }
                }
            }
        }
        handle.start()
    }

    override fun show(onEnd: (() -> Unit)?) {
        // onEnd is forwarded so the proxy receives the same argument the method was called with.
        val handle = if (PatchProxy.proxy(arrayOf(onEnd), this, quickRedirect, false, 4312).isSupported) {
            return
        } else {
            // While the flag is set, a repeated show call starts no second animation.
            if (isShowing()) {
                return
            }
            AnimatorFactory.createHandle {
                addGroup {
                    addAnimation {
                        setTargets(listOf(contentLayout))
                        animateScale(1.2f, 1.0f)
                        setInterpolator(ElasticOutInterpolator(1.46f))
                        setDuration(450)
                    }
                    addAnimation {
                        setTargets(listOf(contentLayout))
                        animateAlpha()
                        setInterpolator(LinearInterpolator())
                        setDuration(120)
                    }
                    addAnimation {
                        setTargets(listOf(maskView))
                        animateAlpha()
                        setInterpolator(LinearInterpolator())
                        setDuration(120)
                    }
                }
                // The flag is set at start, so the isShowing guard already blocks repeat calls
                // during the animation.
                setOnStart { setShowing(true) }
                // The flag is reset before the optional onEnd callback runs; a null callback is
                // skipped.
                setOnEnd {
                    setShowing(false)
                    onEnd?.invoke()
                }
            }
        }
        handle.start()
    }
}
