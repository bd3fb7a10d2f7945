/*
 * Defines callbacks for mic-link changes: per-user current and previous snapshots, link status per
 * link type with extra text, and a volume hook. The volume hook's default body does nothing, so
 * implementers override it only when needed.
 */
package com.edu.classroom

import androidx.lifecycle.MutableLiveData
import edu.drariza.stage.OnMicUser

interface MicStateListener {

    class UserOnMicInfo(
        val uid: String,
        var curUserInfo: OnMicUser?,
        val lastUserInfo: OnMicUser?
    ) {
        /**
         * Two infos are equal when the uid and both OnMicUser snapshots are equal by their own
         * equals. curUserInfo is a var, so equality between two infos can change after
         * construction.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other is UserOnMicInfo) {
                return this.uid == other.uid && this.curUserInfo == other.curUserInfo && this.lastUserInfo == other.lastUserInfo
            }
            return false
        }

        /**
         * The hash is built from the same three fields as equals, using a 31 multiplier, with a
         * null snapshot adding 0. For example, uid hash h with both snapshots null gives h*31*31.
         * Reassigning curUserInfo changes the hash.
         */
        override fun hashCode(): Int {
            var result = uid.hashCode()
            result = result * 31 + (curUserInfo?.hashCode() ?: 0)
            result = result * 31 + (lastUserInfo?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String = "UserOnMicInfo(uid=$uid, curUserInfo=$curUserInfo, lastUserInfo=$lastUserInfo)"
    }

    /**
     * 用户连麦状态变更回调
     *
     * @param userOnMicInfos 连麦用户信息列表
     */
    fun onUserOnMicInfoChanged(userOnMicInfos: List<UserOnMicInfo>)

    /**
     * 连麦链路状态变化
     *
     * @param linkType 具体链路
     * @param linkStatus 连麦状态
     */
    fun onLinkStatusChanged(linkType: LinkType, linkStatus: LinkStatus, extra: String)

    /**
     * 连麦用户音量变化
     *
     * @param volumeLiveData 音量
     */
    fun onVolumeChanged(volumeLiveData: MutableLiveData<Int>) {
    }
}
