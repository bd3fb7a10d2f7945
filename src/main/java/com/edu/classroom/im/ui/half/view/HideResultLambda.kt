/*
 * Configures the animation that collapses the tools bar. Each child view that is visible at build
 * time fades and slides, the container shrinks from its current width to zero, and the tools-bar
 * button turns to 180 degrees. Every nested block first checks for a Robust patch. The whole
 * animation lasts 200, and its end callback asks the panel to refresh its button ban status.
 */
package com.edu.classroom.im.ui.half.view

import android.view.View
import com.edu.classroom.base.ui.utils.ValueAnimatorBuilder
import com.edu.classroom.base.ui.utils.ViewAnimatorBuilder
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * Holds only the panel and reads its view state on each invocation, so the same instance can serve
 * every hide.
 */
internal class HideResultLambda(private val panel: ToolsBarPanel) : Function1<ValueAnimatorBuilder, Unit> {

    companion object {

        @kotlin.jvm.JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

    }

    override fun invoke(builder: ValueAnimatorBuilder) {
        // A supporting Robust patch replaces the whole configuration, including duration and end
        // callback.
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(builder), this, changeQuickRedirect, false, 11545)
        if (patchProxyResult.isSupported) {
            return
        }

        builder.addGroup(
                object : Function1<ValueAnimatorBuilder, Unit> {

                    @kotlin.jvm.JvmField
                    var changeQuickRedirect: ChangeQuickRedirect? = null

                    override fun invoke(it: ValueAnimatorBuilder) {
                        val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(it), this, changeQuickRedirect, false, 11546)
                        if (patchProxyResult.isSupported) {
                            return
                        }

                        // Visibility is checked when this group block runs, so a view hidden at
                        // that moment gets no fade or slide. For example, with four views of which
                        // one is GONE, three per-view animations are added.
                        val views = panel.viewsOf
                                .filter { view -> view.visibility == View.VISIBLE }
                        for (view in views) {
                            // Each visible view gets its own animation entry aimed at that view
                            // alone. animateAlpha and animateTranslationX take no arguments here,
                            // so their ranges come from ViewAnimatorBuilder.
                            it.addAnimation(
                                    object : Function1<ViewAnimatorBuilder, Unit> {

                                        @kotlin.jvm.JvmField
                                        var changeQuickRedirect: ChangeQuickRedirect? = null

                                        override fun invoke(it: ViewAnimatorBuilder) {
                                            val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(it), this, changeQuickRedirect, false, 11547)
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
                                        val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(it), this, changeQuickRedirect, false, 11548)
                                        if (patchProxyResult.isSupported) {
                                            return
                                        }

                                        it.setTargets(listOf(panel.containerOf))
                                        // The start value is read from the container's width at
                                        // build time, so a container 300 px wide animates from 300
                                        // to 0. Its laid-out width stays in panel.containerWidth
                                        // for the show animation.
                                        it.animateWidth(panel.containerOf.width.toFloat(), 0f)
                                    }
                                })
                        it.addAnimation(
                                object : Function1<ViewAnimatorBuilder, Unit> {

                                    @kotlin.jvm.JvmField
                                    var changeQuickRedirect: ChangeQuickRedirect? = null

                                    override fun invoke(it: ViewAnimatorBuilder) {
                                        val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(it), this, changeQuickRedirect, false, 11549)
                                        if (patchProxyResult.isSupported) {
                                            return
                                        }

                                        it.setTargets(listOf(panel.toolsBarBtnOf))
                                        // Starting from the current rotation avoids a jump if the
                                        // button is part-way turned. At 90 degrees, for example,
                                        // it turns from 90 to 180.
                                        it.animateRotation(panel.toolsBarBtnOf.rotation, 180f)
                                    }
                                })
                    }
                })
        builder.duration = 200
        builder.onEnd = object : () -> Unit {

            @kotlin.jvm.JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null

            override fun invoke() {
                val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 11550)
                if (patchProxyResult.isSupported) {
                    return
                }

                // Refreshes the button ban status once the collapse ends, so the status matches
                // the collapsed state.
                panel.refreshBtnBanStatus()
            }
        }
    }
}
