/*
 * Throttled click listener that runs the subclass's onLoggedInClick only when the account service
 * reports a logged-in user; otherwise it calls gotoLogin and the click's own action is dropped.
 */
package com.edu.daliai.middle.mine

import android.view.View
import com.bytedance.news.common.service.manager.a.a_2
import com.edu.daliai.middle.common.commonapi.login.AccountService
import com.edu.daliai.middle.common.tools.external.ThrottleClickListener

abstract class LoginRequiredClickListener : ThrottleClickListener() {

    /**
     * Resolved once per listener instance; the !! makes construction throw if a_2.a returns null.
     */
    private val account = a_2.a(AccountService::class)!!

    override fun onThrottledClick(v: View) {
        if (account.isLogin()) {
            onLoggedInClick(v)
        } else {
            account.gotoLogin()
        }
    }

    abstract fun onLoggedInClick(v: View)
}
