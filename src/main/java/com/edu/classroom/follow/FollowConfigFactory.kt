/*
 * Builds a new RingPlayer on every invocation from the context held by ClassroomConfig2.get().
 * ClassroomConfig2 must therefore be initialised before this factory is first invoked.
 */
package com.edu.classroom.follow

import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.follow.sound.RingPlayer
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

object FollowConfigFactory : () -> RingPlayer {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    override fun invoke(): RingPlayer {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 9764)
        if (result.isSupported) {
            return result.result as RingPlayer
        }
        return RingPlayer(ClassroomConfig2.get()
        .context)
    }
}
