package com.bytedance.eai.pass.launch.app

import com.bytedance.news.common.service.manager.IService

/**
 * Supplies per-app names, ids, hosts and URLs as a looked-up service.
 */
interface IAppConstant : IService {
    fun getSettingsUrl(): String
    fun getAppName(): String
    fun getAppCnName(): String
    fun getAppId(): String
    fun getHost():String
    fun getZlinkHost():String
    fun getApiUrl(): String
}
