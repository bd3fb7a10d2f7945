/*
 * Checks VoiceTestResponseParser on one fixed JSON answer for the reference text "Like #it". It
 * covers the three parse entry points and the cluster names "other" and "ez_pronun".
 */
package com.bytedance.eai.oralengine.voicetest2

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class VoiceTestResponseParserTest {

    private val json = """{"reqid":"42","code":0,"scores":{"accuracy":80,"fluency":71,"integrity":90},
        "accuracy_details":[
          {"ref_word":"Like","score":0.856,"phones":[
            {"ref_phone":"l","score":0.42,"recognition_score":0.6,"proficiency_score":79},
            {"ref_phone":"ay","score":0.9,"recognition_score":0.5,"proficiency_score":85}]},
          {"ref_word":"#it","score":1.5,"phones":[{"ref_phone":"ih","score":0.1,"recognition_score":0.5}]}]}"""

    private val request = VoiceTestRequest(refText = "Like #it")

    @Test
    fun sentenceScoreIsTheMeanRoundedUpAndTaggedWordsKeepNoPhones() {
        val r = VoiceTestResponseParser.parseResponseExcludingWords(json, "/a", request, 5, hashSetOf("#it"), "other")
        // Worked number: the mean of 80, 71 and 90 is 241/3 = 80.33, rounded up to 81.
        assertEquals(81, r.overall)
        // The path is the directory, then "/rec_", then reqid "42", then ".wav".
        assertEquals("/a/rec_42.wav", r.filePath)
        // A word score of 0.856 becomes 86.
        assertEquals(86, r.words[0].score)
        // ratio capped at 100, errors below 60
        assertEquals(listOf(70, 100), r.words[0].phones.map { it.score })
        // Phone ratios: 0.42/0.6 gives 70, and 0.9/0.5 gives 180, capped at 100. Neither is below
        // 60, so neither is an error.
        assertEquals(listOf(false, false), r.words[0].phones.map { it.isError })
        // "#it" is passed in the excluded set, so it gets 100 and an empty phone list.
        assertEquals(100, r.words[1].score)
        assertTrue(r.words[1].phones.isEmpty())
    }

    @Test
    fun ezPronunClusterUsesAccuracyAndProficiencyScores() {
        val r = VoiceTestResponseParser.parseResponseExcludingWords(json, "", request, 5, hashSetOf(), "ez_pronun")
        // With ez_pronun the overall is the accuracy of 80 rather than the rounded-up mean of 81.
        // An empty directory gives an empty path.
        assertEquals(80, r.overall)
        assertEquals("", r.filePath)
        assertEquals(listOf(79, 85), r.words[0].phones.map { it.score })
        // Proficiency 79 counts as an error but 85 does not, so this cutoff lies above 79, unlike
        // the ratio's 60.
        assertEquals(listOf(true, false), r.words[0].phones.map { it.isError })
    }

    @Test
    fun otherClustersGiveEveryWordTheOverallScore() {
        val r = VoiceTestResponseParser.parseResponseWithCluster(json, "", request, 5, "other")
        assertEquals(listOf(80, 80), r.words.map { it.score })
        val ez = VoiceTestResponseParser.parseResponseWithCluster(json, "", request, 5, "ez_pronun")
        // With ez_pronun the words keep their own scores: 0.856 gives 86, and 1.5 gives 100.
        assertEquals(listOf(86, 100), ez.words.map { it.score })
    }

    @Test
    fun malformedResultKeepsTheRequestFields() {
        // JSON with only a reqid still yields a response with overall 0. refText comes from the
        // request and totalTime from the argument 9.
        val r = VoiceTestResponseParser.parseResponse("{\"reqid\":\"1\"}", "", request, 9)
        assertEquals("1", r.requestId)
        assertEquals(0, r.overall)
        assertEquals("Like #it", r.refText)
        assertEquals(9, r.totalTime)
    }
}
