// Stand-in for the account platform SDK (one-key login, registry): kept for the login task; no sign-in service here.
package com.bytedance.sdk.account.platform.api

import android.content.Context

object AccountPlatform {
    @JvmStatic
    fun init(context: Context) {}
}
