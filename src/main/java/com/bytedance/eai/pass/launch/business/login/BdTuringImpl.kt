/*
 * Adapts the BdTuring captcha library to the account SDK's CaptchaVerifier contract. initialize
 * must run first: it builds a BdTuringConfig from app info and stores the initialized BdTuring
 * instance. showVerifyDialog then refreshes the ids on that config, sets the scene and starts
 * verification on the top activity. BdTuringCallback passes the library's success or failure on to
 * the SDK callback.
 */
package com.bytedance.eai.pass.launch.business.login

import android.content.Context
import com.bytedance.bdturing.BdTuring
import com.bytedance.bdturing.BdTuringConfig
import com.bytedance.bdturing.BdTuringResultListener
import com.bytedance.bdturing.verify.request.BdTuringVerifyAction
import com.bytedance.news.common.service.manager.ext.ServiceLocator
import com.edu.daliai.middle.common.commonapi.appinfo.AppInfoProvider
import com.edu.daliai.middle.common.commonapi.bdtracker.IBdtrackerService
import com.edu.daliai.middle.common.tools.external.ActivityStack
import com.ss.android.account.captcha.CaptchaVerifier
import com.ss.android.account.captcha.CaptchaVerifierBase
import com.ss.android.common.event.CommonEventLog
import org.json.JSONObject
import java.util.Locale

internal class BdTuringImpl : CaptchaVerifierBase() {

    private lateinit var bdTuring: BdTuring

    /**
     * Both services are looked up on first use, so a missing service throws at that moment rather
     * than at construction.
     */
    private val appInfo: AppInfoProvider by lazy { ServiceLocator.get(AppInfoProvider::class)!! }
    private val bdtracker: IBdtrackerService by lazy { ServiceLocator.get(IBdtrackerService::class)!! }

    override fun initialize(context: Context): Boolean {
        // Library events are forwarded to CommonEventLog. The install id uses a nullable lookup,
        // so an absent tracker service gives null here instead of an exception.
        val config = BdTuringConfig.Builder()
            .setAid(appInfo.aid)
            .setAppName(appInfo.appName)
            .setVersionCode(appInfo.getVersionCode())
            .setLanguage(Locale.getDefault().language)
            .setChannel(appInfo.channel)
            .setEventListener { event, params ->
                CommonEventLog.log(event, params)
            }
            .setDeviceId(appInfo.deviceId)
            .setInstallId(ServiceLocator.get(IBdtrackerService::class)?.installId)
            .build(context)
        bdTuring = BdTuring.getInstance().init(config)
        return true
    }

    override fun showVerifyDialog(type: Int, ticket: String?, callback: CaptchaVerifier.Callback?) {
        // If initialize has not been called, the request is dropped and the callback is never
        // invoked.
        if (::bdTuring.isInitialized) {
            bdTuring.config?.also {
                // The device and install ids are taken from the tracker again before each
                // verification, so ids that appear after initialize are still sent. The scene is
                // set to the requested type.
                val updated = it.setDeviceId(bdtracker.deviceId).setInstallId(bdtracker.installId)
                updated.scene = type
            }
            val activity = ActivityStack.topActivity
            val verifyCallback = BdTuringCallback(callback)
            val action = BdTuringVerifyAction(ticket!!)
            bdTuring.verify(activity, action, verifyCallback)
        }
    }

    private class BdTuringCallback(val callback: CaptchaVerifier.Callback?) :
        BdTuringResultListener {

        override fun onSuccess(code: Int, data: JSONObject?) {
            callback!!.onSuccess()
        }

        override fun onFailure(code: Int, data: JSONObject?) {
            callback!!.onFailure()
        }
    }
}
