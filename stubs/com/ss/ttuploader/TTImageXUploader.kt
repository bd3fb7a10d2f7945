// Stand-in for the ImageX upload SDK: no image service here; start() keeps the file's bytes in this
// process's store and reports the upload done (3) with its store URI, or failed (4) for a missing file.
package com.ss.ttuploader

import org.json.JSONArray
import java.io.File
import java.security.MessageDigest
import java.util.concurrent.ConcurrentHashMap

class TTImageXInfo {
    @JvmField
    var mStoreUri: String? = null
    @JvmField
    var mFileIndex = 0
    @JvmField
    var mMediaInfo: String? = null
}

interface TTImageXUploaderListener {
    fun onNotify(what: Int, param: Long, info: TTImageXInfo?)
}

class UploadEventManager private constructor() {
    private val events = JSONArray()

    @Synchronized
    fun popAllImageEvents(): JSONArray {
        val copy = JSONArray(events.toString())
        while (events.length() > 0) events.remove(0)
        return copy
    }

    @Synchronized
    internal fun add(event: org.json.JSONObject) {
        events.put(event)
    }

    companion object {
        @JvmField
        val instance = UploadEventManager()
    }
}

class TTImageXUploader {
    private var token: String? = null
    private var files: Array<String> = emptyArray()
    private var listener: TTImageXUploaderListener? = null
    private var domain: String? = null

    fun setUploadToken(token: String?) { this.token = token }
    fun setFilePath(count: Int, paths: Array<String>) { files = paths }
    fun setListener(listener: TTImageXUploaderListener) { this.listener = listener }
    fun setSliceReTryCount(count: Int) {}
    fun setFileRetryCount(count: Int) {}
    fun setSocketNum(count: Int) {}
    fun setSliceTimeout(seconds: Int) {}
    fun setServerParameter(parameter: String) {}
    fun setImageUploadDomain(domain: String) { this.domain = domain }
    fun setOpenBoe(boe: Boolean) {}
    fun setEnableHttps(https: Int) {}
    fun close() {}

    fun start() {
        files.forEachIndexed { index, path ->
            val file = File(path)
            val info = TTImageXInfo().apply { mFileIndex = index }
            if (!file.isFile) {
                info.mMediaInfo = "no such file: $path"
                listener?.onNotify(4, -1, info)
                return@forEachIndexed
            }
            val bytes = file.readBytes()
            val key = MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02x".format(it) }
            store[key] = bytes
            info.mStoreUri = "tos-local/$key"
            info.mMediaInfo = "{\"size\":${bytes.size}}"
            UploadEventManager.instance.add(org.json.JSONObject().put("uri", info.mStoreUri).put("size", bytes.size))
            listener?.onNotify(3, 0, info)
        }
    }

    companion object {
        /** What was uploaded, by store key. */
        @JvmField
        val store = ConcurrentHashMap<String, ByteArray>()
    }
}
