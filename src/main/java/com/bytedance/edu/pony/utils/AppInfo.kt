/*
 * Exposes the app id, the application context and the release channel, fetching the last two from
 * shared process-info and app-properties singletons.
 */
package com.bytedance.edu.pony.utils

import android.content.Context
import com.bytedance.eai.pass.launch.app.AppProperties
import com.edu.daliai.middle.common.bsframework.app.ProcessInfo

object AppInfo {

    private val appId = "YOUR_APP_ID"

    fun getAppId(): String = appId

    fun getContext(): Context {
        // Calling applicationContext ties the returned context to the application's lifetime.
        return ProcessInfo.instance.context.applicationContext
    }

    fun getChannel(context: Context):String {
        return AppProperties.getInstance().getChannel()
    }
}
