/*
 * Bound mutable property reference to the _RtcConfig field of BusinessConfig.Builder. Both get and
 * set cast the receiver to the builder; set throws ClassCastException for a non-null value that is
 * not an RtcConfig.
 */
package com.edu.classroom.base.config

import kotlin.jvm.internal.MutablePropertyReference0Impl

class BuilderRtcConfigProperty(receiver: BusinessConfig.Builder) :
    MutablePropertyReference0Impl(
        receiver,
        BusinessConfig.Builder::class.java,
        "_RtcConfig",
        "get_RtcConfig\$base_release()Lcom/edu/drariza/base/config/RtcConfig;",
        0
    ) {
    override fun get(): Any? {
        return (receiver as BusinessConfig.Builder)._RtcConfig
    }

    override fun set(value: Any?) {
        (receiver as BusinessConfig.Builder)._RtcConfig = value as RtcConfig?
    }
}
