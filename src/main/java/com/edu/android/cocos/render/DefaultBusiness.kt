/*
 * Holds two optional IDs that Gson maps to the keys "banke" and "xiaoban". The constructor is
 * private and there are no setters, so code builds instances through the nested Builder. Equality
 * and hashing compare both fields by value.
 */
package com.edu.android.cocos.render

import com.google.gson.annotations.SerializedName

class DefaultBusiness private constructor(
    @SerializedName("banke")
    private var banke: String? = null,
    @SerializedName("xiaoban")
    private var xiaoban: String? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DefaultBusiness

        if (banke != other.banke) return false
        if (xiaoban != other.xiaoban) return false

        return true
    }

    override fun hashCode(): Int {
        // Null fields count as 0; for example a null banke and a null xiaoban hash to 0.
        var result = banke?.hashCode() ?: 0
        result = 31 * result + (xiaoban?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "DefaultBusiness(banke=$banke, xiaoban=$xiaoban)"
    }

    class Builder {
        private var bankeid: String? = null
        private var xiaobanid: String? = null
        fun banke(bankeid: String): Builder {
            // isBlank is already true for an empty string, so both "" and "   " throw here.
            if (bankeid.isEmpty() || bankeid.isBlank()) {
                throw IllegalArgumentException("if your id is empty,don't set it")
            }
            this.bankeid = bankeid
            return this
        }

        fun xiaoban(xiaobanid: String): Builder {
            if (xiaobanid.isEmpty() || xiaobanid.isBlank()) {
                throw IllegalArgumentException("if your id is empty,don't set it")
            }
            this.xiaobanid = xiaobanid
            return this
        }

        /**
         * Setters that were never called leave their field null, so building with no calls yields
         * both IDs null.
         */
        fun build(): DefaultBusiness = DefaultBusiness(bankeid, xiaobanid)

    }
}
