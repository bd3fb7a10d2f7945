// Stand-in for the account SDK: the config the app gives it.
package com.ss.android

import android.content.Context
import com.ss.android.account.captcha.CaptchaVerifier
import com.ss.android.account.security.AccountSecurityListener

abstract class AccountConfigBase {
    abstract fun getHost(): String
    abstract fun isLocal(): Boolean
    abstract fun getContext(): Context
    abstract fun getCaptchaVerifier(): CaptchaVerifier
    abstract fun getSecurityListener(): AccountSecurityListener
    abstract fun isTestEnv(): Boolean
    abstract fun isPassportEnabled(): Boolean
}
