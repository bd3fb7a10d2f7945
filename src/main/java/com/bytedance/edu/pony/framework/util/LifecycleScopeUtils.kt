/*
 * Top-level helpers, exposed to Java as the class LifecycleScopeUtils, that look up a View's
 * lifecycle coroutine scope and launch coroutines through the imported safeLaunch extension. Both
 * first ask PatchProxy.proxy with changeQuickRedirect and return its result when it reports
 * support.
 */
@file:JvmName("LifecycleScopeUtils")

package com.bytedance.edu.pony.framework.util

import android.view.View
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.edu.daliai.middle.common.bsframework.util.safeLaunch
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job

@JvmField
var changeQuickRedirect: ChangeQuickRedirect? = null

/**
 * Returns null when neither the view nor any ancestor has a LifecycleOwner attached, so callers
 * must handle a missing scope.
 */
fun getLifecycleScope(view: View): LifecycleCoroutineScope? {
    val proxy = PatchProxy.proxy(
        arrayOf<Any>(view),
        null,
        changeQuickRedirect,
        true,
        178
    )
    return if (proxy.isSupported) {
        proxy.result as LifecycleCoroutineScope?
    } else view.findViewTreeLifecycleOwner()?.lifecycleScope
}

fun safeLaunch(
    scope: CoroutineScope,
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> Unit
): Job {
    val proxy = PatchProxy.proxy(
        arrayOf(
            scope,
            context,
            start,
            block
        ),
        null,
        changeQuickRedirect,
        true,
        179
    )
    // This call resolves to the imported CoroutineScope extension rather than to this function,
    // because it is made with scope as the receiver.
    return if (proxy.isSupported) {
        proxy.result as Job
    } else scope.safeLaunch(context, start, block)
}
