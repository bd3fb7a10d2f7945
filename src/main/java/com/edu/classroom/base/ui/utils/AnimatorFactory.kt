/*
 * Builds an animation handle from a configuration block: the block runs on a fresh
 * ValueAnimatorBuilder, which is wrapped in an AnimatorHandle. Nothing plays until start is called
 * on the handle, and PatchProxy may supply the handle instead.
 */
package com.edu.classroom.base.ui.utils

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object AnimatorFactory {
    @JvmStatic
    fun createHandle(init: ValueAnimatorBuilder.() -> Unit): ValueAnimatorBuilder.AnimatorHandle {
        val result = PatchProxy.proxy(arrayOf(init), null, changeQuickRedirect, true, 4586)
        if (result.isSupported) {
            return result.result as ValueAnimatorBuilder.AnimatorHandle
        }
        val builder = ValueAnimatorBuilder()
                .apply(init)
        return ValueAnimatorBuilder.AnimatorHandle(builder)
    }

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
}
