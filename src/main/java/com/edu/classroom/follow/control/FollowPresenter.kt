/*
 * Presenter contract: callers configure it, attach FollowListeners, start it, toggle the ring and
 * report audio permission, while field status arrives as an Observable.
 */
package com.edu.classroom.follow.control

import edu.drariza.common.FsmField
import io.reactivex.Observable

interface FollowPresenter {
    fun observeFieldStatus(): Observable<FsmField.FieldStatus>
    fun setConfig(config: FollowConfig)

    fun addListener(listener: FollowListener)
    fun removeListener(listener: FollowListener)
    fun start()
    fun playRing()
    fun stopRing()
    fun onAudioPermissionGrant()
}
