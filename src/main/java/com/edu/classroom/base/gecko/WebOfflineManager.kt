/*
 * Intercepts WebView resource requests for the two Lego courseware types and answers them from a
 * local offline folder. Each type lazily gets an interceptor paired with a FalconInterceptor
 * config, built once and then cached in lego1Pair or lego2Pair. interceptRequest returns null,
 * which lets the WebView load from the network, until GeckoUpdater reports initialization and
 * whenever GeckoGate is unavailable. A hit is logged and reported to GeckoMonitor, and so is a
 * miss on a URL that matches the config's patterns.
 */
package com.edu.classroom.base.gecko

import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.webkit.WebResourceResponse
import android.webkit.WebView
import com.bytedance.common.utility.io.FileUtils
import com.bytedance.falconx.b.b_2
import com.bytedance.falconx.c_2
import com.bytedance.falconx.d
import com.edu.classroom.base.config.ClassroomConfig2
import java.io.File
import java.util.regex.Pattern

/**
 * Web 离线包管理器，用于加载拦截 Web 离线资源请求
 */
object WebOfflineManager {

    private var falconxManager: b_2? = null
    /**
     * Each pair is null until the first request of its type, then reused by getPairForType.
     */
    private var lego1Pair: Pair<c_2, FalconInterceptor>? = null
    private var lego2Pair: Pair<c_2, FalconInterceptor>? = null

    fun init(config: ClassroomConfig2) {
        if (!GeckoGate.isAvailable()) return
        falconxManager = b_2(
            config.context,
            config.geckoConfig.accessKey,
            File(getOfflineDir())
        )
    }

    fun interceptRequest(
        type: GeckoCacheConfigType,
        scene: WebOfflineScene,
        view: WebView?,
        url: String?,
    ): WebResourceResponse? {
        // Both gates are checked on every request, so a closed gate stops interception without
        // clearing the cached pairs.
        if (!GeckoUpdater.isInitialized()) return null
        if (!GeckoGate.isAvailable()) return null
        return getPairForType(type)?.let { (interceptor, config) ->
            handleIntercept(Pair(interceptor, config), scene, view, url)
        }
    }

    private fun handleIntercept(
        pair: Pair<c_2, FalconInterceptor>,
        scene: WebOfflineScene,
        view: WebView?,
        url: String?
    ): WebResourceResponse? {
        if (view == null || url.isNullOrEmpty()) return null
        val (interceptor, config) = pair
        val resp = interceptor.a(view, url)
        // 0: served from the offline package, 1: an offline-eligible url was not found in the package
        if (resp != null) {
            GeckoLogger.i("interceptRequest result success", Bundle().apply {
                putString("url", url)
                putString("scene", scene.toString())
            })
            GeckoMonitor.reportInterceptResult(0)
        } else if (url.matchesAny(config.urlPatterns)) {
            GeckoMonitor.reportInterceptResult(1)
        }
        return resp
    }

    private fun getPairForType(type: GeckoCacheConfigType): Pair<c_2, FalconInterceptor>? {
        return when (type) {
            GeckoCacheConfigType.Lego1 -> lego1Pair ?: createPair(GeckoCacheConfigType.Lego1).also { lego1Pair = it }
            GeckoCacheConfigType.Lego2 -> lego2Pair ?: createPair(GeckoCacheConfigType.Lego2).also { lego2Pair = it }
            else -> null
        }
    }

    private fun createPair(type: GeckoCacheConfigType): Pair<c_2, FalconInterceptor>? {
        val config = when (type) {
            GeckoCacheConfigType.Lego1 -> LegoHandler()
            GeckoCacheConfigType.Lego2 -> LegoGeckoConfig()
            else -> return null
        }
        val classroomConfig = ClassroomConfig2.instance
        // config.urlPatterns is evaluated once here, so the cached pair keeps these patterns,
        // while the miss check in handleIntercept re-reads them on each request.
        val falconX = d.a_2(classroomConfig.context)
                .a(classroomConfig.geckoConfig.host)
                .b(classroomConfig.geckoConfig.accessKey)
                .d(classroomConfig.geckoConfig.region)
                .a(config.urlPatterns)
                .b(listOf(Uri.parse(getOfflineDir())))
                .c(classroomConfig.appProperty.deviceIdProvider.invoke())
                .c(listOf(config.interceptor))
                .a()
        return c_2(falconX) to config
    }

    fun getOfflineDir(): String {
        val context = ClassroomConfig2.instance.context
        // Either branch ends in a web_offline folder: under Android/data/<package name> on
        // external storage, or else inside the app's files directory.
        return if (FileUtils.a()) {
            Environment.getExternalStorageDirectory().path + "/Android/data/" + context.packageName +
                    File.separator + "web_offline"
        } else {
            File(context.filesDir, "web_offline").absolutePath
        }
    }

    private fun String.matchesAny(urlPatterns: List<Pattern>): Boolean {
        urlPatterns.forEach {
            // find() accepts a match anywhere in the URL, so host-prefix patterns match full URLs;
            // an empty list yields false.
            if (it.matcher(this).find()) {
                return true
            }
        }
        return false
    }
}
