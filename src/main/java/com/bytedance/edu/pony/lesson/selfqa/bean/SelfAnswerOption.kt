/*
 * Holds one answer choice for a self-check question. The constructor fields are material_id and
 * text, and there is a mutable type and an optional material that decide what getValue returns.
 * Each method here and the type setter first call PatchProxy with their own numeric id. If the
 * result isSupported, the patched value is used and the plain body never runs.
 */
package com.bytedance.edu.pony.lesson.selfqa.bean

import com.edu.daliai.middle.common.cms.MaterialContent
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

data class SelfAnswerOption(val material_id: String = "", val text: String = "") {
    companion object {
        /**
         * Starts null and is the redirect that every PatchProxy call below consults.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * type and material are not constructor fields, so equals, hashCode and toString ignore them.
     * Two options with the same material_id and text compare equal even when one is Image and the
     * other Text.
     */
    var type: SelfAnswerOptionType = SelfAnswerOptionType.Text
        set(value) {
            val patchResult = PatchProxy.proxy(arrayOf<Any?>(value), this,
                SelfAnswerOption.changeQuickRedirect, false, 1307)
            if (patchResult.isSupported) {
                // A patched setter returns before assigning, so the field keeps its previous
                // value.
                return
            }
            field = value
        }

    var material: MaterialContent? = null

    // Image options resolve to the material's image url, all others to their text.
    fun getValue(): String? {
        val patchResult = PatchProxy.proxy(arrayOfNulls(0), this,
            SelfAnswerOption.changeQuickRedirect, false, 1308)
        if (patchResult.isSupported) {
            return patchResult.result as String?
        }
        // For Image, material and its image_info must both be non-null when this runs, or the !!
        // throws NullPointerException.
        return if (type == SelfAnswerOptionType.Image) {
            material!!.image_info!!.url
        } else {
            text
        }
    }

    override fun toString(): String {
        val patchResult = PatchProxy.proxy(arrayOfNulls(0), this,
            SelfAnswerOption.changeQuickRedirect, false, 1311)
        if (patchResult.isSupported) {
            return patchResult.result as String
        }
        return "SelfAnswerOption(material_id=$material_id, text=$text)"
    }

    override fun hashCode(): Int {
        val patchResult = PatchProxy.proxy(arrayOfNulls(0), this,
            SelfAnswerOption.changeQuickRedirect, false, 1312)
        if (patchResult.isSupported) {
            return patchResult.result as Int
        }
        // Hashes only the two fields that equals compares, which keeps hashCode consistent with
        // equals.
        var result = material_id.hashCode()
        result = result * 31 + text.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        val patchResult = PatchProxy.proxy(arrayOf<Any?>(other), this,
            SelfAnswerOption.changeQuickRedirect, false, 1313)
        if (patchResult.isSupported) {
            return patchResult.result as Boolean
        }
        if (this === other) return true
        if (other !is SelfAnswerOption) return false

        if (material_id != other.material_id) return false
        if (text != other.text) return false

        return true
    }
}
