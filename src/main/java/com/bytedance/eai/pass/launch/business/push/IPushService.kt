/*
 * Service interface with one method that takes a Context and a settings JSONObject.
 */
package com.bytedance.eai.pass.launch.business.push

import android.content.Context
import com.bytedance.news.common.service.manager.IService
import org.json.JSONObject

interface IPushService : IService {
    fun updateSettings(context: Context, json: JSONObject)
}
