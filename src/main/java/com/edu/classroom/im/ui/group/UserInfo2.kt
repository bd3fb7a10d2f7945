/*
 * Holds one user's id, name, url, status and optional honor level and camera state, with equality
 * and hashing over all six fields.
 */
package com.edu.classroom.im.ui.group

import edu.drariza.common.HonorLevel
import edu.drariza.common.UserCameraState
import edu.drariza.common.UserCurStatus

class UserInfo2(
    val userId: String,
    val userName: String,
    val url: String,
    val status: UserCurStatus,
    val honorLevel: HonorLevel? = null,
    var cameraState: UserCameraState? = null
) {

    /**
     * Two instances are equal only when all six properties match, including the nullable ones.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserInfo2) return false

        if (userId != other.userId) return false
        if (userName != other.userName) return false
        if (url != other.url) return false
        if (status != other.status) return false
        if (honorLevel != other.honorLevel) return false
        if (cameraState != other.cameraState) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the fields in the same order as equals, multiplying by 31 at each step. A null
        // honorLevel or cameraState adds 0, and since cameraState is mutable, changing it also
        // changes the hash.
        var result = userId.hashCode()
        result = 31 * result + userName.hashCode()
        result = 31 * result + url.hashCode()
        result = 31 * result + status.hashCode()
        result = 31 * result + (honorLevel?.hashCode() ?: 0)
        result = 31 * result + (cameraState?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // The text starts with "UserInfo" rather than the class name and labels honorLevel as
        // "honor".
        return "UserInfo(userId=$userId, userName=$userName, url=$url, status=$status, honor=$honorLevel, cameraState=$cameraState)"
    }
}
