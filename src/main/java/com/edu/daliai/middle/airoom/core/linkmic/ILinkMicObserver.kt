/*
 * Service interface for link-mic that also observes fields. Callers supply engine and app
 * credentials and SDK info through configLinkMic, then attach a host fragment and a layout
 * resource. removeContext detaches the host again.
 */
package com.edu.daliai.middle.airoom.core.linkmic

import com.bytedance.news.common.service.manager.IService
import com.edu.daliai.middle.airoom.core.fsm.FieldObserver
import com.edu.daliai.middle.common.bsframework.basepage.BaseFragment

interface ILinkMicObserver : FieldObserver, IService {
    fun configLinkMic(
        engine_app_id: String,
        os: String,
        app_id: String,
        token: String,
        sdkInfo: String
    )

    fun setContext(fragment: BaseFragment)
    fun setLayoutId(resId:Int)
    fun removeContext()
}
