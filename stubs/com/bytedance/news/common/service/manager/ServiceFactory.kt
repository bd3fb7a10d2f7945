// Stand-in for the service manager SDK: the factory spelling of the lookup (see ServiceManager).
package com.bytedance.news.common.service.manager

object ServiceFactory {
    @JvmStatic
    fun <T> getService(clazz: Class<T>): T = ServiceManager.getService(clazz)
}
