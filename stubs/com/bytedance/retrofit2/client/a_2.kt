// Stand-in for the TTNet Retrofit fork: the HTTP client a Retrofit sends with (a_2) and its provider (a_3).
package com.bytedance.retrofit2.client

import okhttp3.OkHttpClient

interface a_2 {
    val okHttpClient: OkHttpClient

    interface a_3 {
        fun a(): a_2
    }
}
