/*
 * Gson-mapped award line with a nullable currency code and number, both defaulting to 0.
 */
package com.edu.classroom.entity

import com.google.gson.annotations.SerializedName

data class AwardItem(
        @SerializedName("currency")
        var currency: Int? = 0,
        @SerializedName("number")
        var number: Int? = 0
) {
    fun getCurrencyType(): AwardCurrency {
        // A null currency counts as 0, giving AwardCurrencyUnknown.
        return AwardCurrency.fromValue(currency ?: 0)
    }

    override fun toString(): String {
        return "Award(currency=$currency, number=$number)"
    }
}
