/*
 * Sets up the Frankie patch client and reports its results. initPatch builds a PatchConfig and a
 * PatchResultListener and passes both to Frankie.getInstance(). It then makes two further calls on
 * that same instance, the first with 1800000. PatchConfig answers from its constructor values,
 * Frankie.a, f.a and AppInfoProvider. PatchResultListener forwards patch and download outcomes to
 * a monitor call. getPatchList copies the client's JSON array into a Kotlin list.
 */
package com.bytedance.eai.pass.launch.business.frankie

import android.app.Application
import com.bytedance.common.utility.NetworkUtils
import com.bytedance.frankie.Frankie
import com.bytedance.frankie.d
import com.bytedance.frankie.e
import com.edu.daliai.middle.common.commonapi.appinfo.AppInfoProvider
import com.ss.android.common.util.f
import com.meituan.robust.Patch
import org.json.JSONException
import org.json.JSONObject
import com.bytedance.article.common.monitor.stack.b_2

object PatchManager {
    fun initPatch(application: Application, debug: Boolean) {
        val patchConfig: e = PatchConfig(debug, application)
        val frankieCallback = PatchResultListener()
        Frankie.getInstance().a(patchConfig, frankieCallback);
        Frankie.getInstance().a(1800000)
        Frankie.getInstance().b()
    }

    /**
     * 拿到本地执行的patch信息
     */
    fun getPatchList(): List<String> {
        val array = Frankie.getInstance().e()
        var result= mutableListOf<String>()
        // Each element becomes one string through optString, so every index adds one entry and an
        // empty array gives an empty list.
        for (index in 0 until array.length()){
            result.add(array.optString(index))
        }
        return  result
    }
    internal class PatchConfig(private val mDebug: Boolean, private val mApplication: Application) : e {
        override fun b(): Boolean {
            return mDebug
        }

        override fun c(): Application {
            return mApplication
        }

        override fun d(): String {
            return Frankie.a(mApplication)
        }

        override fun a(
            type: Int,
            pluginConfigServerUrl: String,
            localPatchInfoBytes: ByteArray,
            compress: NetworkUtils.CompressType,
            contentType: String
        ): String {
            return f.a(type, pluginConfigServerUrl, localPatchInfoBytes, compress, contentType);
        }

        override fun a(): String {
            // The !! throws if the lookup returns null, so this query fails instead of returning a
            // version.
            val info = com.bytedance.news.common.service.manager.a.a_2.a(AppInfoProvider::class)!!
            return info.getUpdateVersionCode()
        }
    }

    internal class PatchResultListener : d {
        override fun a(result: Boolean, info: Patch?) {
            // Success is recorded as 0 and failure as 1 under tt_patch_success_rate.
            com.bytedance.framwork.core.monitor.a_2.a("tt_patch_success_rate", if (result) 0 else 1, null)
        }

        override fun a(downloadStatus: Int, patchMd5: String?) {
            // The try covers only building the JSON object. A JSONException goes to b_2.a with a
            // message and does not propagate.
            try {
                val jsonObject = JSONObject()
                jsonObject.put("patch_md5", patchMd5)
                jsonObject.put("download_status", downloadStatus)
                com.bytedance.framwork.core.monitor.a_2.a("tt_patch_success_download_rate", downloadStatus, jsonObject)
            } catch (e: JSONException) {
                b_2.a(e, "onPatchDownloadResult error.")
            }
        }

        override fun a(action: String?) {

        }

        override fun b(parameter: String?) {

        }

    }
}
