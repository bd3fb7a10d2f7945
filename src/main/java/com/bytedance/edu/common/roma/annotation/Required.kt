package com.bytedance.edu.common.roma.annotation

/** A route model field that the route's URL must carry; RomaParamValidator reports it when missing. */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class Required
