/*
 * Adapts the app's AppInfoProvider to the AppCommonContext interface that the update library
 * reads. Most getters forward to a single provider that is fetched once when the object is built,
 * and numeric values are converted with toInt(). The A/B and extra-identity getters return fixed
 * values instead, so this context supplies no experiment data.
 */
package com.edu.daliai.middle.launch.business.update

import android.content.Context
import com.bytedance.news.common.service.manager.a
import com.bytedance.services.app.common.context.api.AppCommonContext
import com.edu.daliai.middle.common.bsframework.app.AppContextHolder
import com.edu.daliai.middle.common.commonapi.appinfo.AppInfoProvider

class AiAppCommonContext : AppCommonContext {
    /**
     * The provider is looked up through the service manager and force-unwrapped, so constructing
     * this class throws a NullPointerException when no AppInfoProvider is registered.
     */
    private val appProvider: AppInfoProvider = a.a.a(AppInfoProvider::class)!!

    /**
     * @return 上下文
     */
    override fun getContext(): Context? {
        return AppContextHolder.context()
    }

    /**
     * @return String类型的app名字
     */
    override fun getStringAppName(): String? {
        return appProvider.appCnName
    }

    /**
     * @return app名字
     */
    override fun getAppName(): String = appProvider.appName

    /**
     * @return 版本名
     */
    override fun getVersion(): String = appProvider.versionName

    /**
     * The channel comes straight from the provider, while getTweakedChannel below always returns
     * an empty string.
     */
    override fun getChannel(): String = appProvider.getChannel()

    /**
     * @return 版本号（整型）
     */
    override fun getVersionCode(): Int {
        return appProvider.versionCode.toInt()
    }

    /**
     * @return device_id
     */
    override fun getDeviceId(): String {
        return appProvider.deviceId
    }

    /**
     * @return 更新版本号
     */
    override fun getUpdateVersionCode(): Int {
        return appProvider.updateVersionCode.toInt()
    }

    /**
     * @return 版本号（int）
     */
    override fun getManifestVersionCode(): Int {
        // This reads the same versionCode as getVersionCode, so the two always agree, and
        // getManifestVersion likewise mirrors getVersion.
        return appProvider.versionCode.toInt()
    }

    /**
     * @return 版本号（String）
     */
    override fun getManifestVersion(): String {
        return appProvider.versionName
    }

    /**
     * @return app_id
     */
    override fun getAid(): Int {
        return appProvider.aid.toInt()
    }

    /**
     * From here to the end, every getter returns a constant: 0 for the flag and an empty string
     * for the rest.
     */
    override fun getAbFlag(): Long {
        return 0
    }

    override fun getAbClient(): String {
        return ""
    }

    override fun getAbGroup(): String {
        return ""
    }

    override fun getAbFeature(): String {
        return ""
    }

    override fun getAbVersion(): String {
        return ""
    }

    override fun getTweakedChannel(): String {
        return ""
    }

    override fun getFeedbackAppKey(): String {
        return ""
    }

    override fun getSdkAppId(): String {
        return ""
    }
}
