/*
 * Acts as a pass-through activity that handles the incoming data URI once in shouldRestoreState,
 * then finishes itself. The checks run in order. First, if the privacy flag is unset or the user
 * is not logged in, the app's launch activity is started. Next, a URI whose host equals zlinkHost
 * is handed to DeepLinkApi and reported to MonitorManager. If h.a rejects the URI string, the app
 * is launched normally. Otherwise h.a(this, uri) is built and invoked with a().
 */
package com.bytedance.eai.pass.launch.app.activity

import android.net.Uri
import android.os.Bundle
import com.bytedance.eai.monitor.MonitorManager
import com.bytedance.eai.pass.launch.app.IAppConstant
import com.bytedance.eai.pass.launch.prefs.LaunchPrefs
import com.bytedance.news.common.service.manager.a.a_2
import com.bytedance.router.h
import com.bytedance.ug.sdk.deeplink.DeepLinkApi
import com.edu.daliai.middle.common.bsframework.basepage.BaseActivity
import com.edu.daliai.middle.common.commonapi.login.AccountService
import com.edu.daliai.middle.common.tools.external.AppUtils
import com.edu.daliai.middle.common.tools.tracking.EventBuilders.EventBuilder
import com.edu.daliai.middle.common.tools.tracking.categoryPairs

class SchemeActivity : BaseActivity() {
    companion object {
        /**
         * This is null when no IAppConstant is available. Then a null URI host also matches it in
         * handleZlinkUri.
         */
        private val zlinkHost = a_2.a(IAppConstant::class)?.zlinkHost
    }

    /**
     * The `!!` throws when the activity is constructed if no AccountService is available.
     */
    private val accountService: AccountService = a_2.a(AccountService::class)!!

    override fun shouldRestoreState(savedInstanceState: Bundle?): Boolean {
        val uri = intent?.data
        // Because of short-circuiting, a login redirect skips the zlink check entirely. The empty
        // branch means either handler has already acted.
        if (needsLoginRedirect() || handleZlinkUri(uri)) {
        } else if (!h.a(uri?.toString())) {
            AppUtils.launchApp(this, packageName)
        } else {
            h.a(this, uri.toString()).a()
        }
        // Guards against calling finish twice if something above already finished the activity.
        if (!isFinishing) {
            finish()
        }

        // Returns false on every path.
        return false
    }

    private fun handleZlinkUri(uri: Uri?): Boolean {
        if (zlinkHost == uri?.host) {
            DeepLinkApi.parseNewIntent(intent)

            MonitorManager.report("z_link_scheme",
                    EventBuilder("z_link", "activity_show").categoryPairs(
                    "userId" to accountService.getUserId(),
                    "has_login" to accountService.isLogin(),
                    "z_link_url" to uri.toString()
            ).build())
            return true
        }
        return false
    }

    /**
     * Returns false only when the privacy flag is set and the user is logged in. In every other
     * case it launches the app first and returns true.
     */
    private fun needsLoginRedirect(): Boolean {
        return run {
            if (LaunchPrefs.getPrefs().getBoolean("privacy_protection_has_shown", false) && accountService.isLogin()) {
                return@run false
            }
            AppUtils.launchApp(this, packageName)
            return@run true
        }
    }
}
