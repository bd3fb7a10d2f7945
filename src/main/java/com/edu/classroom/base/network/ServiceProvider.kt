/*
 * Source of service implementations, looked up by their interface class.
 */
package com.edu.classroom.base.network

interface ServiceProvider {
    /**
     * 通过传入接口，获得对应的实现service
     */
    fun <T> getService(clazz: Class<T>): T
}
