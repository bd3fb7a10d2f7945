package com.edu.classroom.base.network

/**
 * The per-request settings a classroom API call hands the network layer as its extra info.
 */
class RequestConfig {
    companion object {
        @JvmStatic
        fun create(): RequestConfig = RequestConfig()

        @JvmStatic
        fun defaultConfig(): RequestConfig = create()
    }
}
