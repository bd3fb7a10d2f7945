// Stand-in for the AnyDoor mock-tool SDK: what the app hands it.
package com.ss.android.anywheredoor_api.depend

import android.content.Context
import com.ss.android.anywheredoor_api.b.a_2
import com.ss.android.anywheredoor_api.constant.AppType

interface IAnyDoorDepend {
    fun getContext(): Context?
    fun cleanExtraMockCacheIfNeed()
    fun getAppInfo(): a_2?
    fun getAppType(): AppType
    fun getRouter(): IAnyDoorRouterDepend?
}

interface IAnyDoorRouterDepend {
    fun startRoute(path: String, context: Context)
}
