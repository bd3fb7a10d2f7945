// Stand-in for TTNet (the Cronet network stack): keeps the app's depend and callbacks; requests go through
// OkHttp (see RetrofitUtils), so there is no native stack to start.
package com.bytedance.ttnet

import android.content.Context
import com.bytedance.frameworks.baselib.network.http.e

object TTNetInit {
    @JvmStatic
    var depend: c_2? = null
        private set

    @JvmStatic
    fun setTTNetDepend(depend: c_2) {
        this.depend = depend
    }

    @JvmStatic
    fun tryInitTTNet(context: Context, processContext: Context, api: e.b_2<*>?, monitor: e.i<*>?, extra: Any?, mainProcess: Boolean) {
        e.setHooks(api, monitor)
    }
}
