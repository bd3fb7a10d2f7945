// Stand-in for the update SDK: the app's update config (IUpdateConfig is the service that gives it).
package com.ss.android.update

import android.content.Context
import com.bytedance.news.common.service.manager.IService
import com.bytedance.services.app.common.context.api.AppCommonContext
import java.lang.ref.WeakReference

interface IUpdateConfig : IService {
    fun getUpdateConfig(): UpdateConfig
}

interface OnUpdateActionListener {
    fun onAction(context: Context)
}

/** What a cancelled forced update does; the default closes the screen that showed it. */
interface ForceUpdateHandler {
    fun onForceUpdateCancel(context: Context)
}

class UpdateOptions {
    var reference: WeakReference<*>? = null
    var enabled = false
    var type = 0
}

class UpdateConfig private constructor(builder: Builder) {
    val appCommonContext = builder.appCommonContext
    val actionListener = builder.actionListener
    val notifyIcon = builder.notifyIcon
    val updateActivityName = builder.updateActivityName
    val key = builder.key
    val options = builder.options
    val inner = builder.inner
    val enabled = builder.enabled
    val innerPackageName = builder.innerPackageName
    val deviceId = builder.deviceId
    val forceUpdateHandler: ForceUpdateHandler = object : ForceUpdateHandler {
        override fun onForceUpdateCancel(context: Context) {
            (context as? android.app.Activity)?.finish()
        }
    }

    class Builder {
        internal var appCommonContext: AppCommonContext? = null
        internal var actionListener: OnUpdateActionListener? = null
        internal var notifyIcon = 0
        internal var updateActivityName: String? = null
        internal var key: String? = null
        internal var options: UpdateOptions? = null
        internal var inner = false
        internal var enabled = false
        internal var innerPackageName: String? = null
        internal var deviceId: String? = null

        fun setAppCommonContext(context: AppCommonContext) = apply { appCommonContext = context }
        fun setUpdateActionListener(listener: OnUpdateActionListener) = apply { actionListener = listener }
        fun setNotifyIcon(icon: Int) = apply { notifyIcon = icon }
        fun setUpdateActivityName(name: String) = apply { updateActivityName = name }
        fun setKey(key: String) = apply { this.key = key }
        fun setUpdateOptions(options: UpdateOptions) = apply { this.options = options }
        fun setInner(inner: Boolean) = apply { this.inner = inner }
        fun setEnabled(enabled: Boolean) = apply { this.enabled = enabled }
        fun setInnerPackageName(name: String) = apply { innerPackageName = name }
        fun setDeviceId(deviceId: String) = apply { this.deviceId = deviceId }
        fun build() = UpdateConfig(this)
    }
}
