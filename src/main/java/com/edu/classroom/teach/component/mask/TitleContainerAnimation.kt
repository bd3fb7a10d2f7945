/*
 * Configures an AnimatorSetBuilder for the title container's animation; the object is itself an
 * (AnimatorSetBuilder) -> Unit and is invoked with the builder. invoke registers a start callback
 * and one group holding animations for the top, bottom and alpha view lists. It also registers an
 * end callback that clears fragment.titleAnimateRunning and asks the fragment to reset the state
 * of the same three lists. A null list adds no animation.
 */
package com.edu.classroom.teach.component.mask

import android.view.View
import com.edu.classroom.base.ui.utils.AnimatorSetBuilder
import com.edu.classroom.base.ui.utils.ValueAnimatorBuilder
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class TitleContainerAnimation(
    private val fragment: BaseMaskFragment,
    private val topViewList: List<View>?,
    private val bottomViewList: List<View>?,
    private val alphaViewList: List<View>?) : (AnimatorSetBuilder) -> Unit {

    override fun invoke(builder: AnimatorSetBuilder) {
        if (PatchProxy.proxy(arrayOf<Any?>(builder), this, changeQuickRedirect, false, 19630).isSupported) {
            return
        }

        // Start handling is delegated to TitleContainerStart, which receives this object.
        builder.setOnStart(TitleContainerStart(this))
        // This is an anonymous function rather than a lambda, so this inside it is the
        // TitleContainerAnimation, and a bare return exits only this group setup.
        builder.addGroup(fun(group: AnimatorSetBuilder) {
            if (PatchProxy.proxy(arrayOf<Any?>(group), this, changeQuickRedirect, false, 19632).isSupported) {
                return
            }

            topViewList?.let {
                // Top views get two animations; TitleContainerTopLet also receives this object and
                // the group.
                group.addAnimation(TitleContainerTopLet(topViewList, this, group))
                group.addAnimation(TitleContainerTopViews(topViewList))
            }
            bottomViewList?.let { bottomViewList ->
                group.addAnimation(TitleContainerBottomLet(bottomViewList, this, group))
                group.addAnimation(fun(animator: ValueAnimatorBuilder) {
                    if (PatchProxy.proxy(arrayOf<Any?>(animator), this, changeQuickRedirect, false, 19636).isSupported) {
                        return
                    }
                    animator.setTargets(bottomViewList)
                    animator.animateAlpha(floatArrayOf())
                    // The bottom and alpha fades both last 400 ms.
                    animator.setDuration(400L)
                })
                // This sits inside the bottom branch, so alpha views animate only when
                // bottomViewList is also non-null.
                alphaViewList?.let { alphaViewList ->
                    group.addAnimation(fun(animator: ValueAnimatorBuilder) {
                        if (PatchProxy.proxy(arrayOf<Any?>(animator), this, changeQuickRedirect, false, 19637).isSupported) {
                            return
                        }
                        animator.setTargets(alphaViewList)
                        animator.animateAlpha(floatArrayOf())
                        animator.setDuration(400L)
                    })
                }
            }
        })
        builder.setOnEnd {
            if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 19638).isSupported) {
                return@setOnEnd
            }

            // titleAnimateRunning is cleared only after the whole set has finished, and the views
            // are reset at that point.
            fragment.titleAnimateRunning = false
            fragment.resetViewState(topViewList, bottomViewList, alphaViewList)
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
