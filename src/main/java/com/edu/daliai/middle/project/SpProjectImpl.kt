/*
 * Serves project-level switches from one SharedPreferences store: environment headers, HTTPS, the
 * test-server flag, the CA policy, slice skipping and the gap for update prompts. It also
 * configures event verification on EventsSender. Every call reads the prefs anew, so a changed
 * value applies on the next call.
 */
package com.edu.daliai.middle.project

import com.edu.daliai.middle.common.commonapi.project.SpProjectInfoProvider
import com.edu.daliai.middle.project.prefs.ProjectPrefsHolder
import com.ss.android.common.util.EventsSender
import java.util.concurrent.TimeUnit

class SpProjectImpl : SpProjectInfoProvider {
    override fun getTestNetEnvHeader(): String {
        // Returns an empty string when the key was never written.
        return ProjectPrefsHolder.SharedPrefsHolder.getPrefs().getString("test_net_env_header", "")
    }

    override fun isServerHttps(): Boolean {
        return ProjectPrefsHolder.SharedPrefsHolder.getPrefs().getBoolean("server_https", true)
    }

    override fun isBoe(): Boolean {
        // The stored flag is inverted, so this is true only when server_online was explicitly
        // saved as false.
        return !ProjectPrefsHolder.SharedPrefsHolder.getPrefs().getBoolean("server_online", true)
    }

    override fun initETVerification() {
        // The verify URL is set on every call. The sender is enabled only when ET_verification is
        // stored as false, and a missing key (default true) leaves it disabled.
        val etOnline = ProjectPrefsHolder.SharedPrefsHolder.getPrefs().getBoolean("ET_verification", true)
        val url = "https://verify.example/et_api/logview/android_sdk_verify/"
        EventsSender.inst().setEtVerifyUrl(url)
        EventsSender.inst().isSenderEnable = !etOnline
    }

    override fun isSliceSkipOpen(): Boolean {
        return ProjectPrefsHolder.SharedPrefsHolder.getPrefs().getBoolean("slice_jump_open", false)
    }

    override fun updateNormalCancelGapShow(): Long {
        // The default is 2 days, which is 172,800,000 ms.
        return ProjectPrefsHolder.SharedPrefsHolder.getPrefs().getLong("update_cancel_gap", TimeUnit.DAYS.toMillis(2))
    }

    override fun isSystemCAPolicy(): Boolean {
        return ProjectPrefsHolder.SharedPrefsHolder.getPrefs().getBoolean("system_ca_policy", false)
    }

    override fun getTestH5EnvHeader(): String {
        // A null from the prefs is mapped to an empty string.
        return ProjectPrefsHolder.SharedPrefsHolder.getPrefs().getString("test_h5_env_header", "") ?: ""
    }
}
