/*
 * Answers getPatchInfo by returning PatchManager.getPatchList() as is, unless a patch claims id
 * 30447 through PatchProxy and supplies the list itself.
 */
package com.edu.daliai.middle.launch.business.frankie

import com.edu.daliai.middle.businessapi.frankie.IFrankieService
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

class FrankieImpl : IFrankieService {
    override fun getPatchInfo(): List<String> {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 30447)
        if (proxyResult.isSupported) {
            // The cast is unchecked for the element type, so only a result that is not a List
            // fails here.
            return proxyResult.result as List<String>
        }

        // Otherwise the list comes straight from the patch manager.
        return com.bytedance.eai.pass.launch.business.frankie.PatchManager.getPatchList()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
