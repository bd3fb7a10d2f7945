/*
 * Evaluates recorded speech against a reference text by driving one native SpeechEngine handle.
 * init configures and initializes that handle. start arms a timeout and sends the start directive,
 * and stop and release send later directives. Engine messages come back through `a`, which routes
 * them to handlers that forward start, end, volume, results and errors to a weakly held listener.
 * The methods share the ready flag, the handle, the cluster and the current request, so init must
 * succeed before start, stop or release do anything beyond clearing the timer or listener.
 */
package com.bytedance.eai.oralengine.voicetest2

import android.os.Environment
import com.bytedance.common.utility.Logger
import com.bytedance.eai.oralengine.errors.ErrorMessages
import com.bytedance.eai.oralengine.errors.PhonemeSymbolMapper
import com.bytedance.speech.speechengine.SpeechEngine
import java.io.File
import java.lang.ref.WeakReference
import java.util.Timer
import java.util.TimerTask
import org.json.JSONObject

class VoiceTestEngine private constructor() : VoiceTestEngineApi, SpeechEngine.a_2 {

    companion object {
        /**
         * Created eagerly, and the private constructor leaves getInstance as the only way in, so
         * every caller shares one engine state.
         */
        private val instance = VoiceTestEngine()

        @JvmStatic
        fun getInstance(): VoiceTestEngine = instance
    }

    private var speechEngine: SpeechEngine? = null
    /**
     * Set to false when init sees a changed cluster or head-silence setting, and set to true only
     * when initEngine returns 0; release does not clear it.
     */
    private var engineReady = false
    /**
     * -1 before any init and 0 when creation failed; only other values are passed to destroyEngine
     * on re-init.
     */
    private var engineHandle: Long = -1
    /**
     * Kept to detect a configuration change in init. It also picks the core type for coreType 2
     * and is handed to the response parser.
     */
    private var cluster: String = ""
    private var filterHeadSilence = false
    /**
     * Held weakly, so once the listener is garbage collected, callbacks are dropped without
     * notice; start replaces it only when given a non-null listener.
     */
    private var listenerRef: WeakReference<VoiceTestListener>? = null
    private var currentRequest: VoiceTestRequest? = null
    /**
     * Set when recognition starts and reset to 0 by handleResult and reportError.
     */
    private var startTime: Long = 0
    private var reqId: String = ""
    private var timer: Timer? = null

    override fun isReady(): Boolean {
        return engineReady
    }

