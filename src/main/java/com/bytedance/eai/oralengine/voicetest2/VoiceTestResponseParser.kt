/*
 * Turns a scoring engine's JSON reply into a VoiceTestResponse. buildResponse fills the fields
 * every variant shares: the request echo, request id, code, recording path, audio URL and the
 * rounded accuracy, fluency and integrity. Each public method calls it first, then sets overall
 * and surveyScore by its own rule; the two cluster variants parse the JSON again and build word
 * and phone lists through parseWords. Every stage catches any Throwable, prints it and passes it
 * to a_2.a, then returns what it has filled so far, so a malformed reply yields a partly filled
 * response rather than an exception.
 */
package com.bytedance.eai.oralengine.voicetest2

import com.bytedance.eai.oralengine.errors.PhonemeSymbolMapper
import com.bytedance.services.apm.api.a_2
import java.io.File
import java.util.Locale
import kotlin.math.ceil
import kotlin.math.roundToInt
import org.json.JSONObject

object VoiceTestResponseParser {
    /**
     * Fields assigned before the try are always set; inside it, the id, code, path and audio URL
     * come before the scores, so they survive a reply that lacks "scores".
     */
    private fun buildResponse(jsonText: String, audioPath: String, request: VoiceTestRequest, totalTime: Long): VoiceTestResponse {
        val response = VoiceTestResponse()
        response.rawJsonText = jsonText
        response.engineName = "ai_lab"
        response.refText = request.refText
        response.coreType = request.coreType
        response.totalTime = totalTime
        try {
            val jo = JSONObject(jsonText)
            response.requestId = jo.optString("reqid")
            response.code = jo.optInt("code")
            response.filePath = buildFilePath(jo, audioPath)

            // A missing "addition" object or "audio_url" key both end as an empty string, never
            // null.
            response.audioUrl = jo.optJSONObject("addition")?.optString("audio_url") ?: ""

            // Unlike the opt calls, getJSONObject throws when "scores" is absent, which skips the
            // three score assignments and leaves them unset.
            val scores = jo.getJSONObject("scores")

            val accuracy = scores.optDouble("accuracy", 0.0)
            val fluency = scores.optDouble("fluency", 0.0)
            val integrity = scores.optDouble("integrity", 0.0)
            // roundToInt rounds ties upward, e.g. 84.5 becomes 85.
            response.accuracy = accuracy.roundToInt()
            response.fluency = fluency.roundToInt()
            response.integrity = integrity.roundToInt()

        } catch (e: Throwable) {
            e.printStackTrace()
            a_2.a(e)
        }
        return response
    }

    /**
     * Overall is just the rounded accuracy; fluency and integrity do not affect it, and no words
     * are parsed.
     */
    fun parseResponse(jsonText: String, audioPath: String, request: VoiceTestRequest, totalTime: Long): VoiceTestResponse{
        val response = buildResponse(jsonText, audioPath, request, totalTime)
        response.overall = response.accuracy
        response.surveyScore = response.overall
        return response
    }

