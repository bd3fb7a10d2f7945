// Stand-in for the account SDK: reads one cookie's value from a cookie header.
package com.bytedance.sdk.account.utils

object g {
    @JvmStatic
    fun a(cookies: String?, name: String): String? = cookies?.split(';')?.map { it.trim() }
        ?.firstOrNull { it.startsWith("$name=") }?.substringAfter('=')
}
