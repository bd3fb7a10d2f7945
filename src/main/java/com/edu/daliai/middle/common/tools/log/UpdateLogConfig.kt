/*
 * Supplies the single title app_update for Update logs in AppBaseLogger.
 */
package com.edu.daliai.middle.common.tools.log

import com.bytedance.eai.monitor.LogTitles

class UpdateLogConfig : LogTitles {
    override fun getTitles(): Array<String> {
        return arrayOf("app_update")
    }
}
