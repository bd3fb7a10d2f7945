/*
 * A mutable property reference bound to one GroupingFragment that names its titleAnimator
 * property, so that ValueAnimator can be read or assigned through the KMutableProperty0 interface.
 * get returns the fragment's current value, and set stores the given value. Both accessors go
 * through PatchProxy first.
 */
package com.edu.classroom.tools.grouping.ui

import android.animation.ValueAnimator
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlin.jvm.internal.MutablePropertyReference0Impl

class OnDestroyViewTitleRef(fragment: GroupingFragment) : MutablePropertyReference0Impl(fragment, GroupingFragment::class.java, "titleAnimator", "getTitleAnimator()Landroid/animation/ValueAnimator;", 0) {
    override fun get(): Any? {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 22750)
        if (result.isSupported) {
            return result.result
        }
        // receiver holds the fragment given to the constructor.
        return (receiver as GroupingFragment).titleAnimator
    }

    /**
     * The value is cast to ValueAnimator, so passing null or any other type throws instead of
     * storing.
     */
    override fun set(value: Any?) {
        if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 22751).isSupported) {
            return
        }
        (receiver as GroupingFragment).titleAnimator = value as ValueAnimator
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
