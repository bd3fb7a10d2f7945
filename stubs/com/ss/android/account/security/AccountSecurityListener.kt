// Stand-in for the account SDK: the security hook the app supplies.
package com.ss.android.account.security

import android.content.Context

interface AccountSecurityListener {
    fun initialize(context: Context): Boolean
}
