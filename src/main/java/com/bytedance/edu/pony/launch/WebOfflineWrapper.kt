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

    /**
     * Paths of a teacher sticker unpacked from an offline package.
     */
    class StickerFiles(val mp4Path: String?, val configPath: String?)

    /**
     * With no offline package service there is never an update, so the listener is not called.
     */
    fun checkUpdate(roomId: Long, listener: com.bytedance.geckox.d.a) {
    }

    /**
     * No offline package holds the sticker, so the caller keeps waiting for it.
     */
    fun loadTeacherSticker(roomId: Long, url: String?): StickerFiles? {
        return null
    }
}
