/*
 * Opens an http URL by wrapping it and its optional source in a BrowserSchemeModel and handing it
 * to SchemeOpener. The patch proxy can replace the whole call.
 */
package com.edu.daliai.middle.config.business.scheme

import com.bytedance.edu.common.roma.util.SchemeOpener
import com.edu.daliai.middle.common.bsframework.util.ISchemeService
import com.edu.daliai.middle.roma.model.browser.BrowserSchemeModel
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class SchemeImpl : ISchemeService {
    override fun handleHttpUrl(httpURL: String, source: String?) {
        // A null source is allowed and is forwarded as is. A supported patch skips opening
        // entirely.
        if (PatchProxy.proxy(
                        arrayOf<Any?>(httpURL, source),
                        this,
                        changeQuickRedirect,
                        false,
                        30682).isSupported) {
            return
        }
        SchemeOpener.openScheme(BrowserSchemeModel(httpURL, source))
    }

    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
