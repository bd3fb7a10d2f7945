package com.edu.classroom.courseware.api.provider.keynote.lego.jsbridge

import com.edu.classroom.courseware.api.provider.entity.LegoAnswerResult
import com.edu.classroom.courseware.api.provider.entity.LegoOptionAnswerResult
import org.json.JSONException
import org.json.JSONObject

/**
 * JS-Native 交互处理器接口
 */
interface JsBridgeHandler {

    /**
     * A page swipe that the page reports through lego.pageSwipe: the page index and its status.
     */
    @Throws(JSONException::class)
    fun onPageSwipe(index: Int, status: String)

    /**
     * Like onPageSwipe and runScript, this may throw JSONException, so callers must catch or
     * declare it.
     */
    @Throws(JSONException::class)
    fun syncState()

    /**
     * 运行脚本
     * @param script 脚本名称
     * @param data 元信息
     */
    @Throws(JSONException::class)
    fun runScript(script: String, data: String)

    /**
     * 获取本地值
     * @param key 取值key
     * @param callback 回调函数
     */
    fun requestValue(key: Int, callback: ((String?) -> Unit)) {

    }

    /**
     * 调用JS方法
     */
    fun callJsMethod(method: String, data: JSONObject)

    /**
     * 提交选择题答题结果
     */
    fun submitResult(result: LegoOptionAnswerResult, callback: ((Boolean) -> Unit)?) {

    }

    /**
     * 提交答题结果
     */
    fun submitAnswer(submitType: String, result: LegoAnswerResult?, callback: (Boolean) -> Unit) {

    }

    /**
     * 上报埋点
     */
    fun logEvent(module: String, key: String, value: String)

    /**
     * 上报特殊埋点
     */
    fun reportEvent(type: String, context: String, eventName: String, data: String)

    /**
     * JS请求鉴权
     * @param func 鉴权接口
     * @param params 鉴权参数
     * @param callback 回调
     */
    fun checkPermission(func: String, params: String, callback: (Boolean) -> Unit)

    fun sendEvent(message: String, extraContext: String, logTime: String)

    /**
     * The default does nothing, so an implementer that does not override it silently ignores
     * status changes.
     */
    fun onStatusChanged(status: Int) { }

    /**
     * 重置某页数据
     */
    fun resetPage(page: Int) { }

    /**
     * This has no default body, so every implementer must define it.
     */
    fun release()
}
