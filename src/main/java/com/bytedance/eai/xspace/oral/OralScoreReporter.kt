/*
 * Builds JSON objects describing zero-score results and engine errors, and holds shared start and
 * finish timestamp maps. Both maps are keyed by int, and OralEvaluator keys the start map by the
 * evaluated text's hashCode.
 */
package com.bytedance.eai.xspace.oral

import android.util.SparseArray
import com.bytedance.eai.oralengine.errors.ErrorMessages
import com.bytedance.eai.oralengine.voicetest2.VoiceTestResponse
import com.bytedance.eai.oralengine.voicetest2.VoiceTestResponseError
import org.json.JSONException
import org.json.JSONObject

object OralScoreReporter {

    private val startTimes = SparseArray<Long>()

    private val finishTimes = SparseArray<Long>()

    fun reportZeroScore(data: VoiceTestResponse) {
        // Only a response whose fluency, accuracy and integrity are all 0 produces an object; any
        // nonzero score skips it.
        if (data.fluency == 0 && data.accuracy == 0 && data.integrity == 0) {
            val jsonObject = JSONObject()
            jsonObject.put("content", "oral_practice_score")
            jsonObject.put("type", "zero_triple")
            jsonObject.put("platform", data.engineName)
            jsonObject.put("request_id", data.requestId)
            jsonObject.put("position", "vip_classic")
        }
    }

    @Throws(JSONException::class)
    fun reportError(result: VoiceTestResponseError) {
        val errorId = result.code
        val jsonObject = JSONObject()
        jsonObject.put("content", "oral_practice_score")
        jsonObject.put("type", "codes_error")
        jsonObject.put("error_id", errorId)
        jsonObject.put("platform", result.engineName)
        jsonObject.put("request_id", result.requestId)
        // For the "ai_lab" engine, the engine's own message is used; any other engine gets a
        // message looked up by the error code.
        if (result.engineName == "ai_lab") {
            jsonObject.put("error_msg", result.errorMsg)
        } else {
            jsonObject.put("error_msg", ErrorMessages.getErrorMessage(errorId))
        }
        jsonObject.put("position", "vip_classic")
    }

    /**
     * Returns the live map rather than a copy, so callers write into shared state.
     */
    fun getStartTimes(): SparseArray<Long> = startTimes


    fun getFinishTimes() = finishTimes
}
