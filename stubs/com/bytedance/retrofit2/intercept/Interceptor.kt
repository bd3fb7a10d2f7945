// Stand-in for the TTNet Retrofit fork: the interceptor's long name.
package com.bytedance.retrofit2.intercept

typealias Interceptor = com.bytedance.retrofit2.b.a_2