    override fun init(config: VoiceTestConfig) {
        val labConfig = config.labConfig
        val strGiven = labConfig.oralRegion
        val strAppKey = labConfig.appId
        val isDebug = config.isDebugMode
        val strUid = labConfig.userId

        try {
            // Re-initialization is skipped only while the engine is ready and both settings match.
            // For example, if the engine is ready with cluster "a" and init is called with "b",
            // the ready flag drops and the handle is rebuilt.
            if (labConfig.cluster != cluster || labConfig.enableFilterHeadSilence != filterHeadSilence) {
                engineReady = false
            }

            if (isReady()) {
                return
            }

            // The new settings are stored before creation is attempted, so a failed attempt still
            // leaves the flag false and the next init with the same config retries.
            cluster = labConfig.cluster
            filterHeadSilence = labConfig.enableFilterHeadSilence

            // Region 0 selects one monitor host pair and any other region value selects the other.
            val appMonitorUrl = if (strGiven == 0) {
                "https://mon.snssdk.com/monitor/appmonitor/v2/settings"
            } else {
                "https://mon.isnssdk.com/monitor/appmonitor/v2/settings"
            }

            val collectUrl = if (strGiven == 0) {
                "https://mon.snssdk.com/monitor/collect/"
            } else {
                "https://mon.isnssdk.com/monitor/collect/"
            }

            com.bytedance.speech.speechengine.a_2.a(config.context, labConfig.deviceId, labConfig.appId, labConfig.appVersion, labConfig.appUpdateVersion, appMonitorUrl, collectUrl)

            // A valid earlier handle is destroyed before a new one replaces it.
            speechEngine?.let {
                if (engineHandle != -1L && engineHandle != 0L) {
                    it.destroyEngine(engineHandle)
                }
            }
            speechEngine = com.bytedance.speech.speechengine.a_2.a()
            // A null speechEngine yields 0 here, which is treated like a creation failure and
            // leaves the engine not ready.
            engineHandle = speechEngine?.createEngine() ?: 0L
            if (engineHandle == 0L) {
                Logger.e("AiLabVoiceTestDelegate", "CAPT Fail to init engine!")
                return
            }

            if (isDebug) {
                speechEngine?.setOptionString(engineHandle, "log_level", "TRACE")
                // createDebugPath returns an empty string when the directory cannot be used.
                speechEngine?.setOptionString(engineHandle, "debug_path", createDebugPath())
            } else {
                speechEngine?.setOptionString(engineHandle, "log_level", "FATAL")
            }

            speechEngine?.setOptionString(engineHandle, "appid", strAppKey)
            speechEngine?.setOptionString(engineHandle, "uid", strUid)
            speechEngine?.setOptionBoolean(engineHandle, "enable_filter_head_silence", filterHeadSilence)

            val strAddress = labConfig.regionUrl
            // A non-empty regionUrl overrides the region table, and an unknown region falls back
            // to the same address as region 0.
            val addr = if (strAddress.isNotEmpty()) {
                strAddress
            } else {
                when (strGiven) {
                    0 -> "wss://speech.bytedance.com"
                    1 -> "wss://speech-maliva.bytedance.com"
                    2 -> "wss://speech-alisg.bytedance.com"
                    else -> "wss://speech.bytedance.com"
                }
            }

            speechEngine?.setOptionString(engineHandle, "capt_address", addr)
            speechEngine?.setOptionString(engineHandle, "capt_uri", "/api/v1/mdd/ws")
            speechEngine?.setOptionString(engineHandle, "capt_cluster", cluster)
            speechEngine?.setOptionInt(engineHandle, "channel", 1)
            speechEngine?.setOptionString(engineHandle, "engine_name", "capt")

            speechEngine?.setOptionBoolean(engineHandle, "enable_get_volume", true)

            val initResult = speechEngine?.initEngine(engineHandle)
            // A null result, from a missing speechEngine, also counts as not ready.
            engineReady = (initResult == 0)

            if (!engineReady) {
                Logger.e("AiLabVoiceTestDelegate", "CAPT Fail to init engine!")
                Logger.e("AiLabVoiceTestDelegate", initResult?.toString() ?: "initResult is null")
            } else {
                Logger.e("AiLabVoiceTestDelegate", "CAPT engine init success!")
            }

        } catch (t: Throwable) {
            // Any throwable here comes after the ready check, so the engine is left not ready.
            Logger.e("AiLabVoiceTestDelegate", "CAPT engine init error!")
            Logger.e("AiLabVoiceTestDelegate", t.message)
            com.bytedance.services.apm.api.a_2.a(t)
        }
    }

    /**
     * Returns the absolute path of a SpeechDemo directory under external storage and creates it if
     * needed. Returns an empty string when storage is not mounted or the directory cannot be
     * created.
     */
    private fun createDebugPath(): String {
        val state = Environment.getExternalStorageState()
        if (Environment.MEDIA_MOUNTED == state) {
            Logger.e("AiLabVoiceTestDelegate", "External storage can be read and write.")
            val dir = Environment.getExternalStorageDirectory().toString() + "/" + "SpeechDemo"
            val file = File(dir)

            if (!file.exists()) {
                if (!file.mkdirs()) {
                    Logger.e("AiLabVoiceTestDelegate", "Failed to create debug path.")
                    return ""
                }
                Logger.e("AiLabVoiceTestDelegate", "Create debug path successfully.")
            }
            return file.absolutePath
        } else {
            Logger.e("AiLabVoiceTestDelegate", "External storage can't write.")
            return ""
        }
    }

    /**
     * Dispatches engine messages by type; unlisted types are ignored. Types 1400, 1401, 1402 and
     * 1300 reach the listener through onError, carrying the fixed text and an empty reqId.
     */
    override fun a(msgType: Int, data: ByteArray?, len: Int) {
        when (msgType) {
            1003 -> {
                handleError(msgType, data, len)
            }
            1001 -> {
                handleSpeechStart(msgType, data, len)
            }
            1002 -> {
                handleSpeechEnd(msgType, data, len)
            }
            1204 -> {
                handleResult(msgType, data, len)
            }
            1600 -> {
                handleVolume(msgType, data, len)
            }
            1400 -> {
                Logger.i("AiLabVoiceTestDelegate", "Message type: $msgType data len: $len")
                reportError(msgType, "TTS audio data.", "")
            }
            1401 -> {
                reportError(msgType, "TTS start playing.", "")
            }
            1402 -> {
                reportError(msgType, "TTS finish playing.", "")
            }
            1300 -> {
                reportError(msgType, "Nlu result.", "")
            }
        }
    }

