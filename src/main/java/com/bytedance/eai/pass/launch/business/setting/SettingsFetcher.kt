/*
 * Fetches remote settings with a blocking request. It reads settingsUrl from IAppConstant, moves
 * http to https, and splits the URL into host and path. It then sends a GET through an ICommonApi
 * Retrofit client and parses the JSON reply into a b_2. Any failure returns the unfilled b_2
 * created first.
 */
package com.bytedance.eai.pass.launch.business.setting

import com.bytedance.eai.pass.launch.business.applog.ICommonApi
import com.bytedance.common.utility.m
import com.bytedance.eai.pass.launch.app.IAppConstant
import com.bytedance.news.common.settings.api.b_2
import com.bytedance.news.common.settings.api.d
import com.bytedance.ttnet.utils.RetrofitUtils
import org.json.JSONObject

class SettingsFetcher: com.bytedance.news.common.settings.api.a_2 {
    override fun a(): b_2 {
        val ret = b_2()
        try {
            var url = ""
            url += (com.bytedance.news.common.service.manager.a.a_2.a(IAppConstant::class)!! as IAppConstant).settingsUrl

            // Only a URL that starts with http but not https is changed, and only its first "http"
            // is replaced. For example, "http:" becomes "https:".
            if (!m.a(url)) {
                if (!url.startsWith("https") && url.startsWith("http")) {
                    url = url.replaceFirst("http".toRegex(), "https")
                }
            }
            val pair = com.bytedance.frameworks.baselib.network.http.util.g.a(url, null)
            val host = pair.first
            val subPath = pair.second
            val api = RetrofitUtils.a(host, ICommonApi::class.java)
            val params = ArrayList<com.bytedance.retrofit2.client.b_2>()
            // Appends app=1 to the path, so a path of /settings is requested as /settings?app=1
            // with an empty header list.
            val hostUrl = "$subPath?app=1"
            val simpleParam = api.get(-1, hostUrl, params, true)
            val returnResponse = simpleParam.execute()
            val response = returnResponse.e() as String

            // An empty body, or a reply that com.ss.android.common.a_2.a rejects, returns ret. A
            // reply without a data object makes data.optJSONObject throw, and the catch below also
            // turns that into ret.
            if (m.a(response)) return ret
            val responseJson = JSONObject(response)
            if (!com.ss.android.common.a_2.a(responseJson)) return ret

            val data = responseJson.optJSONObject("data")
            val settingsObject = data.optJSONObject("settings")
            // On success a new b_2 is filled: b holds the settings wrapped in d, c holds vid_info,
            // d holds ctx_infos, and a is set to true.
            val settingsEntity = d(settingsObject, null)
            val fetcher = b_2()
            fetcher.b = settingsEntity
            fetcher.c = data.optJSONObject("vid_info")
            fetcher.d = data.optString("ctx_infos")
            fetcher.a = true
            return fetcher

        } catch (ignored: Throwable) {
        }

        return ret
    }

}
