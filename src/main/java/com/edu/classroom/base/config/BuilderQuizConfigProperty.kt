/*
 * Bound mutable property reference to the _quizConfig field of BusinessConfig.Builder. Both get
 * and set cast the receiver to the builder; set throws ClassCastException for a non-null value
 * that is not a QuizConfig.
 */
package com.edu.classroom.base.config

import kotlin.jvm.internal.MutablePropertyReference0Impl

class BuilderQuizConfigProperty(receiver: BusinessConfig.Builder) :
    MutablePropertyReference0Impl(
        receiver,
        BusinessConfig.Builder::class.java,
        "_quizConfig",
        "get_quizConfig\$base_release()Lcom/edu/drariza/base/config/QuizConfig;",
        0
    ) {
    override fun get(): Any? {
        return (receiver as BusinessConfig.Builder)._quizConfig
    }

    override fun set(value: Any?) {
        (receiver as BusinessConfig.Builder)._quizConfig = value as QuizConfig?
    }
}
