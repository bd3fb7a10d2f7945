/*
 * Singleton no-argument callback whose invoke does nothing; CallbackHolder uses it as its default
 * action.
 */
package com.edu.daliai.middle.common.bsframework.util

import com.meituan.robust.ChangeQuickRedirect

object CallbackHolderNoopAction: () -> Unit {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    override operator fun invoke() {
    }

}
