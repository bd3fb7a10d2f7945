/*
 * Uses the same snapshot pattern as MicStateListener, applied to stage layout. Each
 * UserRotateStageInfo pairs a uid with its current and previous UserStageInfo, and each change
 * delivers a list of them.
 */
package com.edu.classroom

import edu.drariza.stage.UserStageInfo

interface UserRotateListener {

    class UserRotateStageInfo(
        val uid: String,
        var curUserInfo: UserStageInfo?,
        val lastUserInfo: UserStageInfo?
    ) {
        /**
         * Equality compares the uid and both snapshots. Because curUserInfo is a var, reassigning
         * it changes both equality and the hash built from it.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other is UserRotateStageInfo) {
                return this.uid == other.uid && this.curUserInfo == other.curUserInfo && this.lastUserInfo == other.lastUserInfo
            }
            return false
        }

        override fun hashCode(): Int {
            var result = uid.hashCode()
            result = result * 31 + (curUserInfo?.hashCode() ?: 0)
            result = result * 31 + (lastUserInfo?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String = "UserRotateStageInfo(uid=$uid, curUserInfo=$curUserInfo, lastUserInfo=$lastUserInfo)"
    }

    /**
     * 上麦用户布局类型变化
     *
     * @param userRotateStageInfos 连麦用户布局状态信息列表
     */
    fun onUserRotateStageChanged(userRotateStageInfos: List<UserRotateStageInfo>)

}
