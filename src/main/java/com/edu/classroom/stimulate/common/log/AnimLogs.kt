/*
 * Extension functions on StimulateLogger that turn animation lifecycle events into named log
 * entries. Each packs its arguments into a Bundle under fixed keys and passes it to i() for info
 * or e() for error. Several event names end in "_success" or "_fail", chosen from a success flag,
 * so one function covers both outcomes.
 */
package com.edu.classroom.stimulate.common.log

import android.os.Bundle
import com.edu.classroom.entity.HonorProgressExtra
import com.edu.classroom.entity.StimulateProgressExtra
import com.edu.classroom.entity.TimedCountExtra
import com.edu.classroom.stimulate.core.StimulateLogger

/**
 * Records an incoming animation request: whether it must wait for a running animation, whether it
 * was queued, and its type.
 */
fun StimulateLogger.receiveAnim(waitAnim: Boolean, inQueue: Boolean, type: Int) {
    Bundle().apply {
        putBoolean("animating", waitAnim)
        putBoolean("in_queue", inQueue)
        putInt("type", type)
    }.let {
        i("handle_anim", it)
    }
}

fun StimulateLogger.animComplete(hasNext: Boolean) {
    Bundle().apply {
        putBoolean("has_next", hasNext)
    }.let {
        i("anim_complete", it)
    }
}

/**
 * Logged through e() with a null second argument and the type bundle.
 */
fun StimulateLogger.animInterrupt(type: Int) {
    Bundle().apply {
        putInt("type", type)
    }.let {
        e("anim_interrupt",null,it)
    }
}

fun StimulateLogger.showNoRewardAnimation() {
    i("show_no_reward_animation_success")
}

fun StimulateLogger.showRewardAnimation(animType: String, success: Boolean, rewardType: Int, signType: Int) {
    // The name is built from the caller's prefix, for example animType "reward" with success false
    // gives "reward_fail".
    val eventName = "${animType}_${if (success) "success" else "fail"}"
    Bundle().apply {
        putInt("reward_type", rewardType)
        putInt("sign_type", signType)
    }.let {
        i(eventName, it)
    }
}

fun StimulateLogger.showContinuousAnimation(success: Boolean, animData: StimulateProgressExtra) {
    val eventName = "show_continuous_animation_${if (success) "success" else "fail"}"
    Bundle().apply {
        putInt("effect_type", animData.effectType)
        // The combo count is read from the progress field.
        putInt("combo_count", animData.progress)
        putInt("right_count", animData.rightCount)
        putInt("result_level", animData.resultLevel)
    }.let {
        // Sent through e() for both outcomes, unlike the sibling functions here, which use i().
        e(eventName, null, it)
    }
}

fun StimulateLogger.showAccumulateAnimation(success: Boolean, animData: HonorProgressExtra) {
    val eventName = "show_accumulate_animation_${if (success) "success" else "fail"}"
    Bundle().apply {
        putInt("effect_type", animData.effectType)
        putInt("right_count", animData.rightCount)
        putInt("result_level", animData.resultLevel)
    }.let {
        i(eventName, it)
    }
}

fun StimulateLogger.showFollowAnimation(success: Boolean, animData: TimedCountExtra) {
    val eventName = "show_follow_animation_${if (success) "success" else "fail"}"
    Bundle().apply {
        // The timed count is stored under the key "level".
        putInt("level", animData.count)
    }.let {
        i(eventName, it)
    }
}
