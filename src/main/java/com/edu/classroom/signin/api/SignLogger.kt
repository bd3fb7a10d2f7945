/*
 * Writes info events through a Logger2 named sign when a sign-in is attempted, succeeds or fails,
 * each with an empty Bundle.
 */
package com.edu.classroom.signin.api

import android.os.Bundle

import com.edu.classroom.base.log.Logger2

object SignLogger : Logger2("sign") {
    fun logSignIn() {
        i("sign_in", Bundle())
    }

    //签到成功
    fun logSignInSuccess() {
        i("sign_in_success", Bundle())
    }

    //签到失败
    fun logSignInFailed() {
        i("sign_in_failed", Bundle())
    }
}
