/*
 * Rebuilds each request with a copy of its headers, adding X-TT-ENV from the project info provider
 * when that value is non-empty and the request lacks the header.
 */
package com.bytedance.eai.pass.launch.business.ttnet

import com.bytedance.retrofit2.b.a_2
import com.bytedance.retrofit2.client.b_2
import com.bytedance.retrofit2.u
import com.edu.daliai.middle.common.commonapi.project.SpProjectInfoProvider

class TestEnvHeaderInterceptor : a_2 {
    /**
     * Read once at construction; it is null when the provider is absent.
     */
    private val testEnvHeader: String? =
        com.bytedance.news.common.service.manager.a.a_2.a(SpProjectInfoProvider::class)?.getTestNetEnvHeader()

    override fun intercept(chain: a_2.a_3): u<*> {
        val request = chain.a()
        val builder = request.newBuilder()
        // Copying into a new ArrayList leaves the original header list untouched, and a null list
        // becomes empty.
        val headers = ArrayList(request.headers ?: arrayListOf())
        if (!testEnvHeader.isNullOrEmpty() && request.headers("X-TT-ENV").isNullOrEmpty()) {
            headers.add(b_2("X-TT-ENV", testEnvHeader))
        }
        // default to protobuf when the request sets no Content-Type
        if (request.headers("Content-Type") == null) {
            headers.add(b_2("Content-Type", "application/x-protobuf"))
        }

        val newRequest = builder.a(headers).a()
        return chain.a(newRequest)
    }
}
