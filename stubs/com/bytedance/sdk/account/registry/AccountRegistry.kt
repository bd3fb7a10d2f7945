// Stand-in for the account platform SDK: the registry that account modules hook on; none here.
package com.bytedance.sdk.account.registry

import android.content.Context

class AccountRegistry private constructor() {
    fun trigger(event: String) {}

    companion object {
        private val instance = AccountRegistry()

        @JvmStatic
        fun getInstance(context: Context) = instance
    }
}
