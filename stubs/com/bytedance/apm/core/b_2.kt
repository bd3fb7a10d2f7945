// Stand-in for the APM SDK: the common-params provider.
package com.bytedance.apm.core

interface b_2 {
    fun a(): Map<String, String>
    fun b(): String
    fun c(): Long
}
