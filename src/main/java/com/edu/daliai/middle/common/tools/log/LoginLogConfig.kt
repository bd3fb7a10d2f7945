/*
 * Supplies the single title app_login for Login logs in AppBaseLogger.
 */
package com.edu.daliai.middle.common.tools.log

import com.bytedance.eai.monitor.LogTitles

class LoginLogConfig : LogTitles {
    override fun getTitles(): Array<String> {
        return arrayOf("app_login")
    }
}
