/*
 * Finds the LifecycleOwner behind a view or context by unwrapping ContextWrapper layers, and
 * reaches or removes fragments only when a parent or host exists.
 */
package com.edu.classroom.base.utils

import android.content.Context
import android.content.ContextWrapper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner

fun findLifecycleOwner(view: View?): LifecycleOwner? {
    return view?.context?.findLifecycleOwnerFromContext()
}

/**
 * Finds the LifecycleOwner, such as an Activity, that a context is or wraps.
 */
fun Context?.findLifecycleOwnerFromContext(): LifecycleOwner? {
    return findContextOfType(this, LifecycleOwner::class.java)
}

fun <T> findContextOfType(context: Context?, clazz: Class<T>): T? {
    var ctx: Context? = context
    // Each pass either matches, steps into baseContext or stops; e.g. a ContextThemeWrapper around
    // an Activity yields the Activity.
    while (ctx != null) {
        if (clazz.isInstance(ctx)) {
            return ctx as T
        } else if (ctx is ContextWrapper) {
            ctx = ctx.baseContext
        } else {
            return null
        }
    }
    return null
}

fun Fragment?.removeFromParent() {
    if (this == null) {
        return
    }
    val parentFragment = parentFragment ?: return
    val parentFragmentManager = parentFragment.getChildFragmentManagerOrNull() ?: return
    // The fragment is found again by its own tag in the parent's child manager, and nothing
    // happens when no fragment there has that tag.
    val fragment = parentFragmentManager.findFragmentByTag(tag) ?: return
    // commitAllowingStateLoss avoids the exception a plain commit throws once the parent's state
    // has been saved.
    parentFragmentManager.beginTransaction()
            .remove(fragment)
            .commitAllowingStateLoss()
}

fun Fragment?.getChildFragmentManagerOrNull(): FragmentManager? {
    if (this == null) {
        return null
    }
    // childFragmentManager throws for a fragment that is not attached, so a null host returns null
    // instead.
    if (host == null) {
        return null
    }
    return childFragmentManager
}

/**
 * The same helpers under the holder name the fragments call them by.
 */
object LifecycleUtils {
    @JvmStatic
    fun getChildFragmentManagerOrNull(fragment: Fragment?): FragmentManager? = fragment.getChildFragmentManagerOrNull()

    @JvmStatic
    fun safeFragmentManager(fragment: Fragment?): FragmentManager? = fragment.getChildFragmentManagerOrNull()

    @JvmStatic
    fun removeFragmentFromParent(fragment: Fragment?) = fragment.removeFromParent()
}
