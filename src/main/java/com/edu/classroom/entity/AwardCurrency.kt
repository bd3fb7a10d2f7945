package com.edu.classroom.entity

/**
 * Enumerates award currencies by integer code; fromValue converts a received code back to its
 * constant.
 */
enum class AwardCurrency(val value: Int) {
    AwardCurrencyUnknown(0),
    AwardCurrencyGold(1),
    AwardCurrencyDiamond(2),
    AwardCurrencyLike(3),
    AwardCurrencyTrophy(4),;

    companion object {
        /**
         * Any code outside 1 to 4, including 0 and negatives, yields AwardCurrencyUnknown.
         */
        fun fromValue(value: Int): AwardCurrency {
            return when (value) {
                1 -> AwardCurrencyGold
                2 -> AwardCurrencyDiamond
                3 -> AwardCurrencyLike
                4 -> AwardCurrencyTrophy
                else -> AwardCurrencyUnknown
            }
        }
    }
}
