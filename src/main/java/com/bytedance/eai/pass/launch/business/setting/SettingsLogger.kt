package com.bytedance.eai.pass.launch.business.setting

import com.edu.daliai.middle.common.tools.log.d

class SettingsLogger : com.bytedance.news.common.settings.api.e {
    /**
     * Tag and message go straight to d.d, and a() reports d.b().
     */
    override fun a(t: String?, msg: String?) {
        d.d(t,msg)
    }

    override fun a(): Boolean {
        return d.b()
    }
}
