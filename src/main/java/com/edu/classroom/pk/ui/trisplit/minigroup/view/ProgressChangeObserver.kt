/*
 * Reacts to each progress update, which is pushed as a Pair of round info and a flag. A true flag
 * updates this side's progress and false updates the other side's, and the returned animation is
 * subscribed so that ProgressChangeAction runs when it completes. A success event is logged after
 * every update.
 */
package com.edu.classroom.pk.ui.trisplit.minigroup.view

import android.os.Bundle
import androidx.lifecycle.Observer
import com.edu.classroom.pk.core.PKLogger
import com.edu.classroom.pk.ui.trisplit.minigroup.entity.PKRoundInfo
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class ProgressChangeObserver<T>(
    val fragment: TrisplitMiniGroupPKFragment
) : Observer<T> {
    companion object {
        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null
    }

    override fun onChanged(t: T) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(t),
                this,
                quickRedirect,
                false,
                13687
            ).isSupported
        ) {
            return
        }
        // This cast is unchecked: a value that is not a Pair throws ClassCastException here.
        val pair = t as Pair<PKRoundInfo, Boolean>
        val showAnimation =
            if (pair.second) fragment.updateSelfProgress(pair.first)
            else fragment.updateOtherProgress(pair.first)
        // Disposing the previous chain first means a newer update cancels the pending popup check
        // of an older one.
        fragment.progressChangeAnimationDisposable?.dispose()
        fragment.progressChangeAnimationDisposable =
            showAnimation.subscribe(ProgressChangeAction(pair, this))
        PKLogger.i("pk_view_update", Bundle().apply {
            this.putString("status", "success")
        })
    }
}
