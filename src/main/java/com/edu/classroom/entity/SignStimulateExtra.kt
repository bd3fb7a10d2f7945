/*
 * Holds Gson-mapped sign-in details: five nullable fields compared by value. equals, hashCode and
 * toString each try Robust's PatchProxy through the shared patchRedirect first. When isSupported
 * is set, they return its result.
 */
package com.edu.classroom.entity

import com.google.gson.annotations.SerializedName
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

class SignStimulateExtra(
    @SerializedName("is_first") var isFirst: Boolean? = null,
    @SerializedName("scene") var scene: Int? = null,
    @SerializedName("sign_content") var signContent: String? = null,
    @SerializedName("sign_type") var signType: Int? = null,
    @SerializedName("photo_url") var photoUrl: String? = null,
) {

    override fun equals(other: Any?): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(other), this, patchRedirect, false, 8857)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // All five fields must match, and a null equals only another null.
        return this === other || other is SignStimulateExtra && isFirst == other.isFirst && scene == other.scene && signContent == other.signContent && signType == other.signType && photoUrl == other.photoUrl
    }

    override fun hashCode(): Int {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, patchRedirect, false, 8856)
        if (result.isSupported) {
            return result.result as Int
        }
        // Each null adds 0; for example, isFirst true (hash 1231) with every other field null
        // gives 1231 * 31^4 = 1231 * 923521 = 1136854351.
        return (31 * (31 * (31 * (31 * (isFirst?.hashCode()
                ?: 0) + (scene?.hashCode() ?: 0)) + (signContent?.hashCode()
                ?: 0)) + (signType?.hashCode() ?: 0)) + (photoUrl?.hashCode() ?: 0))
    }

    override fun toString(): String {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, patchRedirect, false, 8855)
        if (result.isSupported) {
            return result.result as String
        }
        return "SignStimulateExtra(isFirst=$isFirst, scene=$scene, signContent=$signContent, signType=$signType, photoUrl=$photoUrl)"
    }

    companion object {
        /**
         * Static patch hook shared by all three overrides.
         */
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }

}
