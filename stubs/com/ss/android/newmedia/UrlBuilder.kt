// Stand-in for the newmedia SDK's URL builder: a path on the app's API address (IAppConstant.getApiUrl).
package com.ss.android.newmedia

import com.bytedance.eai.pass.launch.app.IAppConstant
import com.bytedance.news.common.service.manager.ServiceManager

object UrlBuilder {
    @JvmStatic
    fun buildUrl(path: String): String =
        ServiceManager.getService(IAppConstant::class.java)?.getApiUrl()?.trimEnd('/').orEmpty() + path
}
