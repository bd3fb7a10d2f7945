/*
 * A service interface supplying interceptors that RetrofitCreator, when it finds an
 * implementation, adds after its own.
 */
package com.bytedance.eai.pass.launch.business.ttnet

import com.bytedance.news.common.service.manager.IService
import com.bytedance.retrofit2.b.a_2

/**
 * 用来管理所有跨module的网络拦截器
 * 会被加入到 RetrofitUtils.a 的第一个参数中
 */
interface INetService : IService {
    fun busInterceptors(): List<a_2>
}
