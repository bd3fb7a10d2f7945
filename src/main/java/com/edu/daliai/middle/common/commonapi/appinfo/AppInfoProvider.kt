package com.edu.daliai.middle.common.commonapi.appinfo

import com.bytedance.news.common.service.manager.IService

/**
 * Read-only app metadata. Version codes and releaseBuild are strings, not numbers.
 */
interface AppInfoProvider:IService {
    val appName: String
    val appCnName: String
    val aid: String
    val deviceId:String
    val versionCode:String
    val channel:String
    val updateVersionCode:String
    val versionName:String
    val releaseBuild:String
    fun serverHttps():Boolean
    val isLocal: Boolean
    val isBoe: Boolean
    val isApkDebuggable: Boolean
    val updateNotifyIcon: Int
}
