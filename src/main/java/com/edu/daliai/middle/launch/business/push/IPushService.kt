/*
 * An IService contract that hands a Context and a settings JSONObject, both nullable, to the
 * implementation.
 */
package com.edu.daliai.middle.launch.business.push

import android.content.Context
import com.bytedance.news.common.service.manager.IService
import org.json.JSONObject

interface IPushService : IService {
    fun updateSettings(context: Context?, settings: JSONObject?)
}
