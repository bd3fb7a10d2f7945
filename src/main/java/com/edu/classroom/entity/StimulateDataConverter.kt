/*
 * Decodes a stimulate entity's stored JSON into a StimulateContent, then turns that content into a
 * TimedExtra for an award animation chosen by business type. toContent parses with the shared Gson
 * instance and copies the entity's localContent onto the result through setProcessed. The sign
 * branch of toAnimData later reads that value back with getProcessed. toAnimData first reads gold
 * amounts from the first obtained and total award entries, then parses stimulateBizExtra into a
 * class that depends on the business type. Both functions catch Exception, log a decode event
 * through StimulateLogger, and return null rather than throw.
 */
package com.edu.classroom.entity

import android.os.Bundle
import android.text.TextUtils
import com.edu.classroom.base.utils.GsonHolder
import com.edu.classroom.stimulate.core.StimulateLogger
import com.edu.classroom.stimulate.core.entity.StimulateEntity
import com.bytedance.common.utility.Logger

/**
 * Parses the stored JSON content of this entity. Returns null when the uid or the content
 * is empty, or when parsing fails.
 */
fun StimulateEntity.toContent(): StimulateContent? {
    // TextUtils.isEmpty is true for both null and zero-length content, so a missing payload skips
    // parsing and logging entirely.
    if (uid.isNullOrEmpty() || TextUtils.isEmpty(_stimulateContent)) {
        return null
    }
    var stimulateContent: StimulateContent? = null
    try {
        // Parsing sits inside the try, so malformed JSON is handled by the catch below and the
        // function returns null.
        val content = GsonHolder.gson.fromJson(this._stimulateContent, StimulateContent::class.java)
        // The processed flag must be copied here, because toAnimData's sign branch reads
        // getProcessed() to choose between the detail and plain award variants.
        content.setProcessed(this.localContent)
        // List fields are logged with toString, so an absent list is stored as a null string, and
        // a null business type is logged as 0.
        StimulateLogger.i("content_decode_success",
                Bundle().apply {
                    putString("uid", uid)
                    putInt("type", content.stimulateBizType ?: 0)
                    putString("obtained_awards", content.getAwardContent()?.obtainedAwards?.toString())
                    putString("total_awards", content.getAwardContent()?.totalAwards?.toString())
                    putString("obtained_honors", content.getHonorContent()?.obtainedHonors?.toString())
                })
        // The result is assigned only after logging, so any throw earlier in the block leaves the
        // returned value null.
        stimulateContent = content
    } catch (e: Exception) {
        e.printStackTrace()
        StimulateLogger.e("content_decode_fail", e, Bundle().apply { putString("uid", uid) })
    }
    return stimulateContent
}

/**
 * Builds the animation data for this content according to its business type.
 * Returns null when the type is unknown, no award applies, or decoding the extra fails.
 */
