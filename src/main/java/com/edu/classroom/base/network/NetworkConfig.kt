package com.edu.classroom.base.network

import com.bytedance.retrofit2.b
import com.edu.classroom.base.config.ClassroomConfigDsl

/** Where the classroom's HTTP API lives, and the interceptors added after the built-in ones. */
class NetworkConfig private constructor(builder: Builder) {
    val host: String = builder.host
    val useHttp: Boolean = builder.useHttp
    /** The server is the test (BOE) environment. */
    val isBoe: Boolean = builder.isBoe
    /** The app runs against the test servers (uploads and the RTC engine go to their test services). */
    val isTestEnv: Boolean = builder.isTestEnv
    val interceptors: List<b.a_2>? = builder.interceptors

    @ClassroomConfigDsl
    class Builder {
        var host: String = ""
        var useHttp: Boolean = false
        var isBoe: Boolean = false
        var isTestEnv: Boolean = false
        var interceptors: List<b.a_2>? = null

        fun build(): NetworkConfig = NetworkConfig(this)
    }
}
