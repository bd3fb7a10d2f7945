package com.bytedance.edu.common.roma.annotation

/**
 * Marks a route model field that a scheme must carry; RomaParamValidator reports it when missing.
 */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class Required
