/*
 * Supplies the user id to the ImageX config as a no-argument String function. The patch proxy can
 * supply the value in place of AccountService.
 */
package com.edu.daliai.middle.config.business.imagex

import com.edu.daliai.middle.common.commonapi.login.AccountService
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

/**
 * Reads the uid from the account service on each call.
 */
internal class UidProvider(private val account: AccountService) : Function0<String> {
    override fun invoke(): String {
        val patchResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 30646)
        return if (patchResult.isSupported) {
            patchResult.result as String
        } else {
            // Not cached, so a later login or logout changes what ImageX sees.
            account.uid()
        }
    }

    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
