/*
 * Builds the ImageXTokenApi Retrofit service from the shared NetworkClient. ImageXInitTask uses it
 * as the initializer of its lazy value, so it normally runs once per task instance.
 */
package com.edu.daliai.middle.config.business.imagex

import com.edu.daliai.middle.framework.network.NetworkClient
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

internal object TokenApiProvider : Function0<ImageXTokenApi> {
    override fun invoke(): ImageXTokenApi {
        val patchResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 30642)
        return if (patchResult.isSupported) {
            patchResult.result as ImageXTokenApi
        } else {
            // Creates a new service proxy on each invoke; the caching happens in the lazy wrapper.
            NetworkClient.instance.retrofit().create(ImageXTokenApi::class.java)
        }
    }

    var changeQuickRedirect: ChangeQuickRedirect? = null
}
