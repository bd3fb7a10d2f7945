/*
 * Runs an oral evaluation session against VoiceTestDispatcher and reports the outcome to an
 * OralEngineCallback. A caller first calls start to set the text and callback. Then startRecording
 * asks for permissions and sends the request, and finishRecording stops the engine and arms a
 * 3-second timeout. The engine answers through the VoiceTestListener methods, and results are
 * posted to the Handler, so the started, recording and silent flags change on the handler's
 * thread. If the timeout fires before a result arrives, silent is set and later results and errors
 * are not forwarded.
 */
package com.bytedance.eai.xspace.oral

import android.content.Context
import android.os.Handler
import android.text.TextUtils
import bolts.Task
import com.bytedance.article.common.monitor.stack.CrashReporter
import com.bytedance.common.utility.Logger
import com.bytedance.eai.oralengine.voicetest2.VoiceTestDispatcher
import com.bytedance.eai.oralengine.voicetest2.VoiceTestListener
import com.bytedance.eai.oralengine.voicetest2.VoiceTestRequest
import com.bytedance.eai.oralengine.voicetest2.VoiceTestResponse
import com.bytedance.eai.oralengine.voicetest2.VoiceTestResponseError
import com.edu.android.common.permission.PermissionCallback
import com.edu.android.common.permission.PermissionManager
import com.edu.daliai.middle.common.bsframework.app.ProcessInfo
import com.edu.daliai.middle.common.tools.external.ActivityStack
import com.edu.daliai.middle.common.tools.external.ToastUtils
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.Callable

class OralEvaluator : VoiceTestListener {

    private var mode = 1

    private var context: Context = ProcessInfo.AppContextHolder.context

    /**
     * Handler() binds to the Looper of the thread that constructs this object. Construction
     * therefore needs a thread with a Looper, and all posted work runs there.
     */
    private val handler: Handler? = Handler()

    private var timer: Timer? = null

    private var callback: OralEngineCallback? = null

    private var oralText = ""

    private var duration = 0

    private var filePath = ""

    private var started = false

    private var recording = false

    /**
     * Set when the timeout fires; handleResult and onError then skip the callback.
     */
    private var silent = false

    /**
     * Passed to the callback's onResult as isMatch. It is set true when recording starts and then
     * replaced by finishRecording's argument.
     */
    private var passed = true

    private var retryCount = 0

    val isPassed: Boolean
        get() = passed

    /**
     * Only stores the parameters and, if needed, initializes the engine; no recording starts here.
     */
    fun start(oralText: String, duration: Int = 0, callback: OralEngineCallback, mode: Int = 1) {
        this.mode = mode
        this.oralText = oralText
        this.duration = duration
        this.callback = callback
        if (!VoiceTestDispatcher.isReady(1)) {
            VoiceEngineHelper.initEngine()
            Logger.i("OralEngine", "init:!VoiceTest.isEngineValid()")
        }
    }

    /**
     * Ignored while a session is started. When the engine is not ready, this call only initializes
     * it, so the caller must call again to record.
     */
    fun startRecording() {
        if (!started) {
            if (!VoiceTestDispatcher.isReady(1)) {
                VoiceEngineHelper.initEngine()
                Logger.i("OralEngine", "startRecord:!VoiceTest.isEngineValid()")
            } else PermissionManager.getInstance().requestPermissions(ActivityStack.topActivity,
                requiredPermissions, object : PermissionCallback {
                    override fun onGranted() {
                        Logger.i("OralEngine", "startRecord:$oralText")
                        if (oralText != null) {
                            setStarted(true)
                            setPassed(true)
                            sendRequest(oralText)
                            // Keyed by the text's hashCode, so recording the same text again
                            // overwrites the earlier start time.
                            OralScoreReporter.getStartTimes().put(oralText.hashCode(), System.currentTimeMillis())
                        } else ToastUtils.showToast(context, "没有需要录音评测的内容")
                    }

                    override fun onDenied(permission: String?) {
                        ToastUtils.showToast(context, "无权限，无法进行口语评测！")
                    }
                })
        }
    }

    /**
     * With no timer, this only leaves the field null.
     */
    private fun cancelTimer() {
        if (timer != null) timer!!.cancel()
        if (timer != null) timer!!.purge()
        timer = null
    }

