/*
 * Matches a filter/observer pair whose observer equals the one given at construction, ignoring the
 * filter half, so a list of such pairs can be searched or pruned for that observer.
 */
package com.edu.classroom.stimulate

import com.edu.classroom.stimulate.core.entity.StimulateEntity
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class ObserverFilter(
    private val observer: (StimulateEntity) -> Unit
) : (Pair<(StimulateEntity) -> Boolean, (StimulateEntity) -> Unit>) -> Boolean {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun invoke(it: Pair<(StimulateEntity) -> Boolean, (StimulateEntity) -> Unit>): Boolean {
        // When a patch handles the call, its Boolean is used instead.
        val result = PatchProxy.proxy(arrayOf(it), this, changeQuickRedirect, false, 17320)
        if (result.isSupported) {
            return result.result as Boolean
        }
        return it.second == observer
    }
}
