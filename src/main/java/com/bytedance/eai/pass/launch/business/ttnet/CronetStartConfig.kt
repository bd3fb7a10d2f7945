package com.bytedance.eai.pass.launch.business.ttnet

import org.json.JSONObject

/** What the network stack is started with: extra trust data (none) and the default domains. */
object CronetStartConfig {
    @JvmStatic
    fun createOpaqueData(): ArrayList<ByteArray> = ArrayList()

    @JvmStatic
    fun addOpaqueData(data: ArrayList<ByteArray>) {}

    @JvmStatic
    fun getDomainDefaultJson(): String = JSONObject(TTNetDependImpl.getInstance().l() as Map<*, *>).toString()
}
