/*
 * Answers the getters of the implemented interface from AppInfoProvider: channel, aid, version
 * codes and names, app name and device id, with numeric values converted by toInt. The last five
 * getters return a fixed null or 0. The provider is fetched once at construction and dereferenced
 * with !! on each call, so a missing provider throws NullPointerException at the first getter that
 * uses it.
 */
package com.bytedance.eai.pass.launch.business.applog

import android.content.Context
import android.telephony.TelephonyManager
import com.bytedance.news.common.service.manager.a.a_2
import com.edu.daliai.middle.common.bsframework.app.AppContextHolder
import com.edu.daliai.middle.common.commonapi.appinfo.AppInfoProvider

class AppLogParams : com.ss.android.common.b_2 {
    private val appInfoProvider = a_2.a(AppInfoProvider::class) as AppInfoProvider?
    private var deviceIdCache: String? = null

    override fun a(): String = appInfoProvider!!.getChannel()

    override fun b(): Int = appInfoProvider!!.getAid().toInt()

    override fun c(): String = appInfoProvider!!.getChannel()

    override fun d(): Context = AppContextHolder.getContext()

    override fun e(): Int = appInfoProvider!!.getUpdateVersionCode().toInt()

    /**
     * loadDeviceId runs only while the cache is null. If TelephonyManager gives null, the cache is
     * set to an empty string, so the lookup happens once. The returned id comes from the provider.
     */
    override fun f(): String {
        if (deviceIdCache == null) {
            loadDeviceId()
            if (deviceIdCache == null) {
                deviceIdCache = ""
            }
        }
        return appInfoProvider!!.getDeviceId()
    }

    fun loadDeviceId() {
        try {
            val telephonyManager = d()
                    .getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            deviceIdCache = telephonyManager.deviceId
        } catch (e: Throwable) {
        }

    }

    override fun h(): String = appInfoProvider!!.getVersionName()

    override fun i(): String = appInfoProvider!!.getAppName()

    override fun j(): Int = appInfoProvider!!.getVersionCode().toInt()

    override fun k(): Int = appInfoProvider!!.getVersionCode().toInt()

    override fun l(): String? = null

    override fun m(): String? = null

    override fun n(): Long = 0

    override fun o(): String? = null

    override fun p(): String? = null
}
