/*
 * Holds room, user and quiz ids, which GroupQuizUserStore uses to build its key and the stored
 * user id. Equality, hashing and toString all use these three fields, and each is first offered to
 * PatchProxy.
 */
package com.edu.classroom.quiz.ui.widget

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class TeammateViewInfo(val roomId: String, val userId: String, val quizId: String) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun toString(): String {
        val patchResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 15910)
        return if (patchResult.isSupported) {
            (patchResult.result as String)
        } else "TeammateViewInfo(roomId=" + this.roomId + ", userId=" + this.userId + ", quizId=" + this.quizId + ')'
    }

    /**
     * Combines the field hashes as (room * 31 + user) * 31 + quiz, consistent with equals, so
     * equal instances hash alike and work as set or map keys.
     */
    override fun hashCode(): Int {
        val patchResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 15911)
        return if (patchResult.isSupported) {
            (patchResult.result as Int)
        } else (this.roomId.hashCode() * 31 + this.userId.hashCode()) * 31 + this.quizId.hashCode()
    }

    /**
     * The same reference is equal at once. Otherwise only another TeammateViewInfo with equal
     * roomId, userId and quizId matches, and null or any other type gives false.
     */
    override fun equals(other: Any?): Boolean {
        val patchResult = PatchProxy.proxy(arrayOf<Any?>(other), this, changeQuickRedirect, false, 15912)
        return if (patchResult.isSupported) {
            (patchResult.result as Boolean)
        } else if (this !== other) {
            if (other is TeammateViewInfo) {
                val teammateViewInfo: TeammateViewInfo = other
                if (this.roomId == teammateViewInfo.roomId && this.userId == teammateViewInfo.userId && this.quizId == teammateViewInfo.quizId) {
                    return true
                }
            }
            false
        } else {
            true
        }
    }
}
