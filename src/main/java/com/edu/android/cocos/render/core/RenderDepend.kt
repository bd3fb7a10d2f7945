/*
 * Host-supplied dependency handed to RenderManager.init: app and device identity, monitoring and
 * event hooks, path prefixes, render switches and an optional HTTP proxy. RenderMonitor sends all
 * its reports through monitorEvent.
 */
package com.edu.android.cocos.render.core

import com.edu.android.cocos.render.core.net.HttpRequestProxy
import org.json.JSONObject

interface RenderDepend {

    fun channel(): String

    fun versionCode(): String

    fun updateVersionCode(): String

    fun installId(): String

    fun deviceId(): String

    fun uid(): String

    fun businessPlatform(): BusinessPlatform

    fun gameVersionType(): GameVersionType

    fun miniLiteGameUa(): String

    /**
     * params, metrics and extra each default to a new empty JSONObject, so callers pass only the
     * ones they fill.
     */
    fun monitorEvent(
        eventName: String,
        params: JSONObject = JSONObject(),
        metrics: JSONObject = JSONObject(),
        extra: JSONObject = JSONObject()
    )

    fun monitorLog(eventName: String, data: JSONObject = JSONObject())

    fun monitorStatus(eventName: String, status: Int, data: JSONObject)

    fun teaEvent(eventName: String, data: JSONObject)

    fun appName(): String

    fun appId(): String

    fun feedbackAppKey(): String

    fun spPathPrefix(): String

    fun pathPrefix(): String

    fun nativeRenderEnable(): Boolean

    fun webViewRenderEnable(url: String): Boolean

    /**
     * May return null; RenderManager reads it once, during init.
     */
    fun httpRequestProxy(): HttpRequestProxy?
}
