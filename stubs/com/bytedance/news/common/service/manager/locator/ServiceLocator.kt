// Stand-in for the service manager SDK: the locator spelling of the lookup (see ServiceManager).
package com.bytedance.news.common.service.manager.locator

import com.bytedance.news.common.service.manager.ServiceManager

import kotlin.reflect.KClass

object ServiceLocator {
    fun <T : Any> get(clazz: KClass<T>): T? = ServiceManager.getService(clazz.java)

    fun <T> get(clazz: Class<T>): T? = ServiceManager.getService(clazz)

    fun <T : Any> getService(clazz: KClass<T>): T? = ServiceManager.getService(clazz.java)

    inline fun <reified T : Any> getService(): T? = getService(T::class)
}
