package com.bytedance.eai.pass.launch.business.setting

import com.edu.daliai.middle.common.tools.log.Logger2

class SettingsLogger : com.bytedance.news.common.settings.api.e {
    /**
     * Tag and message go straight to Logger2.debug, and a() reports whether debug logging is on.
     */
    override fun a(t: String?, msg: String?) {
        Logger2.debug(t,msg)
    }

    override fun a(): Boolean {
        return Logger2.isDebugEnabled()
    }
}
