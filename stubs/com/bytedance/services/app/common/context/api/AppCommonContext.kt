// Stand-in for the app-common-context API: what the app tells SDKs (the update SDK) about itself.
package com.bytedance.services.app.common.context.api

import android.content.Context

interface AppCommonContext {
    fun getContext(): Context
    fun getStringAppName(): String
    fun getAid(): Int
    fun getVersion(): String
    fun getChannel(): String
    fun getVersionCode(): Int
    fun getManifestVersionCode(): Int
    fun getManifestVersion(): String
    fun getTweakedChannel(): String
    fun getAbFlag(): Long
    fun getAbVersion(): String
    fun getAbClient(): String
    fun getAbFeature(): String
    fun getAbGroup(): String
    fun getFeedbackAppKey(): String
    fun getAppName(): String
    fun getUpdateVersionCode(): Int
    fun getSdkAppId(): String
    fun getDeviceId(): String
}
