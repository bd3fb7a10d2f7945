/*
 * Holds a Gson-mapped level and scene pair that is compared by value. Each of equals, hashCode and
 * toString first hands the call to Robust's PatchProxy with the shared patchRedirect. When the
 * proxy result reports isSupported, that result is returned; only otherwise does the body below
 * run.
 */
package com.edu.classroom.entity

import com.google.gson.annotations.SerializedName
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

class FollowStimulateExtra(
    @SerializedName("level") var level: Int? = null,
    @SerializedName("scene") var scene: Int? = null,
) {

    override fun equals(other: Any?): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(other), this, patchRedirect, false, 8823)
        if (result.isSupported) {
            return result.result as Boolean
        }
        return this === other || other is FollowStimulateExtra && level == other.level && scene == other.scene
    }

    override fun hashCode(): Int {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, patchRedirect, false, 8822)
        if (result.isSupported) {
            return result.result as Int
        }
        // Nulls count as 0; for example, level 2 and scene 3 give 31 * 2 + 3 = 65.
        return 31 * (level?.hashCode()
                ?: 0) + (scene?.hashCode() ?: 0)
    }

    override fun toString(): String {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, patchRedirect, false, 8821)
        if (result.isSupported) {
            return result.result as String
        }
        return "FollowStimulateExtra(level=$level, sence=$scene)"
    }

    companion object {
        /**
         * Static hook read by every proxy call in this class.
         */
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }

}
