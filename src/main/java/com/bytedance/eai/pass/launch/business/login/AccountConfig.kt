/*
 * Extends AccountConfigBase to supply the account SDK with its settings. The host and the local
 * flag are looked up through ServiceLocator on each call. The captcha verifier and security
 * listener are new BdTuringImpl and MetasecDataListener objects on every call.
 */
package com.bytedance.eai.pass.launch.business.login

import android.content.Context
import com.bytedance.eai.pass.launch.app.IAppConstant
import com.bytedance.news.common.service.manager.ext.ServiceLocator
import com.edu.daliai.middle.common.commonapi.appinfo.AppInfoProvider
import com.ss.android.AccountConfigBase
import com.ss.android.account.captcha.CaptchaVerifier
import com.ss.android.account.security.AccountSecurityListener

class AccountConfig(private val context: Context) : AccountConfigBase() {

    override fun getHost(): String {
        val appConstant = ServiceLocator.get(IAppConstant::class)
        return appConstant!!.getHost()
    }

    override fun isLocal(): Boolean {
        val appInfo = ServiceLocator.get(AppInfoProvider::class)
        // When no AppInfoProvider is registered, the app is treated as not local.
        return appInfo?.isLocal ?: false
    }

    override fun getContext(): Context {
        return context
    }

    override fun getCaptchaVerifier(): CaptchaVerifier {
        return BdTuringImpl()
    }

    override fun getSecurityListener(): AccountSecurityListener {
        return MetasecDataListener()
    }

    /**
     * Both of these are fixed: the test environment is never reported, and passport is always
     * enabled.
     */
    override fun isTestEnv(): Boolean {
        return false
    }

    override fun isPassportEnabled(): Boolean {
        return true
    }
}
