package com.edu.classroom.base.ui.di

import androidx.fragment.app.Fragment
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object ScopedComponentFinder {
    @JvmStatic
    fun <T> find(clazz: Class<T>, fragment: Fragment): T {
        val result = PatchProxy.proxy(arrayOf(clazz, fragment), null, changeQuickRedirect, true, 4229)
        if (result.isSupported) {
            return result.result as T
        }

        // look in all parent fragments for the component
        var parentFragment: Fragment? = fragment
        while (true) {
            // Never null here: the loop starts at fragment and breaks as soon as a parent is null.
            parentFragment = parentFragment!!.parentFragment
            if (parentFragment == null) {
                break
            }
            if (isInstanceOf(parentFragment, clazz)) {
                return parentFragment as T
            }
        }

        // if no component was found, look in the Activity
        val activity = fragment.activity
        // A detached fragment has no activity. isInstance on null is false, so the search goes on
        // and the application is null too.
        if (isInstanceOf(activity, clazz)) {
            return activity as T
        }

        // if no component was found, look in the Application
        val application = activity?.application
        if (isInstanceOf(application, clazz)) {
            return application as T
        }

        // if no component was found, throw an exception
        throw IllegalArgumentException(
            String.format(
                "No ${clazz.simpleName} was found for %s",
                fragment.javaClass.canonicalName
            )
        )
    }

    private fun isInstanceOf(o: Any?, c: Class<*>): Boolean {
        val result = PatchProxy.proxy(arrayOf(o, c), this, changeQuickRedirect, false, 4230)
        if (result.isSupported) {
            return result.result as Boolean
        }

        return c.isInstance(o)
    }

    @JvmField
    internal var changeQuickRedirect: ChangeQuickRedirect? = null

}
