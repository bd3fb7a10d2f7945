/*
 * Mutable holder around a UserStageInfo whose equality, hash and string form come only from the
 * wrapped info. Its setter lets a supported patch handle the assignment; in that case the field
 * keeps its previous value. A nested UIState enum names four display states for a stage user.
 */
package com.edu.classroom.student.stage

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import edu.drariza.stage.UserStageInfo

class UserInfoWrapper(userInfo: UserStageInfo) {
  var userInfo: UserStageInfo = userInfo
    set(value) {
      if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect,
              false, 17978).isSupported) {
        return
      }
      field = value
    }

  enum class UIState {
    NONE,
    IN_STAGE_LIST,
    ON_OUT_SCREEN_DEFAULT,
    ON_OUT_SCREEN_LOC;

    companion object {
      @JvmField
      var changeQuickRedirect: ChangeQuickRedirect? = null
    }
  }

  override fun equals(other: Any?): Boolean {
    val patch = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 17983)
    if (patch.isSupported) {
      return patch.result as Boolean
    }
    if (this === other) return true
    if (other !is UserInfoWrapper) return false

    // Because userInfo is a var, reassigning it changes both equality and hash. A wrapper stored
    // in a hash-based collection before a set may no longer be found after it.
    if (userInfo != other.userInfo) return false

    return true
  }

  override fun hashCode(): Int {
    val patch = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 17982)
    if (patch.isSupported) {
      return patch.result as Int
    }
    // Mirrors equals, so two wrappers holding equal UserStageInfo values produce the same hash.
    return userInfo.hashCode()
  }

  override fun toString(): String {
    val patch = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 17981)
    if (patch.isSupported) {
      return patch.result as String
    }
    return "UserInfoWrapper(userInfo=$userInfo)"
  }

  companion object {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
  }
}
