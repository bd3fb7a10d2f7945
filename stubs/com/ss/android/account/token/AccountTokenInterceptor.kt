// Stand-in for the account SDK: the request interceptor that sends the session token; here it adds the
// session cookie, if any, to requests.
package com.ss.android.account.token

import com.bytedance.retrofit2.b.a_2
import com.bytedance.retrofit2.client.b_2
import com.bytedance.retrofit2.u
import com.ss.android.account.f

class AccountTokenInterceptor : a_2 {
    override fun intercept(chain: a_2.a_3): u<*> {
        val request = chain.a()
        val cookie = f.a().a()
        if (cookie.isNullOrEmpty() || request.headers("Cookie") != null) return chain.a(request)
        val headers = ArrayList(request.headers)
        headers.add(b_2("Cookie", cookie))
        return chain.a(request.newBuilder().a(headers).a())
    }
}
