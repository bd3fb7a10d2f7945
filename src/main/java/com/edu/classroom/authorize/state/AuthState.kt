/*
 * Holds one snapshot of group authorization: a switch flag, a version, a countdown, a round index,
 * the GroupAuth message and the per-user info list. Equality compares all six fields, while the
 * hash uses version alone. toString prints a multi-line summary.
 */
package com.edu.classroom.authorize.state

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

import edu.drariza.common.GroupAuth
import edu.drariza.common.GroupUserInfo

class AuthState {

    var isSwitchOn = false

    var version = 0

    /**
     * Starts at -1, unlike the other counters, which start at 0.
     */
    var timeCount = -1

    var groupAuth: GroupAuth? = null

    var roundIndex = 0

    var userInfoList: List<GroupUserInfo>? = null

    override fun equals(other: Any?): Boolean {
        val result = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 2811)
        if (result.isSupported) {
            return result.result as Boolean
        }
        if (other is AuthState) {
            // The message and the list are compared with equals, so two states built from equal
            // but distinct objects still count as equal.
            return !(isSwitchOn != other.isSwitchOn
                    || version != other.version
                    || timeCount != other.timeCount
                    || groupAuth != other.groupAuth
                    || roundIndex != other.roundIndex
                    || userInfoList != other.userInfoList)
        }
        return false
    }

    override fun hashCode(): Int {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 2812)
        if (result.isSupported) {
            return result.result as Int
        }
        // Equal states always share a version, so hashing on it alone keeps the equals/hashCode
        // contract. States that differ only in other fields get the same hash.
        return version
    }

    override fun toString(): String {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 2813)
        if (result.isSupported) {
            return result.result as String
        }
        val sb = StringBuilder()
        sb.append("switch=").append(isSwitchOn).append(",\n")
        sb.append("version=").append(version).append(",\n")
        sb.append("timeCount=").append(timeCount).append(",\n")
        sb.append("groupAuth=").append(groupAuth).append(",\n")
        sb.append("roundIndex=").append(roundIndex).append(",\n")
        sb.append("userInfoList=")
        // A null list leaves the output ending at "userInfoList=". Otherwise each entry prints as
        // [user_id, auth_index], with null shown for a missing part.
        userInfoList?.let {
            it.forEach { userInfo ->
                sb.append("[${userInfo.user_basic_info?.user_id}, ${userInfo.user_competition_info?.auth_index}] ")
            }
        }
        return sb.toString()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
