/*
 * Builds the group of animations that expands the tools bar again, mirroring HideResultLambda.
 * Visible views fade and slide, the container widens back to the width stored in
 * panel.containerWidth, and the tools-bar button rotates back to 0 degrees. Every step reads the
 * panel through the ShowResultLambda owner.
 */
package com.edu.classroom.im.ui.half.view

import android.view.View
import com.edu.classroom.base.ui.utils.ValueAnimatorBuilder
import com.edu.classroom.base.ui.utils.ViewAnimatorBuilder
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

internal class ShowResultGroupLambda(private val owner: ShowResultLambda) : Function1<ValueAnimatorBuilder, Unit> {

    companion object {

        @kotlin.jvm.JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

    }

    override fun invoke(it: ValueAnimatorBuilder) {
        // If a Robust patch supports this method, none of the animations below are added.
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(it), this, changeQuickRedirect, false, 11573)
        if (patchProxyResult.isSupported) {
            return
        }

        // Only views that are visible when this block runs are animated; hidden ones are left
        // untouched.
        val views = owner.panel.viewsOf
                .filter { view -> view.visibility == View.VISIBLE }
        for (view in views) {
            it.addAnimation(
                    object : Function1<ViewAnimatorBuilder, Unit> {

                        @kotlin.jvm.JvmField
                        var changeQuickRedirect: ChangeQuickRedirect? = null

                        override fun invoke(it: ViewAnimatorBuilder) {
                            val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(it), this, changeQuickRedirect, false, 11574)
                            if (patchProxyResult.isSupported) {
                                return
                            }

                            it.setTargets(listOf(view))
                            it.animateAlpha()
                            it.animateTranslationX()
                        }
                    })
        }
        it.addAnimation(
                object : Function1<ViewAnimatorBuilder, Unit> {

                    @kotlin.jvm.JvmField
                    var changeQuickRedirect: ChangeQuickRedirect? = null

                    override fun invoke(it: ViewAnimatorBuilder) {
                        val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(it), this, changeQuickRedirect, false, 11575)
                        if (patchProxyResult.isSupported) {
                            return
                        }

                        it.setTargets(listOf(owner.panel.containerOf))
                        // Animates from the container's present width to the stored one. After a
                        // hide, for example, it goes from 0 to 480 if ContainerViewLambda recorded
                        // 480. If containerWidth was never set, the target is whatever value it
                        // already held.
                        it.animateWidth(owner.panel.containerOf.width.toFloat(), owner.panel.containerWidth.toFloat())
                    }
                })
        it.addAnimation(
                object : Function1<ViewAnimatorBuilder, Unit> {

                    @kotlin.jvm.JvmField
                    var changeQuickRedirect: ChangeQuickRedirect? = null

                    override fun invoke(it: ViewAnimatorBuilder) {
                        val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(it), this, changeQuickRedirect, false, 11576)
                        if (patchProxyResult.isSupported) {
                            return
                        }

                        it.setTargets(listOf(owner.panel.toolsBarBtnOf))
                        // The rotation ends at 0 from wherever the button is now, undoing the 180
                        // set by the hide animation.
                        it.animateRotation(owner.panel.toolsBarBtnOf.rotation, 0f)
                    }
                })
    }
}
