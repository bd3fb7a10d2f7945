// Stand-in for the APM SDK's log-upload flush callback.
package com.bytedance.apm.a

interface e {
    fun a()
}
