/*
 * A logger under the app_base_log tag whose titles are fixed when it is built, from the given log
 * type.
 */
package com.edu.daliai.middle.common.tools.log

import com.bytedance.eai.monitor.LogTitles
import com.bytedance.eai.monitor.MonitorActionLogger

class AppBaseLogger(type: AppBaseCommonLogType) : MonitorActionLogger("app_base_log") {
    /**
     * The when covers every enum entry, so adding a new type fails compilation here until it gets
     * a config.
     */
    private val logTitles: LogTitles = when (type) {
        AppBaseCommonLogType.Login -> LoginLogConfig()
        AppBaseCommonLogType.UCenter -> UCenterLogConfig()
        AppBaseCommonLogType.Update -> UpdateLogConfig()
    }

    override fun getLogTitle(): LogTitles {
        return logTitles
    }
}
