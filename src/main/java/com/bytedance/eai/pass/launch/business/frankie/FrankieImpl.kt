/*
 * Exposes the locally executed patch list as a service by delegating to PatchManager.getPatchList.
 */
package com.bytedance.eai.pass.launch.business.frankie

class FrankieImpl : IFrankieService {
    override fun getPatchInfo(): List<String> {
        return PatchManager.getPatchList()
    }
}
