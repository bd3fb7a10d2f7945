package com.edu.classroom.teach

import androidx.lifecycle.Observer
import com.edu.classroom.base.ui.UiConfig
import com.edu.classroom.base.utils.LifecycleUtils
import com.edu.daliai.middle.ResourceIds
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * Shows or removes the sale fragment as the pair changes: first is the show flag, second is passed
 * to the launcher.
 */
class SaleFragmentObserver(
    private val launcher: UiConfig.FragmentLauncher,
    private val studentFragment: StudentLiveFragment
) : Observer<Pair<Boolean, String>> {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onChanged(pair: Pair<Boolean, String>) {
        updateSaleFragment(pair)
    }

    fun updateSaleFragment(pair: Pair<Boolean, String>) {
        // If an installed redirect claims this call, the body below is skipped.
        if (PatchProxy.proxy(arrayOf(pair), this, changeQuickRedirect, false, 19233).isSupported) {
            return
        }
        val bankeId = studentFragment.appLogCommonBundle.getString("banke_id")
        // Without a non-blank banke_id, nothing is shown or removed.
        if (bankeId.isNullOrBlank()) return
        // A missing fragment manager drops this change; it is not retried.
        val fragment = LifecycleUtils.getSafeFragmentManager(studentFragment)
            ?: return
        // The tag lookup keeps the sale fragment single: a repeated true while one exists launches
        // nothing.
        val existFragment = fragment.findFragmentByTag("fragment_sale")
        if (pair.first) {
            if (existFragment == null) {
                launcher.launch(
                    studentFragment.roomId,
                    bankeId,
                    pair.second
                ) {
                    if (PatchProxy.proxy(arrayOf(it), this, changeQuickRedirect, false, 19234).isSupported) {
                        return@launch
                    }
                    val ft = fragment.beginTransaction()
                    ft.replace(ResourceIds.id.classSaleContainer, it, "fragment_sale")
                    // Runs at once even after state save, so the fragment is attached before the
                    // callback returns.
                    ft.commitNowAllowingStateLoss()
                }
            }
        } else {
            existFragment?.also {
                val ft = fragment.beginTransaction()
                ft.remove(it)
                ft.commitNowAllowingStateLoss()
            }
        }
    }
}
