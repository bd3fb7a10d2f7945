/*
 * Caches the bridge SubscriberInfo for each host class, so the annotation lookup for a class runs
 * again only after its entry has been removed.
 */
package com.edu.android.cocos.render.local

import com.bytedance.sdk.bridge.SubscriberInfo
import com.bytedance.sdk.bridge.annotation.BridgeAnnotationHelper
import java.util.concurrent.ConcurrentHashMap

object NativeBridgeManager {

    /**
     * host 类与 SubscriberInfo 的对应关系
     */
    private val nativeMethodInfoContainer: ConcurrentHashMap<Class<*>, SubscriberInfo> =
        ConcurrentHashMap()

    /**
     * On a miss, the helper's result is stored, or an empty SubscriberInfo if the helper returns
     * null, so a class without annotations is also cached.
     */
    fun getSubscriberInfo(clazz: Class<*>): SubscriberInfo {
        return nativeMethodInfoContainer[clazz]
            ?: (BridgeAnnotationHelper.a(clazz) ?: SubscriberInfo()).apply {
                nativeMethodInfoContainer[clazz] =
                    this
            }
    }

    /**
     * Removal uses the runtime class of host, matching the key getSubscriberInfo stores; a null
     * host does nothing.
     */
    fun removeMethodInfo(host :Any?){
        host?.run {
            nativeMethodInfoContainer.remove(this::class.java)
        }
    }
}
