/*
 * Counts local, remote, error and timeout events and pushes the whole object to processor each
 * time one count is assigned, so subscribers see every change. errorTotal and totalCount are
 * computed on each read and never stored.
 */
package com.edu.classroom.courseware.api.provider.keynote.lego.cocos.preload

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import io.reactivex.processors.PublishProcessor

internal class MonitorUsage {
    /**
     * Property initializers set backing fields directly, so construction emits nothing even though
     * processor is declared further down.
     */
    var localCount = 0
        set(localCount) {
            if (PatchProxy.proxy(arrayOf<Any?>(localCount), this, changeQuickRedirect, false, 7497).isSupported) {
                return
            }
            field = localCount
            // Emits this same mutable instance, not a copy, so a subscriber that reads it later
            // sees whatever counts hold at that moment.
            processor.onNext(this)
        }
    var remoteCount = 0
        set(remoteCount) {
            if (PatchProxy.proxy(arrayOf<Any?>(remoteCount), this, changeQuickRedirect, false, 7498).isSupported) {
                return
            }
            field = remoteCount
            processor.onNext(this)
        }
    var errorCount = 0
        set(errorCount) {
            if (PatchProxy.proxy(arrayOf<Any?>(errorCount), this, changeQuickRedirect, false, 7499).isSupported) {
                return
            }
            field = errorCount
            processor.onNext(this)
        }
    var timeoutCount = 0
        set(timeoutCount) {
            if (PatchProxy.proxy(arrayOf<Any?>(timeoutCount), this, changeQuickRedirect, false, 7500).isSupported) {
                return
            }
            field = timeoutCount
            processor.onNext(this)
        }
    val errorTotal
        get() = timeoutCount + errorCount

    val totalCount
        get() = remoteCount + localCount

    /**
     * A PublishProcessor replays nothing; a subscriber sees only changes made after it subscribes.
     */
    val processor = PublishProcessor.create<MonitorUsage>()

    fun reset() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 7501).isSupported) {
            return
        }
        // Each assignment emits, so reset sends four events. Starting from local 3, remote 2,
        // error 1, timeout 0, the first event shows 0, 2, 1, 0.
        localCount = 0
        remoteCount = 0
        errorCount = 0
        timeoutCount = 0
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
