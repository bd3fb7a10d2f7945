/*
 * Handed to the sale fragment launcher: puts the given fragment into classSaleContainer, replacing
 * any fragment there, and tags it "fragment_sale" so SaleFragmentObserver can find and remove it.
 */
package com.edu.classroom.teach

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.edu.daliai.middle.ResourceIds
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

internal class SaleFragmentReplacer(private val fragmentManager: FragmentManager) : (Fragment) -> Unit {
    override fun invoke(fragment: Fragment) {
        if (PatchProxy.proxy(arrayOf<Any>(fragment), this, changeQuickRedirect, false, 18821).isSupported) {
            return
        }
        fragmentManager.beginTransaction().apply {
            replace(ResourceIds.id.classSaleContainer, fragment, "fragment_sale")
            // The synchronous commit makes the tag visible to the next lookup at once.
            commitNowAllowingStateLoss()
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
