/*
 * Acts both as the account SDK's security listener and as a tracker data listener that feeds
 * MetaSec. initialize starts MetaSec for the app id with these settings: a host chosen by the BOE
 * flag, the channel, mode 0, the trimmed device id and the tracker's install id. It then registers
 * this object with the tracker. Each later onReceive copies the reported key and value into the
 * MetaSec session for that same app id.
 */
package com.bytedance.eai.pass.launch.business.login

import android.content.Context
import com.bytedance.mobsec.metasec.ml.MetaSec
import com.bytedance.mobsec.metasec.ml.MetaSecConfig
import com.bytedance.news.common.service.manager.ext.ServiceLocator
import com.edu.daliai.middle.common.commonapi.appinfo.AppInfoProvider
import com.edu.daliai.middle.common.commonapi.bdtracker.BdTrackerListener
import com.edu.daliai.middle.common.commonapi.bdtracker.IBdtrackerService
import com.ss.android.account.security.AccountSecurityListener

/**
 * @desc metasec初始化与数据回调
 */
class MetasecDataListener : BdTrackerListener, AccountSecurityListener {

    private val appInfo: AppInfoProvider by lazy { ServiceLocator.get(AppInfoProvider::class)!! }
    private val bdtracker: IBdtrackerService by lazy { ServiceLocator.get(IBdtrackerService::class)!! }

    override fun initialize(context: Context): Boolean {
        // Leading and trailing whitespace is stripped from the device id before it reaches
        // MetaSec.
        val deviceId = appInfo.deviceId.trim()
        //按是否BOE环境选择host
        val host = if (appInfo.isBoe) "" else ""
        MetaSec.init(
            context,
            MetaSecConfig.Builder(
                appInfo.aid,
                host
            )
                .setChannel(appInfo.channel)
                .setMode(0)
                .setDeviceId(deviceId)
                .setInstallId(bdtracker.installId)
                .build()
        )
        //注册数据变化监听
        ServiceLocator.get(IBdtrackerService::class)?.registerDataListener(this)
        return true
    }

    /**
     * bdtracker数据回调，写入metasec会话
     */
    override fun onReceive(key: String?, value: String?) {
        val session = MetaSec.getSession(appInfo.aid)
        // A null key or value is turned into empty text, so the session setters never receive
        // null.
        session.setKey(key ?: "")
        session.setValue(value ?: "")
    }
}
