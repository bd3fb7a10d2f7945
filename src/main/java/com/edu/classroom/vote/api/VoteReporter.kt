/*
 * Writes vote-related events to the "vote" log channel of Logger2. Each method packs a vote_id and
 * event-specific fields into a Bundle and passes it, with a fixed event name, to i(). Every method
 * except logSubmitVoteResult first calls PatchProxy.proxy with its arguments and a per-method
 * index. It returns without logging when the result reports isSupported.
 */
package com.edu.classroom.vote.api

import android.os.Bundle
import com.edu.classroom.base.log.Logger2
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

internal object VoteReporter: Logger2("vote") {
    @JvmField
    var patchRedirect: ChangeQuickRedirect? = null

    fun logSubmitOptionSuccess(voteId: String, selection: List<Int>, isLocal: Boolean) {
        // Booleans are passed to PatchProxy as bytes, 1 for true and 0 for false, so isLocal =
        // true appears as (byte) 1 in the argument array.
        if (PatchProxy.proxy(arrayOf<Any>(voteId, selection, (if (isLocal) 1 else 0).toByte()), this, com.edu.classroom.vote.api.VoteReporter.patchRedirect, false, 23540).isSupported) {
            return
        }
        val paramMap = Bundle()
        paramMap.putString("vote_id", voteId)
        // Bundle.putIntegerArrayList needs an ArrayList, so the selection is copied into one; a
        // selection of [0, 2] is logged under "option" as [0, 2].
        val intArrayList = ArrayList<Int>()
        intArrayList.addAll(selection)
        paramMap.putIntegerArrayList("option", intArrayList)
        paramMap.putBoolean("isLocal", isLocal)
        i("submit_vote_option_success", paramMap)
    }

    fun logSubmitOptionFailed(voteId: String, selection: List<Int>, isLocal: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any>(voteId, selection, (if (isLocal) 1 else 0).toByte()), this, com.edu.classroom.vote.api.VoteReporter.patchRedirect, false, 23541).isSupported) {
            return
        }
        val paramMap = Bundle()
        paramMap.putString("vote_id", voteId)
        val intArrayList = ArrayList<Int>()
        intArrayList.addAll(selection)
        paramMap.putIntegerArrayList("option", intArrayList)
        paramMap.putBoolean("isLocal", isLocal)
        i("submit_vote_option_failed", paramMap)
    }

    fun logGetVoteRecord(voteId: String, isLocal: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any>(voteId, (if (isLocal) 1 else 0).toByte()), this, com.edu.classroom.vote.api.VoteReporter.patchRedirect, false, 23542).isSupported) {
            return
        }
        val paramMap = Bundle()
        paramMap.putString("vote_id", voteId)
        paramMap.putBoolean("isLocal", isLocal)
        i("get_vote_record", paramMap)
    }

    fun logGetVoteRecordSuccess(voteId: String, isLocal: Boolean, hasSubmitted: Boolean, selection: List<Int>) {
        if (PatchProxy.proxy(arrayOf<Any>(voteId, (if (isLocal) 1 else 0).toByte(), (if (hasSubmitted) 1 else 0).toByte(), selection), this, com.edu.classroom.vote.api.VoteReporter.patchRedirect, false, 23543).isSupported) {
            return
        }
        val paramMap = Bundle()
        paramMap.putString("vote_id", voteId)
        paramMap.putBoolean("isLocal", isLocal)
        // hasSubmitted is recorded alongside the selection. Here the selection goes under the key
        // "rightOption" rather than "option", so log queries must use different keys for submit
        // events and record events.
        paramMap.putBoolean("hasSubmitted", hasSubmitted)
        val intArrayList = ArrayList<Int>()
        intArrayList.addAll(selection)
        paramMap.putIntegerArrayList("rightOption", intArrayList)
        i("get_vote_record_success", paramMap)
    }


    fun logGetVoteRecordFailed(voteId: String, isLocal: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any>(voteId, (if (isLocal) 1 else 0).toByte()), this, com.edu.classroom.vote.api.VoteReporter.patchRedirect, false, 23544).isSupported) {
            return
        }
        val paramMap = Bundle()
        paramMap.putString("vote_id", voteId)
        paramMap.putBoolean("isLocal", isLocal)
        i("get_vote_record_failed", paramMap)
    }

    fun logShowVoteView(voteId: String) {
        if (PatchProxy.proxy(arrayOf<Any>(voteId), this, com.edu.classroom.vote.api.VoteReporter.patchRedirect, false, 23547).isSupported) {
            return
        }
        val paramMap = Bundle()
        paramMap.putString("vote_id", voteId)
        i("show_vote_view", paramMap)
    }

    fun logHideVoteView(voteId: String) {
        if (PatchProxy.proxy(arrayOf<Any>(voteId), this, com.edu.classroom.vote.api.VoteReporter.patchRedirect, false, 23548).isSupported) {
            return
        }
        val paramMap = Bundle()
        paramMap.putString("vote_id", voteId)
        i("hide_vote_view", paramMap)
    }

    /**
     * Takes the event name and Bundle from the caller unchanged, and skips the PatchProxy check
     * that every other method in this object makes.
     */
    fun logSubmitVoteResult(event: String, params: Bundle) {
        i(event, params)
    }
}
