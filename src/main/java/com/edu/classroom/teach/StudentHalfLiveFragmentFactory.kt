/*
 * Fragment factory that normally falls back to FragmentFactory's default instantiation by class
 * name; a Robust patch that reports the call as supported may supply the fragment instead.
 */
package com.edu.classroom.teach

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

internal class StudentHalfLiveFragmentFactory : FragmentFactory() {
    override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
        val patch: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(classLoader, className), this, quickRedirect, false, 18840)
        if (patch.isSupported) {
            // The patch result must be a Fragment, because it is cast without a check.
            return (patch.result as Fragment)
        }
        return super.instantiate(classLoader, className)
    }

    companion object {
        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null
    }

}
