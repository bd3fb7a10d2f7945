/*
 * Failure kinds that the router parameter validator reports to the configured error listener.
 */
package com.bytedance.edu.common.roma.model

enum class RomaErrorType {
    /**
     * 没有找到路由对应的model
     */
    NOTFOUNDMODEL,

    /**
     * model对象为空
     */
    MODELNULL,

    /**
     * 必须字段为空
     */
    REQUIREDENULL
}
