/*
 * Contract for an update service: init with the Application, check manually or automatically,
 * query forced update, show dialog.
 */
package com.edu.daliai.middle.businessapi.update

import android.app.Application
import com.bytedance.news.common.service.manager.IService

interface UpdateCheckProvider : IService {

  fun init(application: Application)

  fun checkUpdate(isManual: Boolean)

  fun isForceUpdate(): Boolean

  fun showUpdateDialog()
}
