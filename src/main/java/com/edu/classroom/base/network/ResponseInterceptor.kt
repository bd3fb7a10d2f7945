package com.edu.classroom.base.network

import com.bytedance.retrofit2.u

/** Sees each successful classroom API answer that has a body. */
interface ResponseInterceptor {
    fun onResponse(response: u<*>)
}
