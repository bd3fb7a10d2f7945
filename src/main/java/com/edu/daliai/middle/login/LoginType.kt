/*
 * Lists the two login modes: one-key login and verification-code login.
 */
package com.edu.daliai.middle.login

import com.meituan.robust.ChangeQuickRedirect

/**
 * 登录方式
 */
enum class LoginType {
    /** 一键登录模式 */
    OneKey,
    /** 验证码登录模式 */
    Captcha;

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
