/*
 * Starts the deep-link SDK as a launch task and also serves as its app-link callback. execute
 * initializes the SDK only in the main process. It wires in DeepLinkDependImpl, the default
 * network and executor services and a privacy callback. It then enables monitoring, sets debug
 * mode from the app info and allows cache clearing on entering the background. Incoming schemes go
 * to SchemeRouter, and the nested callback reads from launch preferences whether the privacy
 * notice was shown.
 */
package com.bytedance.eai.pass.launch.business.deeplink

import android.app.Application
import android.text.TextUtils
import com.bytedance.eai.pass.launch.prefs.LaunchPrefs
import com.bytedance.eai.pass.launch.task.LaunchTask
import com.bytedance.eai.pass.launch.task.isInMainProcess
import com.bytedance.news.common.service.manager.a.a_2
import com.bytedance.ug.sdk.deeplink.CallBackForAppLink
import com.bytedance.ug.sdk.deeplink.DeepLinkApi
import com.bytedance.ug.sdk.deeplink.DeepLinkDependAbility
import com.bytedance.ug.sdk.deeplink.callback.CallBackForHost
import com.bytedance.ug.sdk.deeplink.interfaces.IExecutor
import com.bytedance.ug.sdk.deeplink.interfaces.INetwork
import com.edu.daliai.middle.common.bsframework.util.SchemeRouter
import com.edu.daliai.middle.common.commonapi.appinfo.AppInfoProvider

/**
 * 用初始化Deeplink业务
 */
class DeepLinkInitTask : LaunchTask, CallBackForAppLink {
    override fun dealWithSchema(uri: String?): Boolean {
        // TextUtils.isEmpty is true for both null and empty strings, so the !! below cannot throw.
        if(TextUtils.isEmpty(uri)){
            return false
        }
        SchemeRouter.openScheme(uri!!)
        return true
    }

    override fun getHostList(): List<String> {
        return listOf("link.app.example")
    }

    override fun execute(application: Application): Int {
        // Other processes skip SDK setup entirely but still return 1, the same as the main
        // process.
        if (isInMainProcess()) {
            //初始化SDK，传入上下文和能力集合
            DeepLinkApi.init(
                DeepLinkDependAbility.Builder()
                    .withApplication(application)
                    .withAutoCheck(false)
                    .withCallBackForAppLink(this)
                    .withDeepLinkDepend(DeepLinkDependImpl())
                    .withAutoParseIntent(false)
                    .withService(INetwork::class.java, INetwork.DEFAULT)
                    .withService(IExecutor::class.java, IExecutor.DEFAULT)
                    .withCallbackForHost(HostPrivacyCallback)
                    .build()
            )
            DeepLinkApi.initMonitor()
            DeepLinkApi.setDebug(a_2.a(AppInfoProvider::class)!!.isLocal)
            DeepLinkApi.allowClearCacheWhenEnterBackground()
        }
        return 1
    }

    /**
     * 告知SDK用户是否已看过隐私协议弹窗
     */
    object HostPrivacyCallback : CallBackForHost {
        override fun isConfirmedPrivacy(): Boolean {
            // Defaults to false when the key was never written, so privacy counts as unconfirmed
            // until true is stored under it.
            return LaunchPrefs.getPrefs().getBoolean(
                "privacy_protection_has_shown",
                false
            )
        }
    }


    override fun getTaskName(): String {
        return "z_link_init"
    }

    companion object
}
