/*
 * Turns a voice-test response into an integer average of its word scores, then maps that average
 * and the per-word scores onto a result tag. evaluate calls averageScore, so each evaluation also
 * logs and averages every word.
 */
package com.bytedance.eai.xspace.oral

import com.bytedance.eai.oralengine.voicetest2.VoiceTestResponse
import com.edu.daliai.middle.common.tools.log.Logger2
import org.json.JSONObject

fun averageScore(data: VoiceTestResponse) : Int {
    var score = 0
    data.words?.let {
        if(it.isNotEmpty()) {
            for (item in it) {
                score += item.score
                Logger2.info("OralEngine", "word:${item.refWord} => score:${item.score}")
            }
            // Integer division truncates, so scores 90, 85 and 70 sum to 245 and give 81.
            score /= it.size
            Logger2.info("OralEngine", "==== average score:${score}")
            try {
                val jsonResult = JSONObject()
                jsonResult.put("aver_score", score)
                jsonResult.put("rawJsonText", data.rawJsonText)
                jsonResult.put("refText", data.refText)
            } catch (e: Exception) {

            }
        }
    }
    // Stays 0 when words is null or empty.
    return score
}

// 根据平均分与各单词得分判定结果等级
fun evaluate(data: VoiceTestResponse, perfectPercentScore: Int, greatPercentScore: Int, goodPercentScore: Int) : OralResultTag {
    if(data.words.isNullOrEmpty()) {
        return OralResultTag.TryAgain
    }
    val avgScore = averageScore(data)
    var anyScoreLow = false
    var allScoresHigh = true

    // A single word under perfectPercentScore is enough to mark the attempt as having a low word.
    data.words.forEach { word ->
        if (word.score < perfectPercentScore) anyScoreLow = true
        if (allScoresHigh && word.score < perfectPercentScore) allScoresHigh = false
    }

    // Branches are checked from the top. With perfect 80, great 90 and good 60, scores 95 and 85
    // average 90 with no word below 80, which gives Excellent. Scores 100 and 75 average 87, which
    // falls in 80 to 89 and gives Good.
    return when {
        avgScore >= greatPercentScore && !anyScoreLow -> OralResultTag.Excellent
        avgScore >= greatPercentScore && anyScoreLow ||
                perfectPercentScore <= avgScore && greatPercentScore > avgScore -> OralResultTag.Good
        // Anything the earlier branches leave, such as an average below goodPercentScore, gives
        // Miss.
        goodPercentScore <= avgScore && perfectPercentScore > avgScore -> OralResultTag.TryAgain
        else -> OralResultTag.Miss
    }
}
