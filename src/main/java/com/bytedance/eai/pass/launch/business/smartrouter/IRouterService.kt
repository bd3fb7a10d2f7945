/*
 * A service interface whose single method supplies RouteInterceptor instances to other code.
 */
package com.bytedance.eai.pass.launch.business.smartrouter

import com.bytedance.news.common.service.manager.IService
import com.bytedance.router.interceptor.RouteInterceptor

/**
 * 负责管理所有需要跨module注入的路由拦截器
 */
interface IRouterService : IService {
    fun interceptors(): List<RouteInterceptor>
}
