/*
 * Builds a stimulate message's JSON content by hand and checks what toContent and then toAnimData
 * make of it for read-aloud and sign rewards. The content helper produces every message, so each
 * test only chooses the business type, the extra object and the gold amounts.
 */
package com.edu.classroom.stimulate

import android.app.Application
import com.edu.classroom.entity.SignAward
import com.edu.classroom.entity.SignStimulateDetail
import com.edu.classroom.entity.TimedCountExtra
import com.edu.classroom.entity.toAnimData
import com.edu.classroom.entity.toContent
import com.edu.classroom.stimulate.core.entity.StimulateEntity
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A stimulate message's content as the coin animations read it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StimulateDataConverterTest {
    /**
     * The extra is stored as a JSON string inside the JSON, and both award lists hold one entry of
     * currency 1. For example, content(5, {"level":3}, 5, 20) gives 5 gold obtained and 20 in
     * total.
     */
    private fun content(bizType: Int, extra: JSONObject, obtained: Int, total: Int): String {
        fun gold(number: Int) = JSONArray().put(JSONObject().put("currency", 1).put("number", number))
        return JSONObject().put("stimulate_biz_type", bizType).put("stimulate_biz_extra", extra.toString())
            .put("award_content", JSONObject().put("obtained_awards", gold(obtained)).put("total_awards", gold(total)))
            .toString()
    }

    @Test
    fun aReadAloudRewardBecomesItsLevelsAnimationWithTheCoins() {
        // Business type 5 with level 3 becomes a TimedCountExtra whose count is the level (3), not
        // the 5 coins obtained.
        val anim = StimulateEntity("1001", content(5, JSONObject().put("level", 3), 5, 20)).toContent()!!.toAnimData(false)
        anim as TimedCountExtra
        assertEquals(3, anim.count)
    }

    @Test
    fun aSignRewardShowsAsAwardUntilTheClientProcessedIt() {
        val sign = content(3, JSONObject().put("sign_content", "on time").put("sign_type", 1), 2, 12)
        assertTrue(StimulateEntity("1001", sign).toContent()!!.toAnimData(false) is SignAward)
        // The same content flagged localContent = true converts to SignStimulateDetail instead of
        // SignAward.
        assertTrue(StimulateEntity("1001", sign, localContent = true).toContent()!!.toAnimData(false) is SignStimulateDetail)
        // no coins in a sign: nothing to show
        assertNull(StimulateEntity("1001", content(3, JSONObject(), 0, 12)).toContent()!!.toAnimData(false))
        // no user: no content
        assertNull(StimulateEntity(null, sign).toContent())
    }
}
