package com.edu.daliai.middle.common

import android.app.Application
import com.edu.daliai.middle.common.bsframework.app.ProcessInfo
import com.edu.daliai.middle.common.tools.AppContext

/**
 * The two calls the app's Application makes for the common layer (attachBaseContext, onCreate).
 */
class CommonTestApp : Application() {
    override fun onCreate() {
        super.onCreate()
        AppContext.init(this)
        ProcessInfo.init(this, packageName, true)
    }
}
