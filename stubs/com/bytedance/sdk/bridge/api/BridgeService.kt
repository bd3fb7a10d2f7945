// Stand-in for the JS bridge SDK: the service the app supplies to configure it.
package com.bytedance.sdk.bridge.api

import com.bytedance.news.common.service.manager.IService
import com.bytedance.sdk.bridge.BridgeConfig
import com.bytedance.sdk.bridge.BridgeLazyConfig

interface BridgeService : IService {
    fun initBridgeConfig(): BridgeConfig
    fun initBridgeLazyConfig(): BridgeLazyConfig
    fun initBridgeSDK()
    fun reportErrorInfo(tag: String, msg: String)
}