fun StimulateContent.toAnimData(needAnimate: Boolean): TimedExtra? {
    // The start time is logged by the finally block, which runs on every return path.
    val startTime = System.currentTimeMillis()
    try {
        val totalHonorCnt = when {
            this.getHonorContent()?.obtainedHonors?.firstOrNull()?.continuousRightCnt != null ->
                this.getHonorContent()?.obtainedHonors?.firstOrNull()?.continuousRightCnt ?: 0
            else -> 0
        }
        // Gold is read only from the first obtained award, and only when that award's currency is
        // gold. For example, if the first award uses another currency, the value is -1 even when
        // later entries are gold.
        val currentGoldAward = when {
            this.getAwardContent()?.obtainedAwards?.firstOrNull()?.getCurrencyType() == AwardCurrency.AwardCurrencyGold ->
                this.getAwardContent()?.obtainedAwards?.firstOrNull()?.number ?: -1
            else -> -1
        }
        // The total uses the same first-entry gold rule, with -1 meaning no gold total.
        val totalGoldAward = when {
            this.getAwardContent()?.totalAwards?.firstOrNull()?.getCurrencyType() == AwardCurrency.AwardCurrencyGold ->
                this.getAwardContent()?.totalAwards?.firstOrNull()?.number ?: -1
            else -> -1
        }

        // Unrecognised business types fall through to the else branch and produce null.
        val timedExtra = when (this.getBizType()) {
            StimulateBizType.StimulateBizTypeQuiz -> {
                val quizStimulateExtra = GsonHolder.gson.fromJson(this.stimulateBizExtra, QuizStimulateExtra::class.java)
                StimulateLogger.i("StimulateBizTypeQuiz: $quizStimulateExtra")
                // needAnimate selects HonorProgressExtra, which carries the accumulative count,
                // honor level and next level, over StimulateProgressExtra, which carries the
                // continuous right count.
                if (needAnimate) {
                    // The accumulative honor level and the next level are required here: when
                    // either is null, the !! throws and the catch returns null. The fourth
                    // argument is true only when both the right count and the continuous right
                    // count are 0.
                    HonorProgressExtra(
                        currentGoldAward,
                        totalGoldAward,
                        quizStimulateExtra.getRightCnt(),
                        quizStimulateExtra.getRightCnt() == 0 && quizStimulateExtra.getContinuousRightCnt() == 0,
                        quizStimulateExtra.getAccumulativeRightCnt(),
                        this.getHonorContent()?.obtainedHonors?.firstOrNull { it.getType() == HonorType.HonorTypeAccumulative }?.accumulativeHonorLevel!!,
                        quizStimulateExtra.getNextLevel()!!,
                        StimulateBizType.StimulateBizTypeQuiz.value,
                        quizStimulateExtra?.getStimulateEffectType()?.value ?: 0,
                        quizStimulateExtra?.getQuizResultLevel()?.value ?: 0)
                } else {
                    StimulateProgressExtra(
                        currentGoldAward,
                        totalGoldAward,
                        quizStimulateExtra.getRightCnt(), quizStimulateExtra.getRightCnt() == 0 && quizStimulateExtra.getContinuousRightCnt() == 0,
                        quizStimulateExtra?.getContinuousRightCnt() ?: 0,
                        StimulateBizType.StimulateBizTypeQuiz.value,
                        quizStimulateExtra?.getStimulateEffectType()?.value ?: 0,
                        quizStimulateExtra?.getQuizResultLevel()?.value ?: 0
                    )
                }
            }
            StimulateBizType.StimulateBizTypeCompleteRoom -> {
                val completeRoomStimulateExtra = GsonHolder.gson.fromJson(this.stimulateBizExtra, CompleteRoomStimulateExtra::class.java)
                // A null hasComplete counts as not complete. A completed room yields SignAward
                // only when the obtained gold is above 0, so values of -1 or 0 give null.
                if (completeRoomStimulateExtra.hasComplete == true) {
                    if (currentGoldAward > 0) SignAward(
                        currentGoldAward,
                        totalGoldAward,
                        completeRoomStimulateExtra?.stimulateTips ?: "",
                        2,
                        StimulateBizType.StimulateBizTypeCompleteRoom.value) else null
                } else {
                    // An uncompleted room uses the first deserved award instead, again only when
                    // its currency is gold. For example, an empty deserveAwards list gives -1, and
                    // no animation follows.
                    val awardGold = completeRoomStimulateExtra.deserveAwards?.firstOrNull()?.let {
                        if (it.getCurrencyType() == AwardCurrency.AwardCurrencyGold) {
                            it?.number ?: -1
                        } else {
                            -1
                        }
                    } ?: -1
                    if (awardGold > 0) {
                        CountStimulate(
                            awardGold,
                            totalGoldAward,
                            completeRoomStimulateExtra?.inClassPercent ?: 0,
                            completeRoomStimulateExtra?.outClassDuration ?: 0,
                            2,
                            StimulateBizType.StimulateBizTypeCompleteRoom.value
                        )
                    } else null
                }
            }
            // The sign branch needs positive obtained gold before it builds either result.
            StimulateBizType.StimulateBizTypeSign -> {
                val signStimulateExtra = GsonHolder.gson.fromJson(this.stimulateBizExtra, SignStimulateExtra::class.java)
                if (currentGoldAward > 0) {
                    // getProcessed() equal to true picks SignStimulateDetail. False or null picks
                    // SignAward with the same arguments.
                    if (getProcessed() == true) SignStimulateDetail(
                        currentGoldAward,
                        totalGoldAward,
                        signStimulateExtra?.signContent ?: "",
                        5,
                        StimulateBizType.StimulateBizTypeSign.value,
                        SignTypeMap.fromValue(signStimulateExtra?.signType ?: 0)
                    ) else SignAward(currentGoldAward,
                            totalGoldAward,
                            signStimulateExtra?.signContent ?: "",
                            5,
                            StimulateBizType.StimulateBizTypeSign.value,
                            SignTypeMap.fromValue(signStimulateExtra?.signType ?: 0)
                    )
                } else null
            }
            // The follow branch always builds a result, even when both gold values are -1, and
            // uses level 0 when the extra lacks one.
            StimulateBizType.StimulateBizTypeFollow -> {
                val followStimulateExtra = GsonHolder.gson.fromJson(this.stimulateBizExtra, FollowStimulateExtra::class.java)
                TimedCountExtra(
                    currentGoldAward,
                    totalGoldAward,
                    followStimulateExtra?.level ?: 0,
                    StimulateBizType.StimulateBizTypeFollow.value
                )
            }
            else -> null
        }
        // A null result is logged under the failure event at info level. This covers an unknown
        // type or a missing gold award, not only a parse error.
        if (timedExtra == null) {
            StimulateLogger.i("extra_decode_fail", Bundle().apply {
                putInt("type", this@toAnimData.stimulateBizType ?: 0)
                putString("extra", this@toAnimData.stimulateBizExtra)
            })
        } else {
            StimulateLogger.i("extra_decode_success", Bundle().apply {
                putInt("type", this@toAnimData.stimulateBizType ?: 0)
                putString("extra", this@toAnimData.stimulateBizExtra)
            })
        }
        return timedExtra
    } catch (e: Exception) {
        // Thrown exceptions reuse the same event name, but are logged at error level with the
        // exception attached.
        StimulateLogger.e("extra_decode_fail", e, Bundle().apply {
            putInt("type", this@toAnimData.stimulateBizType ?: 0)
            putString("extra", this@toAnimData.stimulateBizExtra)
        })
        return null
    } finally {
        // The finally block runs after either return and logs both the start and end times in
        // milliseconds.
        Logger.d("Stimulate", "Transform Finish, started at $startTime, end at ${System.currentTimeMillis()}")
    }
}
