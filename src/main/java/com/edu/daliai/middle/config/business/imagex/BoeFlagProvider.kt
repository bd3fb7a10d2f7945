/*
 * Supplies the BOE flag to the ImageX config as a no-argument Boolean function. Each invoke reads
 * isBoe from AppInfoProvider, unless the patch proxy reports the call as supported and supplies
 * the value instead.
 */
package com.edu.daliai.middle.config.business.imagex

import com.edu.daliai.middle.common.commonapi.appinfo.AppInfoProvider
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

internal class BoeFlagProvider(private val appInfo: AppInfoProvider) : Function0<Boolean> {
    override fun invoke(): Boolean {
        val patchResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 30645)
        return if (patchResult.isSupported) {
            patchResult.result as Boolean
        } else {
            appInfo.isBoe
        }
    }

    companion object {
        /**
         * Patch redirect passed to PatchProxy on every invoke call.
         */
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
