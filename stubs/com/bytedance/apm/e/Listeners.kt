// Stand-in for the APM SDK: the start lifecycle (b_2) and memory reach-top (c) listeners.
package com.bytedance.apm.e

interface b_2 {
    fun a()
    fun b()
}

interface c {
    fun a(s: String?)
}
