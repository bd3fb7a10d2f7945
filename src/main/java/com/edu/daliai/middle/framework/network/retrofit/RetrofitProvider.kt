package com.edu.daliai.middle.framework.network.retrofit

import com.bytedance.retrofit2.q

/** Builds the Retrofit of a host. */
interface RetrofitProvider {
    fun createRetrofit(host: String): q
}
