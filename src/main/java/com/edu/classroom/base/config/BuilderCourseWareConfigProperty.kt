/*
 * Bound mutable property reference to the _courseWareConfig field of BusinessConfig.Builder. Both
 * get and set cast the receiver to the builder; set throws ClassCastException for a non-null value
 * that is not a CourseWareConfig.
 */
package com.edu.classroom.base.config

import kotlin.jvm.internal.MutablePropertyReference0Impl

class BuilderCourseWareConfigProperty(receiver: BusinessConfig.Builder) :
    MutablePropertyReference0Impl(
        receiver,
        BusinessConfig.Builder::class.java,
        "_courseWareConfig",
        "get_courseWareConfig\$base_release()Lcom/edu/drariza/base/config/CourseWareConfig;",
        0
    ) {
    override fun get(): Any? {
        return (receiver as BusinessConfig.Builder)._courseWareConfig
    }

    override fun set(value: Any?) {
        (receiver as BusinessConfig.Builder)._courseWareConfig = value as CourseWareConfig?
    }
}
