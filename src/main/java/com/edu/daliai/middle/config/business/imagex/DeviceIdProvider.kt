/*
 * Supplies the device id to the ImageX config as a no-argument String function. Each invoke reads
 * deviceId from AppInfoProvider, unless the patch proxy reports the call as supported and supplies
 * the value instead.
 */
package com.edu.daliai.middle.config.business.imagex

import com.edu.daliai.middle.common.commonapi.appinfo.AppInfoProvider
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

internal class DeviceIdProvider(private val appInfo: AppInfoProvider) : Function0<String> {
    override fun invoke(): String {
        val patchResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 30644)
        return if (patchResult.isSupported) {
            patchResult.result as String
        } else {
            appInfo.deviceId
        }
    }

    companion object {
        /**
         * Patch redirect passed to PatchProxy on every invoke call.
         */
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
