/*
 * Runs as a launch task that builds the ImageX configuration and publishes it through
 * ImageXConfigHolder. It fetches AppInfoProvider and AccountService from ServiceLocator and wraps
 * them in provider functions, so values are read when the config asks for them, not at startup.
 * The token provider lambda goes through getTokenApi and resolveTokenApi to a Retrofit service
 * that is created once. It then requests a sign and maps the response through
 * CertificateExtractor.
 */
package com.edu.daliai.middle.config.business.imagex

import android.app.Application
import com.bytedance.eai.pass.launch.task.LaunchTask
import com.bytedance.news.common.service.manager.locator.ServiceLocator
import com.edu.daliai.middle.common.commonapi.appinfo.AppInfoProvider
import com.edu.daliai.middle.common.commonapi.login.AccountService
import com.edu.daliai.middle.imagex.ImageXConfig
import com.edu.daliai.middle.imagex.ImageXConfigHolder
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

class ImageXInitTask : LaunchTask {
    /**
     * Kotlin's default lazy is synchronized, so TokenApiProvider creates the Retrofit service only
     * once, on the first token request, even across threads.
     */
    private val tokenApiLazy = lazy(TokenApiProvider)
    override fun execute(application: Application): Int {
        val patchResult: PatchProxyResult = PatchProxy.proxy(
                arrayOf<Any>(application),
                this,
                changeQuickRedirect,
                false,
                30640
        )
        if (patchResult.isSupported) {
            return patchResult.result as Int
        }
        // Both services must be registered before this task runs, because the !! throws when
        // getService returns null.
        val appInfo = ServiceLocator.getService(AppInfoProvider::class)!! as AppInfoProvider
        val account = ServiceLocator.getService(AccountService::class)!! as AccountService
        // The config receives provider objects rather than values, so a later login or a change in
        // uid is reflected on each read.
        val config = ImageXConfig.Builder()
                .setAppId(AppIdProvider(appInfo))
                .setDeviceId(DeviceIdProvider(appInfo))
                .setBoeEnabled(BoeFlagProvider(appInfo))
                .setUserId(UidProvider(account))
                .setTokenProvider { getTokenApi(this@ImageXInitTask).requestImageXSign().map(CertificateExtractor) }
                .build()
        // The config becomes visible to ImageX users only after this call, so anything reading
        // ImageXConfigHolder earlier finds no config from this task.
        ImageXConfigHolder.setConfig(config)
        return 1
    }

    override fun getTaskName(): String {
        return "ImageXInitTask"
    }

    /**
     * Reached only through getTokenApi. Returns the lazily created service unless the patch proxy
     * supplies one.
     */
    private fun resolveTokenApi(): ImageXTokenApi {
        val patchResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 30639)
        return if (patchResult.isSupported) {
            patchResult.result as ImageXTokenApi
        } else {
            tokenApiLazy.value
        }
    }

    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null

        @JvmStatic
        fun getTokenApi(task: ImageXInitTask): ImageXTokenApi {
            val patchResult: PatchProxyResult = PatchProxy.proxy(
                    arrayOf<Any>(task),
                    null,
                    changeQuickRedirect,
                    true,
                    30641)
            return if (patchResult.isSupported) {
                patchResult.result as ImageXTokenApi
            } else {
                task.resolveTokenApi()
            }
        }
    }
}
