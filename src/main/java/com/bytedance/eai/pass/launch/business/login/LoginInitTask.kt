/*
 * Brings up the account stack at launch in a fixed order. It installs AccountConfig in AccountSdk,
 * then builds a token config whose host list includes the IAppConstant host. It then adds the
 * account token interceptor to Retrofit and initializes TokenManager. Last, it initializes
 * AccountPlatform and triggers the account registry with the boot event.
 */
package com.bytedance.eai.pass.launch.business.login

import android.app.Application
import com.bytedance.eai.pass.launch.app.IAppConstant
import com.bytedance.eai.pass.launch.task.LaunchTask
import com.bytedance.news.common.service.manager.ext.ServiceLocator
import com.bytedance.sdk.account.platform.api.AccountPlatform
import com.bytedance.sdk.account.platform.onekey.OnekeyLoginConfig
import com.bytedance.sdk.account.registry.AccountRegistry
import com.bytedance.ttnet.utils.RetrofitUtils
import com.ss.android.account.AccountSdk
import com.ss.android.account.token.AccountTokenInterceptor
import com.ss.android.common.event.CommonEventLog
import com.ss.android.token.TokenConfigBuilder
import com.ss.android.token.TokenManager

class LoginInitTask : LaunchTask {

    private val TAG = "LoginInitTask"

    override fun getTaskName(): String {
        return "login"
    }

    override fun execute(application: Application): Int {
        // 初始化账号体系配置项
        AccountSdk.setConfig(AccountConfig(application))

        // The host list pairs a fixed entry with the IAppConstant host, which is the same host
        // AccountConfig.getHost returns. The lookup throws if IAppConstant is not registered.
        val tokenConfig = TokenConfigBuilder().setTimeout(300000L)
            .setHosts(
                listOf(
                    "",
                    ServiceLocator.get(IAppConstant::class)!!.getHost()
                )
            )
            .setEnabled(true)

        RetrofitUtils.addInterceptor(AccountTokenInterceptor())
        TokenManager.init(application, tokenConfig)

        // 初始化一键登录配置项
        val onekeyLoginConfig = OnekeyLoginConfig { event, params -> CommonEventLog.log(event, params) }
            .getDefault(false)

        //初始化一键登录统一接口
        AccountPlatform.init(application)
        AccountRegistry.getInstance(application).trigger("boot")
        return 1
    }
}
