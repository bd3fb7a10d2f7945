/*
 * Alternative executor; HttpRequestExecutor delegates every call when RenderManager supplies one.
 */
package com.edu.android.cocos.render.core.net

/**
 * 允许替换网络请求组件
 */
interface HttpRequestProxy {
    fun loadResponse(request: Request): Response
}
