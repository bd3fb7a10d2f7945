/*
 * Supplies the single title app_user_center for UCenter logs in AppBaseLogger.
 */
package com.edu.daliai.middle.common.tools.log

import com.bytedance.eai.monitor.LogTitles

class UCenterLogConfig : LogTitles {
    override fun getTitles(): Array<String> {
        return arrayOf("app_user_center")
    }
}
