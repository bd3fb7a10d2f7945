/*
 * Holds the sign-in feature switches, each true unless overridden, and a default sign state of
 * SIGN_OFF; SignManager receives it through setConfig.
 */
package com.edu.classroom.signin.manager

import com.edu.classroom.signin.state.SignState

data class SignInConfig(
    //是否支持课前签到
    val supportBeforeClass: Boolean = true,
    //是否支持授课签到
    val supportInClass: Boolean = true,
    //是否需要从网络获取签到记录
    val supportReadSignInRecordFromNet: Boolean = true,
    //是否从本地获取签到记录
    val supportReadSignInRecordFromLocal: Boolean = true,
    //默认签到状态
    val defaultSignState: SignState = SignState.SIGN_OFF
)
