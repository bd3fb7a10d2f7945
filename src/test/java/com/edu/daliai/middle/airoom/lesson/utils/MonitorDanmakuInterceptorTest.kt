/*
 * Runs the monitor interceptor from ServiceLocator against ServerChain, which records each request
 * passed on and answers it with status 200 and a fixed body. The danmaku list path must still
 * forward one request but yield a GetAiwareDanmakusResponse placeholder, while any other path
 * keeps the server's body.
 */
package com.edu.daliai.middle.airoom.lesson.utils

import com.bytedance.news.common.service.manager.locator.ServiceLocator
import com.bytedance.retrofit2.b
import com.bytedance.retrofit2.client.Request
import com.bytedance.retrofit2.u
import com.edu.daliai.middle.airoom.core.util.IMonitorInterceptor
import com.edu.daliai.middle.airoom.danmaku.model.GetAiwareDanmakusResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MonitorDanmakuInterceptorTest {

    /** A chain whose server answers every request with 200 and the given body. */
    private class ServerChain(private val request: Request, private val body: Any?) : b.a_2.a_3 {
        /**
         * Filled by a(request), so a test can count the requests that went past the interceptor.
         */
        val sent = ArrayList<Request>()

        override fun a(): Request = request

        override fun a(request: Request): u<*> {
            sent.add(request)
            return u(200, emptyList(), body, null)
        }
    }

    /**
     * The !! fails every test of the class if no IMonitorInterceptor is registered.
     */
    private val interceptor = ServiceLocator.getService(IMonitorInterceptor::class)!!

    @Test
    fun answersTheDanmakuListWithItsPlaceholder() {
        val chain = ServerChain(Request("POST", "http://127.0.0.1/api/student/v1/dm/list", emptyList(), null), "server list")
        val response = interceptor.intercept(chain)
        // The real request still goes out, but its body is replaced.
        assertEquals(1, chain.sent.size)
        val body = response.e() as GetAiwareDanmakusResponse
        assertEquals(listOf("1"), body.dm_list.map { it.dm_id })
        assertEquals("1", body.frequent_dm.dm_id)
        assertEquals(200, response.b())
    }

    @Test
    fun passesOtherRequestsThrough() {
        val chain = ServerChain(Request("POST", "http://127.0.0.1/api/student/v1/dm/create", emptyList(), null), "created")
        val response = interceptor.intercept(chain)
        // assertSame demands the very string object the chain supplied, not an equal copy.
        assertSame("created", response.e())
    }
}