    fun parseResponseWithCluster(jsonText: String, audioPath: String, request: VoiceTestRequest, totalTime: Long, cluster: String): VoiceTestResponse{
        val response = buildResponse(jsonText, audioPath, request, totalTime)
        try {
            // The text is parsed a second time because buildResponse does not return its
            // JSONObject.
            val jo = JSONObject(jsonText)
            response.overall = response.accuracy
            response.surveyScore = response.overall
            response.words = parseWords(jo, null, cluster)
            // Words are parsed with no exclusions; for clusters other than ez_pronun each word's
            // own score is then replaced, e.g. overall 72 makes every word 72.
            if (cluster != "ez_pronun") {
                // 非 ez_pronun 时，词语得分使用总分
                for (word in response.words) {
                    word.score = response.overall
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            a_2.a(e)
        }
        return response
    }

    // excludeWords 中的词语不解析音素
    fun parseResponseExcludingWords(jsonText: String, audioPath: String, request: VoiceTestRequest, totalTime: Long, excludeWords: HashSet<String>, cluster: String): VoiceTestResponse{
        val response = buildResponse(jsonText, audioPath, request, totalTime)
        try {
            val jo = JSONObject(jsonText)

            // For other clusters this is the float mean rounded up: accuracy 80, fluency 90,
            // integrity 71 gives 241 / 3 = 80.33, then ceil gives 81; for ez_pronun the integer
            // accuracy passes through ceil unchanged.
            response.overall = when(cluster) {
                "ez_pronun" -> response.accuracy
                else -> (response.accuracy + response.fluency + response.integrity) / 3.0F
            }.let {
                ceil(it.toDouble()).toInt()
            }

            response.surveyScore = response.overall
            response.words = parseWords(jo, excludeWords, cluster)

        } catch (e: Throwable) {
            e.printStackTrace()
            a_2.a(e)
        }
        return response
    }

    // cluster 为 "ez_pronun" 时使用 proficiency_score 作为音素得分
    private fun parseWords(jo: JSONObject, excludeWords: HashSet<String>?, cluster: String?): MutableList<VoiceTestResponseWord>{
        val words: MutableList<VoiceTestResponseWord> = ArrayList()
        try {
            val accuracy_details = jo.optJSONArray("accuracy_details") ?: return words
            for (i in 0 until accuracy_details.length()) {
                val accuracy_detail = accuracy_details.optJSONObject(i)
                val word = VoiceTestResponseWord()
                word.startIndex = accuracy_detail.optInt("start_index")
                word.endIndex = accuracy_detail.optInt("end_index")
                word.startTime = accuracy_detail.optLong("start_time")
                word.endTime = accuracy_detail.optLong("end_time")
                // excludeWords is matched against this lowercased form, so its entries only match
                // if stored in lower case.
                word.refWord = accuracy_detail.optString("ref_word").lowercase(Locale.getDefault())

                // The score is read on a 0 to 1 scale, e.g. 0.836 becomes 83.6 and rounds to 84.
                val scoreTmp = toPercent(accuracy_detail.optDouble("score"))
                word.score = scoreTmp.roundToInt()

                val phonesArr = accuracy_detail.optJSONArray("phones")

                // Excluded words keep index, timing and score but their phones list stays at its
                // default.
                if (excludeWords != null && excludeWords.contains(word.refWord)) {
                    words.add(word)
                    continue
                }
                if (phonesArr != null) {
                    val trans = PhonemeSymbolMapper()
                    val phones: MutableList<VoiceTestResponsePhone> = ArrayList()
                    for (j in 0 until phonesArr.length()) {
                        val phoneObj = phonesArr.optJSONObject(j)
                        val phone = VoiceTestResponsePhone()
                        // ez_pronun uses proficiency_score directly and flags a phone as an error
                        // below 80.
                        if (cluster == "ez_pronun") {
                            phone.score = phoneObj.optDouble("proficiency_score", 0.0).roundToInt()
                            phone.isError = (phone.score < 80)
                        } else {
                            val phoneScore = phoneObj.optDouble("score", 0.0)
                            val recognitionScore = phoneObj.optDouble("recognition_score", 0.0)
                            // A zero recognition_score means full marks and avoids a division that
                            // would yield infinity or NaN.
                            if (recognitionScore == 0.0) {
                                phone.score = 100
                            } else {
                                // Ratio as a percentage, capped at 100: score 0.42 over
                                // recognition 0.6 gives 70, not an error; 0.5 over 0.4 gives 125,
                                // stored as 100.
                                val multiFactor = phoneScore / recognitionScore * 100.0
                                if (multiFactor > 100) {
                                    phone.score = 100
                                } else {
                                    phone.score = multiFactor.roundToInt()
                                }
                            }
                            phone.isError = phone.score < 60
                        }
                        phone.refPhone = trans.toIpa(phoneObj.optString("ref_phone"))
                        phone.recPhone = trans.toIpa(phoneObj.optString("recognition_result"))
                        phones.add(phone)
                    }
                    word.phones = phones
                }
                words.add(word)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            a_2.a(e)
        }
        return words
    }

    /**
     * A non-empty audioPath yields e.g. "/cache/voice" + separator + "rec_" + reqid + ".wav"; an
     * empty one gives an empty path.
     */
    private fun buildFilePath(jo: JSONObject, audioPath: String): String{
        if (audioPath.isEmpty()) return ""
        try {
            val reqid = jo.optString("reqid")
            return audioPath + File.separator + "rec_" + reqid + ".wav"
        } catch (e: Throwable) {
            e.printStackTrace()
            a_2.a(e)
        }
        return ""
    }

    /**
     * Values of 1 or more become 100; smaller values, negatives included, are only multiplied by
     * 100, e.g. 0.5 becomes 50.
     */
    private fun toPercent(value: Double): Double{
        return if (value >= 1) 100.0 else value * 100
    }
}