    private fun handleSpeechStart(msgType: Int, data: ByteArray?, len: Int) {
        listenerRef?.get()?.onStart()
    }

    private fun handleSpeechEnd(msgType: Int, data: ByteArray?, len: Int) {
        listenerRef?.get()?.onEnd()
    }

    /**
     * Null data becomes an empty string, which JSONObject rejects. The catch then reports code -1
     * with an empty engine message. A parsed payload without err_code also gives -1. The local
     * reqId shadows the field of the same name, and only the local value is reported.
     */
    private fun handleError(msgType: Int, data: ByteArray?, len: Int) {
        var errCode = -1
        var errMessage = ""
        val json = String(data ?: ByteArray(0))
        var reqId = ""

        try {
            val jsonObject = JSONObject(json)
            errCode = jsonObject.optInt("err_code", -1)
            errMessage = jsonObject.optString("err_msg")
            try {
                reqId = jsonObject.optString("reqid")
            } catch (e: Exception) {
            }
        } catch (e: Exception) {
            reportError(errCode, ErrorMessages.getErrorMessage(errCode, ""), reqId)
            return
        }

        reportError(errCode, ErrorMessages.getErrorMessage(errCode, errMessage), reqId)
    }

    /**
     * Needs the request stored by start, and reports -1 without it. Duration is measured from
     * startRecognition: a start at 10000 ms and a result at 13500 ms gives 3500.
     */
    private fun handleResult(msgType: Int, data: ByteArray?, len: Int) {
        val request = currentRequest
        if (request == null) {
            listenerRef?.get()?.onError(
                VoiceTestResponseError(
                    -1,
                    "request error",
                    "ai_lab"
                )
            )
            return
        }

        val finalResult = String(data ?: ByteArray(0))
        val duration = System.currentTimeMillis() - startTime
        startTime = 0

        val response = buildResponse(request, finalResult, duration)
        listenerRef?.get()?.onResult(response)
    }

    private fun handleVolume(msgType: Int, data: ByteArray?, len: Int) {
        // The payload is read as decimal text, so "0.42" gives 0.42f, while null or non-numeric
        // data gives 0f.
        val volume = data?.let { String(it).toFloatOrNull() } ?: 0f
        listenerRef?.get()?.onVolume(volume)
    }

    private fun reportError(code: Int, message: String, reqId: String) {
        // Clearing startTime here means a result arriving after an error measures its duration
        // from 0.
        startTime = 0
        val error = VoiceTestResponseError(code, message, "ai_lab", reqId)
        listenerRef?.get()?.onError(error)
        Logger.e("AiLabVoiceTestDelegate", message)
    }

    /**
     * coreType 0 excludes the reference's tagged words, 1 and 3 parse with the cluster, 2 parses
     * plainly, and any other value gives an empty VoiceTestResponse. The reqId passed is the
     * field, not one taken from an error payload.
     */
    private fun buildResponse(request: VoiceTestRequest, result: String, duration: Long): VoiceTestResponse {
        return when (request.coreType) {
            0 -> {
                val tag = collectTaggedWords(request.refText)
                VoiceTestResponseParser.parseResponseExcludingWords(result, reqId, request, duration, tag, cluster)
            }
            1, 3 -> {
                VoiceTestResponseParser.parseResponseWithCluster(result, reqId, request, duration, cluster)
            }
            2 -> {
                VoiceTestResponseParser.parseResponse(result, reqId, request, duration)
            }
            else -> VoiceTestResponse()
        }
    }

    /**
     * Splits on single spaces and keeps whole tokens containing '#'. For example, "I #like
     * apples#" gives {"#like", "apples#"}. Empty tokens from doubled spaces contain no '#' and are
     * dropped.
     */
    private fun collectTaggedWords(refText: String): HashSet<String> {
        val tag = HashSet<String>()
        if (refText.isNotEmpty()) {
            val toks = refText.split(" ")
            for (tok in toks) {
                if (tok.contains("#")) {
                    tag.add(tok)
                }
            }
        }
        return tag
    }

