/*
 * Service contract for app updates: initialise with the Application, query forced updates, run
 * checks, and show the dialog, which may throw JSONException.
 */
package com.edu.daliai.middle.common.commonapi.update

import android.app.Application
import com.bytedance.news.common.service.manager.IService
import org.json.JSONException

interface UpdateCheckProvider : IService {
    fun init(app: Application)
    fun hasForceUpdate(): Boolean
    fun checkUpdate(showLoading: Boolean, showResult: Boolean? = null)
    @Throws(JSONException::class)
    fun showUpdateDialog()
}
