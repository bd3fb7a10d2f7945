/*
 * Adapts app details from the registered AppInfoProvider to the AppCommonContext interface the
 * update library reads. Values come from the provider, and the A/B, feedback, SDK and
 * tweaked-channel fields return fixed empty strings or zero.
 */
package com.bytedance.eai.pass.launch.business.update

import android.content.Context
import com.bytedance.news.common.service.manager.locator.ServiceLocator
import com.bytedance.services.app.common.context.api.AppCommonContext
import com.edu.daliai.middle.common.bsframework.app.ProcessInfo
import com.edu.daliai.middle.common.commonapi.appinfo.AppInfoProvider

class AiAppCommonContext : AppCommonContext {

    /**
     * The lookup runs once, when the object is built. The !! throws if no AppInfoProvider is
     * registered, so an instance can only be created after registration.
     */
    private val appProvider = ServiceLocator.getService(AppInfoProvider::class)!! as AppInfoProvider

    override fun getContext(): Context = ProcessInfo.AppContextHolder.context

    override fun getStringAppName(): String = appProvider.appCnName

    override fun getAid(): Int = appProvider.aid.toInt()

    override fun getVersion(): String = appProvider.versionName

    override fun getChannel(): String = appProvider.channel

    override fun getVersionCode(): Int = appProvider.versionCode.toInt()

    /**
     * Returns the same value as getVersionCode, so the manifest code and the runtime code never
     * differ here.
     */
    override fun getManifestVersionCode(): Int = appProvider.versionCode.toInt()

    override fun getManifestVersion(): String = appProvider.versionName

    /**
     * This getter and the ones up to getFeedbackAppKey return constants, so the update library
     * never receives A/B or feedback data from this context.
     */
    override fun getTweakedChannel(): String = ""

    override fun getAbFlag(): Long = 0

    override fun getAbVersion(): String = ""

    override fun getAbClient(): String = ""

    override fun getAbFeature(): String = ""

    override fun getAbGroup(): String = ""

    override fun getFeedbackAppKey(): String = ""

    override fun getAppName(): String = appProvider.appName

    override fun getUpdateVersionCode(): Int = appProvider.updateVersionCode.toInt()

    override fun getSdkAppId(): String = ""

    override fun getDeviceId(): String = appProvider.deviceId
}
