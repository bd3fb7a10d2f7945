/*
 * Account contract covering user profile getters, the session key, login and logout actions, and
 * adding or removing LoginStateListener callbacks.
 */
package com.edu.daliai.middle.common.commonapi.login

import com.bytedance.news.common.service.manager.IService

interface AccountService : IService {

    fun getUserId(): Long

    fun getUserName(): String?

    fun getSessionKey(): String?

    fun getAvatarUrl(): String?

    fun getUserMobile(): String?

    fun getUserGender(): Int

    /**
     * The callback defaults to null, so callers may omit it.
     */
    fun logout(callback:(()->Unit)? = null)

    fun gotoLogin()
    fun uid():String

    fun isLogin(): Boolean

    fun addLoginStateChangedListener(listener: LoginStateListener): Boolean

    fun removeLoginStateChangedListener(listener: LoginStateListener): Boolean

    fun addShareConfigHost(hosts:List<String>)
}
