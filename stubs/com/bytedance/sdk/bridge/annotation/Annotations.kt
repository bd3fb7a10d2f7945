// Stand-in for the JS bridge SDK: marks a module's bridge methods (a: name, b: auth type, c: sync or
// async), their parameters (a: name) and the call's context parameter.
package com.bytedance.sdk.bridge.annotation

@Target(AnnotationTarget.FUNCTION) @Retention(AnnotationRetention.RUNTIME)
annotation class BridgeMethod(val a: String, val b: String = "public", val c: String = "SYNC")

@Target(AnnotationTarget.VALUE_PARAMETER) @Retention(AnnotationRetention.RUNTIME)
annotation class BridgeParam(val a: String)

@Target(AnnotationTarget.VALUE_PARAMETER) @Retention(AnnotationRetention.RUNTIME)
annotation class BridgeContext