    private fun startTimeout() {
        cancelTimer()
        timer = Timer()
        if (timer != null) {
            // Timer runs the task on its own thread, and posting to the handler keeps the flag
            // reads on the handler's thread. If handleResult or onRecordFailed cleared recording
            // within 3000 ms, the task does nothing.
            timer!!.schedule(object : TimerTask() {
                override fun run() {
                    handler!!.post {
                        if (recording) {
                            silent = true
                            if (callback != null) callback!!.onTimeout()
                            val jsonObject = JSONObject()
                            jsonObject.put("content", "oral_practice_score")
                            jsonObject.put("type", "server_request_fail")
                            jsonObject.put("platform", "ai_lab")
                        }
                    }
                }
            }, 3000L)
        }
    }

    /**
     * Does nothing unless startRecording's permission grant has set started.
     */
    fun finishRecording(isCancel: Boolean) {
        if (started) {
            setPassed(isCancel)
            recording = true
            silent = false
            if (callback != null) callback!!.onRecordStart()
            stopEngine()
            startTimeout()
        }
    }

    private fun onRecordFailed() {
        ToastUtils.showToast(context, "录音失败，请重试")
        recording = false
        started = false
        cancelTimer()
    }

    /**
     * Clears the recording and started flags and cancels the timeout first, so a later
     * startRecording is accepted.
     */
    private fun handleResult(refText: String, data: VoiceTestResponse) {
        recording = false
        started = false
        cancelTimer()
        // Delete the previous recording of the same text
        if (oralText == refText && !TextUtils.isEmpty(filePath)) {
            // When the new result is for the current text, the earlier recording file is deleted
            // in the background before filePath is overwritten.
            Task.callInBackground(DeleteFileTask(filePath))
        }
        filePath = data.filePath
        OralScoreReporter.reportZeroScore(data)
        // A result that arrives after the timeout is stored and reported but not passed to the
        // callback.
        if (!silent) {
            if (passed) {
                retryCount++
            }
            if (callback != null) callback!!.onResult(passed, data)
        }
    }

    private fun sendRequest(oralText: String) {
        val request = VoiceTestRequest(oralText, 1, duration, 60000L)
        VoiceTestDispatcher.start(request, this)
    }

    private fun stopEngine() {
        VoiceTestDispatcher.stop()
    }

    private fun releaseEngine() {
        VoiceTestDispatcher.release()
    }

    fun setPassed(passed: Boolean) {
        this.passed = passed
    }

    fun setStarted(started: Boolean) {
        this.started = started
    }

    /**
     * Stops the timeout and frees the engine. Any failure is printed and sent to CrashReporter
     * instead of being thrown.
     */
    fun release() {
        cancelTimer()
        try {
            releaseEngine()
        } catch (e: Throwable) {
            e.printStackTrace()
            CrashReporter.report(e)
        }
    }

    override fun onStart() {}
    override fun onEnd() {}
    /**
     * Resets the session through onRecordFailed before reporting. The callback is skipped once the
     * timeout has fired.
     */
    override fun onError(error: VoiceTestResponseError) {
        stopEngine()
        onRecordFailed()
        try {
            OralScoreReporter.reportError(error)
            if (!silent && handler != null)
                handler!!.post { if (callback != null) callback!!.onError(error) }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    override fun onVolume(volume: Float) {
        if (handler != null)
            handler!!.post { if (callback != null) callback!!.onVolumeChanged(volume) }
    }

    /**
     * Called by the engine. The response goes to handleResult on the handler's thread, and its
     * refText decides whether the old recording is deleted.
     */
    override fun onResult(data: VoiceTestResponse) {
        val message = String.format("CAPT Result: %s", data.toString())
        Logger.i("OralEngine", message)
        val sourceMessage = String.format("CAPT Source Result: %s", data.rawJsonText)
        Logger.i("OralEngine", sourceMessage)
        try {
            val refText = data.refText
            if (handler != null)
                handler!!.post { handleResult(refText, data) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Deletes the file only if it exists; the result of delete is not checked.
     */
    private class DeleteFileTask constructor(private val filePath: String) : Callable<Unit?> {
        override fun call() {
            val file = File(filePath)
            if (file.exists()) {
                file.delete()
            }
        }
    }
}
