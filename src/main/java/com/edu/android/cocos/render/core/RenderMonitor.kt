/*
 * Reports one render attempt of a LoadSource through RenderManager.renderDepend.monitorEvent under
 * the event name cocos_render. onRenderStart records the start time and retry flag and opens a
 * report window. The first later call of onRenderReady, onRenderError or release sends the single
 * result and closes that window. onRenderSuccess sends a result, with its fields in extra, each
 * time it is called. Every event carries the render type, app id, version-request state and retry
 * flag, plus the source fields added by appendExtra.
 */
package com.edu.android.cocos.render.core

import android.os.SystemClock
import org.json.JSONObject

class RenderMonitor(private val source: LoadSource, requestVersion: Boolean) {

    // 0: 不进行版本请求
    // 1: 进行版本请求
    private val requestVersionState: Int

    private var mRetry = false

    /**
     * Starts true, so result calls made before onRenderStart send nothing; onRenderStart sets it
     * to false, and the first result call sets it back.
     */
    @Volatile
    private var renderStateSend = true

    /**
     * elapsedRealtime in milliseconds, taken at onRenderStart; all reported durations are measured
     * from it.
     */
    private var renderStartTime = -1L

    init {
        requestVersionState = if (requestVersion) 1 else 0
    }


    fun onRenderStart(retry: Boolean) {
        renderStateSend = false
        renderStartTime = SystemClock.elapsedRealtime()
        mRetry = retry
        val depend = RenderManager.renderDepend
        depend.monitorEvent("cocos_render", JSONObject().apply {
            put("action", "cocos_render_start")
            put("cocos_render_type", getRenderType(source.mode))
            put("cocos_app_id", source.appid)
            put("request_version_state", requestVersionState)
            // A retry is reported as 2 and a first attempt as 1.
            put("retry", if (mRetry) 2 else 1)
        }, extra = JSONObject().also {
            appendExtra(it)
        })
    }

    /**
     * Numeric render type sent in every event.
     */
    private fun getRenderType(
        mode: RenderMode
    ) = when (mode) {
        RenderMode.NATIVE -> 1
        RenderMode.WEB -> 2
        RenderMode.NOT_SUPPORT -> 3
    }

    private fun getRenderErrorCode(
        mode: RenderMode,
        e: RenderError
    ): Int {
        // Specific error types are checked before the mode, so a WebRenderNotSupportError in WEB
        // mode reports 11, not 20; any other error falls back to 10, 20 or 21 by mode.
        if (e is WebRenderNotSupportError) {
            return 11
        }
        if (e is NotAttachViewError) {
            return 3
        }
        if (e is QuitInLoadingError) {
            return 2
        }
        return when (mode) {
            RenderMode.NATIVE -> 10
            RenderMode.WEB -> 20
            RenderMode.NOT_SUPPORT -> 21
        }
    }

    /**
     * Sends a result without checking or setting renderStateSend, with all tags in extra rather
     * than in params.
     */
    fun onRenderSuccess() {
        val depend = RenderManager.renderDepend
        depend.monitorEvent(
            "cocos_render", metrics = JSONObject().apply {
                // NOT_SUPPORT reports 0 because nothing is rendered; otherwise a start at 1000 ms
                // and a success at 3500 ms give 2500.
                put(
                    "cocos_render_success_duration",
                    if (source.mode == RenderMode.NOT_SUPPORT) 0L else (SystemClock.elapsedRealtime() - renderStartTime)
                )
            },
            extra = JSONObject().apply {
                appendExtra(this)
                put("cocos_render_type", getRenderType(source.mode))
                put("cocos_app_id", source.appid)
                put("request_version_state", requestVersionState)
                put("cocos_render_state", 0)
                put("retry", if (mRetry) 2 else 1)
                put("action", "cocos_render_result")
            }
        )

    }

    fun onRenderReady() {
        // Only the first result call after onRenderStart reports; cocos_render_state 0 marks
        // success.
        if (renderStateSend) return
        renderStateSend = true
        val depend = RenderManager.renderDepend
        depend.monitorEvent("cocos_render", JSONObject().apply {
            put("cocos_render_type", getRenderType(source.mode))
            put("cocos_app_id", source.appid)
            put("request_version_state", requestVersionState)
            put("cocos_render_state", 0)
            put("retry", if (mRetry) 2 else 1)
            put("action", "cocos_render_result")
        }, metrics = JSONObject().apply {
            put(
                "cocos_render_duration",
                if (source.mode == RenderMode.NOT_SUPPORT) 0L else (SystemClock.elapsedRealtime() - renderStartTime)
            )
        }, extra = JSONObject().also {
            appendExtra(it)
        })
    }

    fun onRenderError(renderError: RenderError) {
        // Reports the failure with its code from getRenderErrorCode and its msg; no duration is
        // sent.
        if (renderStateSend) return
        renderStateSend = true
        val depend = RenderManager.renderDepend
        depend.monitorEvent("cocos_render", params = JSONObject().apply {
            put("cocos_render_type", getRenderType(source.mode))
            put("cocos_app_id", source.appid)
            put("request_version_state", requestVersionState)
            put(
                "cocos_render_state", getRenderErrorCode(
                    source.mode,
                    renderError
                )
            )
            put("render_error_msg", renderError.msg)
            put("retry", if (mRetry) 2 else 1)
            put("action", "cocos_render_result")
        }, extra = JSONObject().also {
            appendExtra(it)
        })
    }

    /**
     * If no result was sent yet, leaving counts as quitting during loading: code 2 with
     * QuitInLoadingError's msg, plus the time since start as cocos_leave_until_begin.
     */
    fun release() {
        if (renderStateSend) return
        renderStateSend = true
        val depend = RenderManager.renderDepend
        depend.monitorEvent("cocos_render",
            params = JSONObject().apply {
                put("cocos_render_type", getRenderType(source.mode))
                put("cocos_app_id", source.appid)
                put("request_version_state", requestVersionState)
                put(
                    "cocos_render_state", getRenderErrorCode(
                        source.mode,
                        QuitInLoadingError()
                    )
                )
                put("render_error_msg", QuitInLoadingError().msg)
                put("retry", if (mRetry) 2 else 1)
                put("action", "cocos_render_result")
            },
            metrics = JSONObject().apply {
                put("cocos_leave_until_begin", SystemClock.elapsedRealtime() - renderStartTime)
            },
            extra = JSONObject().also {
                appendExtra(it)
            }
        )
    }

    /**
     * Adds the source's app id, load type, native version and web URL; every event puts these into
     * its extra object.
     */
    private fun appendExtra(json: JSONObject) {
        json.put("app_id", source.appid)
        json.put("load_type", source.loadType)
        json.put("native_version", source.version)
        json.put("web_url", source.webLoadUrl)
    }

}
