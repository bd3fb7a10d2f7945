// Stand-in for the account SDK: the captcha verifier the app supplies.
package com.ss.android.account.captcha

import android.content.Context

interface CaptchaVerifier {
    interface Callback {
        fun onSuccess()
        fun onFailure()
    }

    fun initialize(context: Context): Boolean
    fun showVerifyDialog(type: Int, ticket: String?, callback: Callback?)
}

abstract class CaptchaVerifierBase : CaptchaVerifier
