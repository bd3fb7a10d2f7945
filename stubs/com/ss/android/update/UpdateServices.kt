// Stand-in for the update SDK's services the facade looks up: the checker and the update service.
package com.ss.android.update

import com.bytedance.news.common.service.manager.IService

interface UpdateCheckerService : IService

interface UpdateService : IService {
    fun parseWhatsNew(whatsNewJSONStr: String?): String?
}
