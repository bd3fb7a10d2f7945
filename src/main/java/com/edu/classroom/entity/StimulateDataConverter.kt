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
    if (uid.isNullOrEmpty() || TextUtils.isEmpty(stimulateContent)) {
        return null
    }
    var stimulateContent: StimulateContent? = null
    try {
        // Any exception here, including a null result from Gson being dereferenced on the next
        // line, is caught below and makes the whole call return null.
        val content = GsonHolder.getGson().fromJson(this.stimulateContent, StimulateContent::class.java)
        // Copies the locally stored flag onto the parsed content; toAnimData reads it as processed
        // to choose between the detail and award forms for sign events.
        content.processed = this.localContent
        StimulateLogger.i("content_decode_success",
                Bundle().apply {
                    putString("uid", uid)
                    putInt("type", content.stimulateBizType ?: 0)
                    putString("obtained_awards", content.awardContent?.obtainedAwards?.toString())
                    putString("total_awards", content.awardContent?.totalAwards?.toString())
                    putString("obtained_honors", content.honorContent?.obtainedHonors?.toString())
                })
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
    val startTime = System.currentTimeMillis()
    try {
        val totalHonorCnt = when {
            this.honorContent?.obtainedHonors?.firstOrNull()?.continuousRightCnt != null ->
                this.honorContent?.obtainedHonors?.firstOrNull()?.continuousRightCnt ?: 0
            else -> 0
        }
        // -1 means the first obtained award is missing or not gold. The branches below test for a
        // value above 0, so -1 and 0 both count as no award.
        val currentGoldAward = when {
            this.awardContent?.obtainedAwards?.firstOrNull()?.currencyType == AwardCurrency.AwardCurrencyGold ->
                this.awardContent?.obtainedAwards?.firstOrNull()?.number ?: -1
            else -> -1
        }
        // Same rule as above, but for the running total. Only the first entry is checked, so a
        // gold total placed after another currency is read as -1.
        val totalGoldAward = when {
            this.awardContent?.totalAwards?.firstOrNull()?.currencyType == AwardCurrency.AwardCurrencyGold ->
                this.awardContent?.totalAwards?.firstOrNull()?.number ?: -1
            else -> -1
        }

        val timedExtra = when (this.bizType) {
            StimulateBizType.StimulateBizTypeQuiz -> {
                val quizStimulateExtra = GsonHolder.getGson().fromJson(this.stimulateBizExtra, QuizStimulateExtra::class.java)
                StimulateLogger.i("StimulateBizTypeQuiz: $quizStimulateExtra")
                // With animation, the extra carries accumulative progress and the first
                // accumulative honor level; otherwise it carries the continuous right count.
                if (needAnimate) {
                    HonorProgressExtra(
                        currentGoldAward,
                        totalGoldAward,
                        quizStimulateExtra.rightCnt,
                        quizStimulateExtra.rightCnt == 0 && quizStimulateExtra.continuousRightCnt == 0,
                        quizStimulateExtra.accumulativeRightCnt,
                        this.honorContent?.obtainedHonors?.firstOrNull { it.type == HonorType.HonorTypeAccumulative }?.accumulativeHonorLevel,
                        quizStimulateExtra.nextLevel,
                        StimulateBizType.StimulateBizTypeQuiz.value,
                        quizStimulateExtra?.stimulateEffectType?.value ?: 0,
                        quizStimulateExtra?.quizResultLevel?.value ?: 0)
                } else {
                    StimulateProgressExtra(
                        currentGoldAward,
                        totalGoldAward,
                        quizStimulateExtra.rightCnt, quizStimulateExtra.rightCnt == 0 && quizStimulateExtra.continuousRightCnt == 0,
                        quizStimulateExtra?.continuousRightCnt ?: 0,
                        StimulateBizType.StimulateBizTypeQuiz.value,
                        quizStimulateExtra?.stimulateEffectType?.value ?: 0,
                        quizStimulateExtra?.quizResultLevel?.value ?: 0
                    )
                }
            }
            StimulateBizType.StimulateBizTypeCompleteRoom -> {
                val completeRoomStimulateExtra = GsonHolder.getGson().fromJson(this.stimulateBizExtra, CompleteRoomStimulateExtra::class.java)
                if (completeRoomStimulateExtra.hasComplete == true) {
                    // A completed room with no gold in this event gives null, which is logged
                    // below as extra_decode_fail.
                    if (currentGoldAward > 0) SignAward(
                        currentGoldAward,
                        totalGoldAward,
                        completeRoomStimulateExtra?.stimulateTips ?: "",
                        2,
                        StimulateBizType.StimulateBizTypeCompleteRoom.value) else null
                } else {
                    // Only the first deserved award is read, and only gold counts. A missing list
                    // or another currency gives -1, which yields no CountStimulate.
                    val awardGold = completeRoomStimulateExtra.deserveAwards?.firstOrNull()?.let {
                        if (it.currencyType == AwardCurrency.AwardCurrencyGold) {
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
            StimulateBizType.StimulateBizTypeSign -> {
                val signStimulateExtra = GsonHolder.getGson().fromJson(this.stimulateBizExtra, SignStimulateExtra::class.java)
                if (currentGoldAward > 0) {
                    // A null processed flag counts as unprocessed and gives SignAward.
                    if (processed == true) SignStimulateDetail(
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
            StimulateBizType.StimulateBizTypeFollow -> {
                val followStimulateExtra = GsonHolder.getGson().fromJson(this.stimulateBizExtra, FollowStimulateExtra::class.java)
                // Follow events always build an extra, even when both gold values are -1.
                TimedCountExtra(
                    currentGoldAward,
                    totalGoldAward,
                    followStimulateExtra?.level ?: 0,
                    StimulateBizType.StimulateBizTypeFollow.value
                )
            }
            else -> null
        }
        // An unknown type or a missing award is logged under the same fail key as a real decode
        // failure.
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
        StimulateLogger.e("extra_decode_fail", e, Bundle().apply {
            putInt("type", this@toAnimData.stimulateBizType ?: 0)
            putString("extra", this@toAnimData.stimulateBizExtra)
        })
        return null
    } finally {
        // Runs on every exit path, including the early returns, so each call logs its start and
        // end times.
        Logger.d("Stimulate", "Transform Finish, started at $startTime, end at ${System.currentTimeMillis()}")
    }
}
