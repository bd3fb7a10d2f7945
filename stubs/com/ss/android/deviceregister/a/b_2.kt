// Stand-in for the AppLog SDK: the preferences that hold the device ids.
package com.ss.android.deviceregister.a

import android.content.Context
import android.content.SharedPreferences

object b_2 {
    @JvmStatic
    fun a(context: Context): SharedPreferences = context.getSharedPreferences("applog_stats", Context.MODE_PRIVATE)
}
