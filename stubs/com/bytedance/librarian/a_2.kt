// Stand-in for the native-library loader: nothing to prepare on this host.
package com.bytedance.librarian

import android.content.Context

object a_2 {
    @JvmStatic
    fun a(context: Context, version: String?, listener: Any?) {}
}
