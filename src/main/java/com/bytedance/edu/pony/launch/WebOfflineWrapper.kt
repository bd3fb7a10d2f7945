package com.bytedance.edu.pony.launch

/**
 * Offline web resources, keyed by the device id once it is known. No offline package service is
 * set up here, so pages load from the network.
 */
object WebOfflineWrapper {
    @Volatile
    var deviceId: String? = null
        private set

    fun init(did: String) {
        deviceId = did
    }
}
