/*
 * Abstract base that turns API outcomes into calls on four abstract sinks that subclasses
 * implement. Success helpers call invokeCallback with a null first argument and a JSON payload (or
 * null). The message-based failure helpers call invokeEvent with the error text as the first
 * argument and null info. failWithResult wraps the message with ApiResultUtils.failure and hands
 * it to invokeResult, while the deprecated boolean helpers forward to invokeLegacy.
 */
package com.tt.xs.frontendapiinterface;

import java.util.HashMap;

import org.json.JSONObject;

public abstract class ApiHandler {

    /**
     * 返回空数据成功
     */
    public final void invokeEmpty() {
        invokeCallback( null, null);
    }

    /**
     * 返回Map<String,Object>数据
     *
     * @param map:Map数据
     */
    @Deprecated
    public final void invokeWithMap(HashMap<String, Object> map) {
        // The map is converted to a JSONObject by ApiResultUtils.toJsonObject before it reaches
        // invokeCallback, so subclasses see the same shape as invokeWithData.
        invokeCallback(null, ApiResultUtils.toJsonObject(map));
    }

    /**
     * 返回json data即可
     */
    public final void invokeWithData(JSONObject data) {
        invokeCallback(null, data);
    }

    /**
     * 错误回调
     *
     * @param errMsg:错误消息字符串
     */
    public final void failWithMessage(String errMsg) {
        invokeEvent(errMsg, null);
    }

    /**
     * 错误回调
     *
     * @param throwable:异常
     */
    public final void failWithThrowable(Throwable throwable) {
        // The throwable is reduced to a string first, so invokeEvent receives the same kind of
        // argument as in failWithMessage.
        final String errMsg = ApiResultUtils.describe(throwable);
        invokeEvent(errMsg, null);
    }

    public final void failNotSupported() {
        failWithMessage("feature is not supported in app");
    }

    public final void failWithResult(String errMsg){
        // Unlike the other failure helpers, this path goes through invokeResult with a wrapped
        // result object rather than invokeEvent.
        invokeResult(ApiResultUtils.failure(errMsg));
    }


    /**
     * boolean结果型，仅需要处理成功或者失败
     *
     * @param result:true：代表成功 false：代表失败
     */
    @Deprecated
    public void invokeBoolean(boolean result) {
        // A null map and a null message are passed, so only the boolean reaches the legacy sink.
        invokeLegacy(result, null, null);
    }

    /**
     * boolean结果型，仅需要处理成功或者失败
     *
     * @param result:true：代表成功 false：代表失败
     */
    @Deprecated
    public void invokeBooleanWithMessage(boolean result, String errMsg) {
        invokeLegacy(result, null, errMsg);
    }

    /**
     * boolean结果型，仅需要处理成功或者失败
     *
     * @param result:true：代表成功 false：代表失败
     * @param map:生成json
     */
    @Deprecated
    public void invokeBooleanWithMap(boolean result, HashMap<String, Object> map) {
        invokeLegacy(result, map, null);
    }

    protected abstract void invokeResult(ApiCallResult result);

    @Deprecated
    protected abstract void invokeLegacy(boolean result, HashMap<String, Object> map, String errMsg);

    @Deprecated
    public static String formatError(String errMsg, String moduleName) {
        // Joins the message and module with a colon; for example "fail" and "camera" give
        // "fail:camera".
        return errMsg + ":" + moduleName;
    }


    public abstract void invokeEvent(String eventName, JSONObject info);

    public abstract void invokeCallback(String eventName, JSONObject info);
}
