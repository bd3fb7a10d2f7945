/*
 * Opens app schemes and http URLs. openScheme sends http URLs to the optional SchemeListener and
 * to the ISchemeService found by ServiceLocator. Other schemes go through SmartRouter, after
 * normalizeUrl has stripped an "sslocal" scheme name.
 */
package com.edu.daliai.middle.common.bsframework.util

import android.net.Uri
import com.bytedance.news.common.service.manager.ext.ServiceLocator
import com.bytedance.router.SmartRouter
import com.edu.daliai.middle.common.bsframework.app.ProcessInfo
import com.edu.daliai.middle.common.tools.external.UrlUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object SchemeRouter {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
    private var listener: SchemeListener? = null

    fun normalizeUrl(url: String): String {
        val result = PatchProxy.proxy(arrayOf<Any>(url), this, changeQuickRedirect, false, 27660)
        if (result.isSupported) {
            return result.result as String
        }
        if (url.isEmpty()) {
            return url
        }
        try {
            val uri = Uri.parse(url)
            val schema = uri.scheme
            if ("sslocal" == schema) {
                return url.removePrefix(schema!!)
            }
        } catch (e: Exception) {
            // keep the url unchanged
        }
        return url
    }

    fun openScheme(
        scheme: String,
        referer: String? = null
    ): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any?>(scheme, referer), this, changeQuickRedirect, false, 27661)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // An http URL returns true even when no ISchemeService is registered and no listener is
        // set.
        if (UrlUtils.isHttpUrl(scheme)) {
            listener?.onScheme(scheme, referer)
            ServiceLocator.getService(ISchemeService::class)?.handleHttpUrl(scheme, referer)
            return true
        }
        val realScheme = when {
            scheme.startsWith(
                "sslocal"
            ) -> normalizeUrl(scheme)
            else -> scheme
        }
        SmartRouter.buildRoute(
            ProcessInfo.getContext(),
            realScheme
        ).open()
        // The outcome of SmartRouter's open is not checked, so any call not taken over by
        // PatchProxy returns true.
        return true
    }

    interface SchemeListener{
        fun onScheme(scheme: String, referer: String?)
    }

}
