/*
 * Returns a new FollowRepo on every invocation unless a Robust patch supplies one. Callers
 * therefore never share repository state through this factory.
 */
package com.edu.classroom.follow

import com.edu.classroom.follow.repo.FollowRepo
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

internal object FollowRepositoryFactory : () -> FollowRepo {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    override fun invoke(): FollowRepo {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 9744)
        if (result.isSupported) {
            return result.result as FollowRepo
        }
        return FollowRepo()
    }
}
