/*
 * Runs after a progress-change animation completes and asks the fragment to check, for the round
 * in pair.first, whether to show the all-correct popup; pair.second is not read here.
 */
package com.edu.classroom.pk.ui.trisplit.minigroup.view

import com.edu.classroom.pk.ui.trisplit.minigroup.entity.PKRoundInfo
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import io.reactivex.functions.Action

class ProgressChangeAction(
    private val pair: Pair<PKRoundInfo, Boolean>,
    private val observer: ProgressChangeObserver<*>
) : Action {
    companion object {
        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null
    }

    override fun run() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, quickRedirect, false, 13688).isSupported) {
            return
        }
        // The returned stream is subscribed without handlers, and its disposable is not kept.
        observer.fragment.checkShowAllCorrectPopup(pair.first).subscribe()
    }
}
