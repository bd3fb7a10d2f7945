package com.edu.classroom.base.network.adapters.rxjava2.retry

/** Runs an API call again, up to this many times, when it fails on the network (not on an answer). */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class Retry(val retries: Int = 1)
