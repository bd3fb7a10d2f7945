// Stand-in for the network base library's download task callback (obfuscated name b_2).
package com.bytedance.frameworks.baselib.network.http.util

interface b_2<T> {
    fun a(number: Int, text: T?)
}