    /**
     * Requests for any engine type other than 1 return with no callback. The request is stored
     * before the readiness check, so it stays current even when start reports that init is needed.
     * A throwable is reported with code Int.MAX_VALUE.
     */
    override fun start(request: VoiceTestRequest, listener: VoiceTestListener?) {
        try {
            // only engine type 1 (AI Lab) is handled here
            if (request.engineType != 1) {
                return
            }

            if (listener != null) {
                listenerRef = WeakReference(listener)
            }
            currentRequest = request

            if (!isReady()) {
                listenerRef?.get()?.onError(
                    VoiceTestResponseError(
                        -1,
                        "ailab engine need init",
                        "ai_lab"
                    )
                )
                return
            }

            // The delay is in milliseconds. When it expires, stop runs on the Timer's own thread
            // rather than the caller's.
            scheduleTimeout(request.recordDuration)
            startRecognition(request)

        } catch (t: Throwable) {
            t.printStackTrace()
            com.bytedance.services.apm.api.a_2.a(t)
            listenerRef?.get()?.onError(
                VoiceTestResponseError(
                    Int.MAX_VALUE,
                    "ailab start throwable error",
                    "ai_lab"
                )
            )
        }
    }

    /**
     * coreType 2 converts the reference text through PhonemeSymbolMapper and picks its core type
     * from the cluster. Other unlisted core types set neither option. A null speechEngine skips
     * everything, including the error callback.
     */
    private fun startRecognition(request: VoiceTestRequest) {
        var result: Int
        startTime = System.currentTimeMillis()

        speechEngine?.let { engine ->
            when (request.coreType) {
                0 -> {
                    engine.setOptionString(engineHandle, "capt_core_type", "en.sent.score")
                    engine.setOptionString(engineHandle, "capt_ref_text", request.refText)
                }
                1 -> {
                    engine.setOptionString(engineHandle, "capt_core_type", "en.word.pron")
                    engine.setOptionString(engineHandle, "capt_ref_text", request.refText)
                }
                2 -> {
                    val coreType = if (cluster == "ez_pronun") {
                        "en.word.pron"
                    } else {
                        "en.word.score"
                    }
                    engine.setOptionString(engineHandle, "capt_core_type", coreType)
                    engine.setOptionString(engineHandle, "capt_ref_text",
                        PhonemeSymbolMapper().toArpabet(request.refText))
                }
                3 -> {
                    engine.setOptionString(engineHandle, "capt_core_type", "en.word.score")
                    engine.setOptionString(engineHandle, "capt_ref_text", request.refText)
                }
                else -> {
                    request.refText
                }
            }

            engine.setOptionString(engineHandle, "recorder_data_source_type", "Recorder")
            // Registering this object routes engine messages back into `a`.
            engine.setListener(this)

            // directive 1000 starts the engine
            result = engine.sendDirective(engineHandle, 1000, "")

            if (result != 0) {
                listenerRef?.get()?.onError(
                    VoiceTestResponseError(
                        result,
                        "ailab start error",
                        "ai_lab"
                    )
                )
            }
        }
    }

    /**
     * The timer is cancelled even when the engine is not ready, and a null engine counts as result
     * 0, so no error is sent.
     */
    override fun stop() {
        try {
            cancelTimer()

            if (!isReady()) {
                return
            }

            // directive 1100 stops the engine
            val result = speechEngine?.sendDirective(engineHandle, 1100, "") ?: 0
            if (result != 0) {
                listenerRef?.get()?.onError(
                    VoiceTestResponseError(
                        result,
                        "ailab stop error",
                        "ai_lab"
                    )
                )
            }

        } catch (t: Throwable) {
            t.printStackTrace()
            com.bytedance.services.apm.api.a_2.a(t)
        }
    }

    /**
     * The timer and listener are cleared whether or not the engine is ready, so later messages
     * reach no listener.
     */
    fun release() {
        try {
            cancelTimer()
            listenerRef = null

            if (!isReady()) {
                return
            }

            speechEngine?.sendDirective(engineHandle, 2001, "")

        } catch (t: Throwable) {
            t.printStackTrace()
            com.bytedance.services.apm.api.a_2.a(t)
        }
    }

    /**
     * Clearing the field matters because a cancelled java.util.Timer cannot schedule new tasks, so
     * scheduleTimeout must build a fresh one.
     */
    private fun cancelTimer() {
        timer?.let {
            it.cancel()
            it.purge()
            timer = null
        }
    }

    /**
     * Cancelling first keeps at most one timeout pending, but each call starts a new Timer thread.
     */
    private fun scheduleTimeout(delay: Long) {
        cancelTimer()
        timer = Timer().also {
            it.schedule(object : TimerTask() {
                override fun run() {
                    stop()
                }
            }, delay)
        }
    }
}
