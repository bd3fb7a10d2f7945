// Stand-in for the service manager SDK: short names of the Kotlin lookup (see ServiceManager).
package com.bytedance.news.common.service.manager.a

import com.bytedance.news.common.service.manager.ServiceManager
import kotlin.reflect.KClass

object a_2 {
    @JvmStatic
    fun <T : Any> a(clazz: KClass<T>): T? = ServiceManager.getService(clazz.java)
}

object a {
    @JvmStatic
    fun <T : Any> a(clazz: KClass<T>): T? = ServiceManager.getService(clazz.java)
}

fun <T : Any> a(clazz: KClass<T>): T? = ServiceManager.getService(clazz.java)

fun <T : Any> KClass<T>.impl(): T? = ServiceManager.getService(this.java)
