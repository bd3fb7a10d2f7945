/*
 * Runs the open and close motion of a dialog made of a content view over a mask view, using
 * AnimatorFactory's builder to animate scale and alpha. show guards against a second start while
 * its animation is running by setting the inherited showing flag when the animation starts and
 * clearing it when it ends, then calls the optional callback. hide starts its animation without
 * touching that flag.
 */
package com.edu.classroom.base.ui.dialog.controller

import android.view.View
import android.view.animation.LinearInterpolator
import com.edu.classroom.base.ui.interpolator.ElasticOutInterpolator
import com.edu.classroom.base.ui.utils.AnimatorFactory
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class AnimatedDialogController(contentLayout: View, maskView: View) :
    DialogController(contentLayout, maskView) {
    /**
     * Kept as a separate private copy because the base class's fields are private and not
     * reachable here.
     */
    private val contentView: View = contentLayout
    private val maskView: View = maskView

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun hide() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 4297).isSupported) {
            return
        }
        // The content view gets a 450 ms elastic scale plus a 180 ms fade, and the mask a 180 ms
        // fade of its own.
        val config = AnimatorFactory.createHandle {
            addGroup {
                addAnimation {
                    targets = listOf(contentView)
                    animateScale(0f, 1f)
                    interpolator = ElasticOutInterpolator(1.46f)
                    duration = 450
                }
                addAnimation {
                    targets = listOf(contentView)
                    animateAlpha()
                    duration = 180
                }
                addAnimation {
                    targets = listOf(maskView)
                    animateAlpha()
                    duration = 180
                }
            }
        }

        config.start()
    }

    override fun show(callback: (() -> Unit)?) {
        if (PatchProxy.proxy(arrayOf<Any?>(callback), this, changeQuickRedirect, false, 4298).isSupported) {
            return
        }
        // Because onEnd clears the flag, this check only blocks a show issued while an earlier
        // show animation is still running.
        if (isShowing()) return

        val config = AnimatorFactory.createHandle {
            addGroup {
                addAnimation {
                    targets = listOf(contentView)
                    animateScale(1f, 0f)
                    interpolator = ElasticOutInterpolator(1.46f)
                    duration = 450
                }
                addAnimation {
                    targets = listOf(contentView)
                    animateAlpha()
                    interpolator = LinearInterpolator()
                    duration = 120
                }
                addAnimation {
                    targets = listOf(maskView)
                    animateAlpha()
                    interpolator = LinearInterpolator()
                    duration = 120
                }
            }

            onStart {
                setShowing(true)
            }

            // The flag is cleared before the callback runs, so a callback that calls show again is
            // not blocked by the guard.
            onEnd {
                setShowing(false)
                callback?.invoke()
            }
        }

        config.start()
    }
}
