/*
 * Mutable state of one vote: its id, the selected options, and a status that starts as
 * UnCommitted.
 */
package com.edu.classroom.vote.model

import com.edu.classroom.vote.VoteStatus
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class VoteState() {

    companion object {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }

    var voteId: String? = null
    var status: VoteStatus
        get() = mStatus
        set(value) {
            // A supported patch makes the setter return before writing, leaving mStatus unchanged.
            if (PatchProxy.proxy(arrayOf<Any>(value), this, patchRedirect, false, 23566).isSupported) {
                return
            }
            mStatus = value
        }
    var selection: List<Int>? = null
    private var mStatus: VoteStatus = VoteStatus.UnCommitted
}
