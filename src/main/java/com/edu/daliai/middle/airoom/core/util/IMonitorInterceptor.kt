/*
 * Declares a service interface that also extends a_2 and fixes intercept to take an a_2.a_3 chain
 * and return a u value.
 */
package com.edu.daliai.middle.airoom.core.util

import com.bytedance.news.common.service.manager.IService
import com.bytedance.retrofit2.b.a_2
import com.bytedance.retrofit2.u

interface IMonitorInterceptor : IService, a_2 {

    override fun intercept(chain: a_2.a_3): u<*>
}
