package com.bytedance.edu.pony.account

import com.bytedance.news.common.service.manager.d
import com.edu.daliai.middle.common.commonapi.login.AccountService

/**
 * The signed-in user's id as the account service keeps it.
 */
object UserIdProvider {
    fun getUserIdFromCache(): Long = d.a(AccountService::class.java).getUserId()
}
