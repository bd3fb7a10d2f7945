/*
 * Supplies a RoomLifecycle that has no side effects of its own. Each method first asks PatchProxy
 * and skips or replaces its body when the call is reported supported; otherwise the app hooks run
 * the interface defaults.
 */
package com.edu.classroom.room

import com.edu.classroom.room.module.RoomBaseInfo
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import io.reactivex.Completable
import javax.inject.Inject

/**
 * Lifecycle that does no room work. Leaving completes at once, and module events are ignored.
 */
class NoopRoomLifecycle @Inject constructor() : RoomLifecycle {
    override fun onAppBackground() {
        var patchProxyResult = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 16068)
        // Only an unpatched call reaches the RoomLifecycle default.
        if (!patchProxyResult.isSupported) {
            super.onAppBackground()
        }
    }

    override fun onAppForeground() {
        var patchProxyResult = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 16069)
        if (!patchProxyResult.isSupported) {
            super.onAppForeground()
        }
    }

    override fun onEnterRoom(result: RoomBaseInfo) {
        // The room info is dropped, so nothing here depends on the room having been entered.
        var patchProxyResult = PatchProxy.proxy(arrayOf<Any>(result), this, changeQuickRedirect, false, 16066)
        if (patchProxyResult.isSupported) {
            return
        }
    }

    override fun onExitRoom(): Completable {
        var patchProxyResult = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 16067)

        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Completable
        }
        // Callers that chain exit steps after this continue without waiting.
        return Completable.complete()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
