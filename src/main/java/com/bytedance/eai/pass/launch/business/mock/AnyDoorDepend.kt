/*
 * Builds the dependency object handed to com.ss.android.anywheredoor_api.a.a_2.b.a by
 * AnyDoorInitTask. It supplies the process context and an app-info record built from
 * AppInfoProvider and AccountService. It also gives a fixed CN app type and a new AnyDoorRouter on
 * each getRouter call. Cache cleanup does nothing.
 */
package com.bytedance.eai.pass.launch.business.mock

import android.content.Context
import android.os.Build
import com.edu.daliai.middle.common.commonapi.appinfo.AppInfoProvider
import com.edu.daliai.middle.common.commonapi.login.AccountService
import com.ss.android.anywheredoor_api.b.a_2
import com.ss.android.anywheredoor_api.constant.AppType
import com.ss.android.anywheredoor_api.depend.IAnyDoorDepend
import com.ss.android.anywheredoor_api.depend.IAnyDoorRouterDepend
import java.net.URLEncoder

class AnyDoorDepend : IAnyDoorDepend {
    override fun getContext(): Context? {
        return com.edu.daliai.middle.common.bsframework.app.ProcessInfo.getContext()
    }

    override fun cleanExtraMockCacheIfNeed() {
    }

    /**
     * Fills an a_2 with the provider's aid, device id, version name and isBoe flag, plus the
     * account uid and OS release. The device model is URL-encoded as UTF-8, so "Pixel 5" becomes
     * "Pixel+5". A missing AppInfoProvider makes the !! throw.
     */
    override fun getAppInfo(): a_2? {
        return with(com.bytedance.news.common.service.manager.a.a_2.a(AppInfoProvider::class)!! as AppInfoProvider) {
            a_2(
                    aid,
                    com.bytedance.news.common.service.manager.d.a(AccountService::class.java).uid(),
                    deviceId,
                    versionName,
                    URLEncoder.encode(Build.MODEL, "UTF-8"),
                    Build.VERSION.RELEASE,
                    "",
                    isBoe
            )
        }
    }

    override fun getAppType(): AppType {
        return AppType.CN
    }

    override fun getRouter(): IAnyDoorRouterDepend? {
        return AnyDoorRouter()
    }
}
