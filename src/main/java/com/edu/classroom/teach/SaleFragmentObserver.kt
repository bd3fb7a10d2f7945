/*
 * Reacts to show/hide pairs by adding or removing the sale fragment in the classroom fragment's
 * child fragment manager. Showing goes through the launcher, which receives a SaleFragmentReplacer
 * that places the fragment under the "fragment_sale" tag. Hiding removes whatever fragment carries
 * that tag.
 */
package com.edu.classroom.teach

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import com.edu.classroom.base.ui.UiConfig
import com.edu.classroom.base.utils.LifecycleUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * Shows or removes the sale fragment of a live classroom (half or trisplit) as the pair changes:
 * first is the show flag, second is passed to the launcher.
 */
internal class SaleFragmentObserver(private val launcher: UiConfig.FragmentLauncher, private val fragment: ClassroomFragment) : Observer<Pair<Boolean, String>> {
    public override fun onChanged(showAndLessonName: Pair<Boolean, String>) {
        showSaleFragment(showAndLessonName)
    }

    fun showSaleFragment(showAndLessonName: Pair<Boolean, String>) {
        val banke_id: String
        val childFragmentManager: FragmentManager
        if (PatchProxy.proxy(arrayOf<Any>(showAndLessonName), this, quickRedirect, false, 18820).isSupported) {
            return
        }
        // Without a non-blank banke_id in the log bundle, nothing changes, not even on a hide
        // request.
        val s = fragment.appLogCommonBundle.getString("banke_id")
        if (!s.isNullOrBlank()) {
            banke_id = s
        } else {
            return
        }
        // A null child manager also ends the call with no change.
        val childFragmentManagerOrNull = LifecycleUtils.getChildFragmentManagerOrNull(fragment)
        if (childFragmentManagerOrNull != null) {
            childFragmentManager = childFragmentManagerOrNull
        } else {
            return
        }
        val expandSaleFragment = childFragmentManager.findFragmentByTag("fragment_sale")
        if (showAndLessonName.first) {
            // Launches only when no tagged fragment exists, so a repeated true value does not add
            // a second sale fragment.
            if (expandSaleFragment == null) {
                launcher.launch(fragment.roomId, banke_id, showAndLessonName.second, SaleFragmentReplacer(childFragmentManager))
            }
        } else if (expandSaleFragment != null) {
            childFragmentManager.beginTransaction().apply {
                remove(expandSaleFragment)
                // The synchronous commit means the next tag lookup already sees the fragment gone;
                // allowing state loss lets it run after state is saved.
                commitNowAllowingStateLoss()
            }
        }
    }

    companion object {
        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null
    }

}
