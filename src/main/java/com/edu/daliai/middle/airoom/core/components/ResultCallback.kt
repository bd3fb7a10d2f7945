package com.edu.daliai.middle.airoom.core.components

/**
 *
 * 为当前的题回传结果的回调
 *
 */
interface ResultCallback {

    // 提交成功
    fun onSuccess()

    // 提交失败
    fun onError(throwable: Throwable)
}
