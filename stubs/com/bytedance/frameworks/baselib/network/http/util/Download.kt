// Stand-in for the network base library: a download's progress callback (b_2) and its options (d).
package com.bytedance.frameworks.baselib.network.http.util

interface b_2<T> {
    fun a(number: Int, text: T?)
}

class d
